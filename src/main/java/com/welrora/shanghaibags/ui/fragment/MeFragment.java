/*
 * Shows the personal page: user name, avatar with a blurred copy as backdrop, the mobile-network
 * switch, app version and cache size, plus links to profile, history, about and feedback screens.
 * initData fills these from SpUtil storage and loads images only when online. bindEvent saves
 * switch changes and subscribes to RxBus login and avatar-change events that refresh the name and
 * images. The cache size is recomputed on each resume or unhide. The clear-cache row reuses one
 * PromptDialog whose OK button deletes the cache on an io thread. onDestroy ends both bus
 * subscriptions.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeAvatarEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.ui.activity.AboutActivity;
import com.welrora.shanghaibags.ui.activity.FeedbackActivity;
import com.welrora.shanghaibags.ui.activity.HistoryRecordActivity;
import com.welrora.shanghaibags.ui.activity.UserInfoActivity;
import com.welrora.shanghaibags.ui.base.BaseFragment;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.widget.NewSwitchButton;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.BlurTransformation;
import com.welrora.shanghaibags.util.CacheUtil;
import com.welrora.shanghaibags.util.CheckVersionUtil;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_portrait)
    RoundedImageView imgPortrait;
    @BindView(R.id.text_portrait)
    TextView textPortrait;
    @BindView(R.id.text_modify_portrait)
    TextView textModifyPortrait;
    @BindView(R.id.switch_btn_mobile)
    NewSwitchButton switchBtnMobile;
    @BindView(R.id.text_cache_size)
    TextView textCacheSize;
    @BindView(R.id.text_current_version)
    TextView textCurrentVersion;
    @BindView(R.id.img_bg_portrait)
    ImageView imgBgPortrait;

    @BindView(R.id.img_pudong_arrow)
    ImageView imgPudongArrow;
    @BindView(R.id.img_history_arrow)
    ImageView imgHistoryArrow;
    @BindView(R.id.img_cache_arrow)
    ImageView imgCacheArrow;
    @BindView(R.id.img_feedback_arrow)
    ImageView imgFeedbackArrow;

    private final String TAG = getClass().getName();
    /**
     * RxBus subscriptions, created in bindEvent and ended in onDestroy.
     */
    private Subscription loginEventSubscription, chanAvatarSubscription;
    /**
     * Created on the first clear-cache tap and reused afterwards.
     */
    private PromptDialog clearDialog;

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.mainactivity_me_name);
    }

    @Override
    protected void initData() {
        //设置顶部整体页高度
        rlTop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, baseActivity.screenWidth * 9 / 16));

        // The switch shows the stored preference; bindEvent writes each change back.
        switchBtnMobile.setCheck(SpUtil.getInstance().getAllowMoblie());

        textCurrentVersion.setText(CheckVersionUtil.getCurrentVersion(getContext()));

        String userName = SpUtil.getInstance().getUserName();
        // An empty stored name leaves the layout's own text in place.
        if (!TextUtils.isEmpty(userName)) {
            textPortrait.setText(userName);
        }

        // When offline, the avatar and backdrop are not loaded, so the layout's own images stay.
        if (!NetWorkUtil.isConnected())
            ToastUtil.Infotoast(getContext(), getResources().getString(R.string.not_network));
        else {
            ImageUtil.loadAvator(getContext(), imgPortrait, SpUtil.getInstance().getAvatar());
            loadBigPortrait(SpUtil.getInstance().getAvatar());
        }
    }

    @Override
    protected void bindEvent() {
        switchBtnMobile.setOnSwitchChangeListener(new NewSwitchButton.OnSwitchChangeListener() {
            @Override
            public void onChange(boolean swithButtonState) {
                SpUtil.getInstance().putAllowMobile(swithButtonState);
            }
        });

        // An empty name in a LoginEvent resets the text, the avatar and the backdrop to their
        // defaults. Otherwise the avatar is read from storage rather than from the event.
        loginEventSubscription = RxBus.getInstance().toObservable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                String userName = loginEvent.getUserName();
                if (TextUtils.isEmpty(userName)) {
                    textPortrait.setText(getString(R.string.click_to_login));
                    imgPortrait.setImageResource(R.drawable.ic_avator);
                    loadBigPortrait(null);
                } else {
                    ImageUtil.loadAvator(getContext(), imgPortrait, SpUtil.getInstance().getAvatar());
                    loadBigPortrait(SpUtil.getInstance().getAvatar());
                    textPortrait.setText(userName);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Debug.d("rxbus", "error" + throwable.getMessage());
            }
        });

        chanAvatarSubscription = RxBus.getInstance().toObservable(ChangeAvatarEvent.class)
                .subscribe(new Action1<ChangeAvatarEvent>() {
                    @Override
                    public void call(ChangeAvatarEvent changeAvatarEvent) {
                        // The event carries the new avatar address, used directly for both the
                        // round image and the blurred backdrop.
                        ImageUtil.loadAvator(getContext(), imgPortrait, changeAvatarEvent.getAvatar());
                        loadBigPortrait(changeAvatarEvent.getAvatar());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d("RxBus error:" + throwable.getMessage());
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        changeCache();
    }

    /**
     * Fragments switched by hide and show get this call instead of onResume, so the cache size is
     * refreshed here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changeCache();
        }
    }

    /**
     * The three profile views share one case and open user info only when isLogin allows.
     */
    @OnClick({R.id.img_portrait, R.id.text_portrait, R.id.text_modify_portrait, R.id.rl_about_app, R.id.rl_history, R.id.rl_claer_cache, R.id.rl_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_portrait://我的头像
            case R.id.text_modify_portrait://修改头像
            case R.id.text_portrait://我的名字
                if (isLogin(getContext())) UserInfoActivity.launch(getContext());
                break;

            case R.id.rl_history://播放历史
                HistoryRecordActivity.launch(baseActivity);
                break;

            case R.id.rl_about_app://关于App
                AboutActivity.launch(getContext());
                break;

            // The dialog shows the size string currently displayed. The first tap builds the
            // dialog and its listeners; later taps update its text and show it again.
            case R.id.rl_claer_cache://清理缓存
                String cacheSize = textCacheSize.getText().toString();
                if (clearDialog == null) {
                    clearDialog = PromptDialog.show(getContext(), getResources().getString(R.string.clear_cache), cacheSize);
                    clearDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearCache();
                        }
                    });
                    clearDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearDialog.dismiss();
                        }
                    });
                } else {
                    clearDialog.setTextContent(cacheSize);
                    clearDialog.show();
                }

                break;
            case R.id.rl_feedback://意见反馈
                FeedbackActivity.launch(baseActivity);
                break;
        }
    }

    /**
     * 获取缓存大小文本
     */
    private void changeCache() {
        // The size of the app's cache directory, formatted as text by CacheUtil.
        textCacheSize.setText(CacheUtil.getAutoFileOrFilesSize(App.getInstance().getCacheDir().getPath()));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // defer delays the deletion until subscription, which runs it on an io thread; the result
        // arrives on the main thread. The dialog closes on every outcome, and the size text is
        // refreshed only on success.
        Observable.defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        return Observable.just(CacheUtil.clearCache(App.getInstance().getCacheDir()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isSueess) {
                        clearDialog.dismiss();
                        if (isSueess) {
                            ToastUtil.Infotoast(getContext(), getString(R.string.clear_succeed));
                            textCacheSize.setText(CacheUtil.getAutoFileOrFilesSize(App.getInstance().getCacheDir().toString()));
                        } else {
                            ToastUtil.Infotoast(getContext(), getString(R.string.clear_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        clearDialog.dismiss();
                        ToastUtil.Infotoast(getContext(), getString(R.string.clear_failed));
                    }
                });
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_me;
    }

    /**
     * An empty or null address falls back to the default avatar drawable. The image is blurred by
     * BlurTransformation at 15.0F and shown without Glide's crossfade. Glide.with(this) ties the
     * load to this fragment's lifecycle.
     */
    private void loadBigPortrait(String url) {
        Glide.with(this)
                .load(TextUtils.isEmpty(url) ? R.drawable.ic_avator : url)
                .transform(new BlurTransformation(baseActivity, 15.0F))
                .dontAnimate()
                .into(imgBgPortrait);
    }

    /**
     * Ending both subscriptions stops bus events from reaching this fragment's views after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
        if (chanAvatarSubscription != null && !chanAvatarSubscription.isUnsubscribed()) {
            chanAvatarSubscription.unsubscribe();
        }
    }
}
