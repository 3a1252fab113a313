/*
 * Sign-in screen offering phone-and-password login and QQ, WeChat or Sina Weibo login through
 * UMShareAPI. Password login sends the trimmed fields to NetWork.getApi().login. A reply carrying
 * a phone number is stored through SpUtil, announced on RxBus with LoginEvent and
 * SubscribeRefreshEvent, and the screen finishes 1.5 s later. Third-party login is a callback
 * chain: umengThirdLogin picks the platform, umAuthListener keeps the token and asks for profile
 * info, and getUserInfoListener sends token, name and avatar to thirdLogin. The fields platform,
 * plat_num, token, userName and poster carry state between those steps, so each step relies on the
 * previous one having set them.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.event.FinishEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.LoginEntity;
import com.welrora.shanghaibags.network.apiEntity.ThirdLoginEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.img_qq_login)
    ImageView imgQqLogin;
    @BindView(R.id.img_weixin_login)
    ImageView imgWeixinLogin;
    @BindView(R.id.img_weibo_login)
    ImageView imgWeiboLogin;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_pudong)
    TextView textPudong;

    /**
     * Shared instance taken from App in initData; it stays null until then.
     */
    private UMShareAPI umShareAPI;
    /**
     * Null only until the first social icon is clicked; after that it keeps the last choice, and
     * umAuthListener reuses it to request profile info.
     */
    private SHARE_MEDIA platform = null;
    private Subscription finishEventSubscription;

    /**
     * plat_num is the RegisterOrUpdatePwdActivity platform code sent to the server and to the
     * bind-phone screen; it is set together with platform on each click.
     */
    private int userId, plat_num;
    private String phone;
    /**
     * Created lazily on the first login or third-party attempt and reused for later ones.
     */
    private LoginEntity loginEntity;
    private ThirdLoginEntity thirdLoginEntity;
    /**
     * First filled from the platform's OAuth and profile callbacks, then overwritten with the
     * values in the server's thirdLogin reply.
     */
    private String token, poster, userName;


    /**
     * Starts the screen with no extras, so callers only need a Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        // Clears the window background drawable, so only the layout's own views paint behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));

        // The font is loaded from assets on every initData and applied to the title and
        // text_pudong; Typeface.createFromAsset throws if the asset cannot be found.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(typeface);
        textPudong.setTypeface(typeface);

        umShareAPI = App.getUMShareAPI();

        // Only warns here. The screen stays usable, and login() checks connectivity again before
        // each request.
        if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(LoginActivity.this,getResources().getString(R.string.not_network));
        }
    }

    @Override
    protected void bindEvent() {
        // Any FinishEvent posted by anyone closes this screen. If the bus emits an error, the
        // error action only logs it, and the subscription then ends for good.
        finishEventSubscription = RxBus.getInstance().toObservable(FinishEvent.class)
                .subscribe(new Action1<FinishEvent>() {
                    @Override
                    public void call(FinishEvent event) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("LoginActivity", "rxbus error" + throwable.getMessage());
                    }
                });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.login_register);
    }



    /**
     * This handler and the next two open the same RegisterOrUpdatePwdActivity and differ only in
     * the type constant passed.
     */
    @OnClick(R.id.text_forgot_password)
    public void forgotPassword() {
        RegisterOrUpdatePwdActivity.launch(LoginActivity.this, RegisterOrUpdatePwdActivity.TYPE_FORGOT_PASSWORD);
    }

    @OnClick(R.id.text_phone_register)
    public void phoneRegister() {
        RegisterOrUpdatePwdActivity.launch(LoginActivity.this, RegisterOrUpdatePwdActivity.TYPE_REGISTER);
    }

    @OnClick(R.id.btn_not_have_password)
    public void notHavePassword() {
        RegisterOrUpdatePwdActivity.launch(LoginActivity.this, RegisterOrUpdatePwdActivity.TYPE_SET_PASSWORD);
    }


    @OnClick(R.id.btn_commit)
    public void login() {

        // Both values are trimmed, so whitespace-only input counts as empty. The phone is checked
        // first, so at most one toast shows per tap.
        phone = editPhoneNumber.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.phone_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.password_is_null));
            return;
        }
        // When offline, only a toast is shown and no loading indicator appears.
        if (NetWorkUtil.isConnected()) {
            showLoading();
            if (loginEntity == null)
                loginEntity = new LoginEntity();
            // The request runs on the io scheduler. Because observeOn comes before flatMap,
            // NetWork.flatResponse and both handlers run on the main thread. The error handler
            // shows an APIException's own message and a generic failure text otherwise.
            NetWork.getApi().login(loginEntity.getParams(phone, password))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<HttpResult<UserInfoModel>, Observable<UserInfoModel>>() {
                        @Override
                        public Observable<UserInfoModel> call(HttpResult<UserInfoModel> httpResult) {
                            return NetWork.flatResponse(httpResult);
                        }
                    })
                    .subscribe(new Action1<UserInfoModel>() {
                        @Override
                        public void call(UserInfoModel userInfoModel) {

                            // Loading is hidden before the reply is checked, so it is dismissed on
                            // both the success and the failure branch.
                            hideLoading();
                            userId = userInfoModel.getUserId();
                            // Success is judged only by a non-empty phone in the reply. A reply
                            // without one stores nothing and shows login_failed.
                            if (!TextUtils.isEmpty(userInfoModel.getPhone())) {
                                SpUtil.getInstance().putUserId(userId);
                                SpUtil.getInstance().putUserName(userInfoModel.getUserName());
                                SpUtil.getInstance().putPhone(userInfoModel.getPhone());
                                SpUtil.getInstance().putAvatar(userInfoModel.getAvatar());
                                SpUtil.getInstance().putAvatar(userInfoModel.getAvatar());
                                RxBus.getInstance().post(new LoginEvent(userInfoModel.getUserName()));
                                RxBus.getInstance().post(new SubscribeRefreshEvent(true));
                                ToastUtil.Infotoast(LoginActivity.this,getString(R.string.login_succeed));
                                // Waits 1500 ms on the main thread so the success toast is
                                // visible, then finishes. map is used only for its side effect,
                                // and its null return is ignored.
                                Observable.timer(1500, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                                        .map(new Func1<Long, Object>() {
                                            @Override
                                            public Object call(Long aLong) {

                                                finish();
                                                return null;
                                            }
                                        }).subscribe();

                            } else
                                ToastUtil.Infotoast(LoginActivity.this,getString(R.string.login_failed));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            if (throwable instanceof NetWork.APIException)
                                ToastUtil.Infotoast(LoginActivity.this,throwable.getMessage());
                            else
                                ToastUtil.Infotoast(LoginActivity.this,getString(R.string.login_failed));
                            Debug.d("LoginActivity", "login error:" + throwable.getMessage());
                        }
                    });
        }else{
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.not_network));
        }
    }

    @OnClick({R.id.img_qq_login, R.id.img_weixin_login, R.id.img_weibo_login})
    public void umengThirdLogin(View view) {
        // Each icon sets both the SDK platform and the server platform number, keeping the two in
        // step. An unmatched id leaves the previous values untouched.
        switch (view.getId()) {
            case R.id.img_qq_login:
                platform = SHARE_MEDIA.QQ;
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_QQ;
                break;
            case R.id.img_weixin_login:
                platform = SHARE_MEDIA.WEIXIN;
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_WECHAT;
                break;
            case R.id.img_weibo_login:
                platform = SHARE_MEDIA.SINA;
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_SINA;
                break;
        }
        if (platform != null)
            umShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
    }


    /**
     * Receives the result of doOauthVerify. onComplete moves the flow on to the profile request,
     * and error or cancel ends it with a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // QQ and Sina supply the token under "accessToken"; any other platform, here WeChat,
            // uses "openid". A missing key gives a null token, which getUserInfoListener rejects
            // through its empty check.
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                token = map.get("accessToken");
                SpUtil.getInstance().putQqToken(token);
                Debug.d("authdebug", "qq token received,uid=" + map.get("uid"));
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                token = map.get("accessToken");
                SpUtil.getInstance().putWeBoToken(token);
            } else {
                token = map.get("openid");
                SpUtil.getInstance().putWeChatToken(token);
            }
            // Uses the field platform rather than share_media. The two match because the click
            // that started the OAuth request also set the field.
            umShareAPI.getPlatformInfo(LoginActivity.this, platform, getUserInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.auth_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.auth_cancel));
        }
    };

    /**
     * Receives the profile requested by umAuthListener and exchanges it, together with the stored
     * token, for a server login.
     */
    private UMAuthListener getUserInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // The profile keys are "screen_name" and "profile_image_url"; either may be absent,
            // which yields null.
            userName = map.get("screen_name");
            poster = map.get("profile_image_url");
            if (thirdLoginEntity == null)
                thirdLoginEntity = new ThirdLoginEntity();
            // Token, name and avatar must all be non-empty; otherwise the request is skipped and
            // the auth_failed toast is shown.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(poster)) {
                // The io subscribeOn is nearest the source, so the network call runs there. The
                // later subscribeOn(mainThread) runs the doOnSubscribe action, so showLoading runs
                // on the main thread. doOnUnsubscribe hides loading once the stream ends, whether
                // it completes or fails.
                NetWork.getApi().thirdLogin(thirdLoginEntity.getParams(plat_num, token, userName, poster))
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showLoading();
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                hideLoading();
                            }
                        })

                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HttpResult<UserInfoModel>>() {
                            @Override
                            public void call(HttpResult<UserInfoModel> userInfoModel) {
                                // Unlike password login, this reply is not passed through
                                // NetWork.flatResponse; the body is read directly and replaces the
                                // values taken from the platform profile.
                                UserInfoModel body = userInfoModel.getBody();
                                userId = body.getUserId();
                                phone = body.getPhone();
                                userName = body.getUserName();
                                poster = body.getAvatar();
                                // With no phone bound, the user is sent to the bind-phone screen
                                // with platform, token, name and avatar. Nothing is stored, and
                                // this screen stays open.
                                if (TextUtils.isEmpty(phone)) {
                                    RegisterOrUpdatePwdActivity.launch(LoginActivity.this, RegisterOrUpdatePwdActivity.TYPE_BIND_PHONE, plat_num, token, userName, poster);
                                } else {
                                    // With a phone bound, the same storing, event posting and
                                    // delayed finish as password login follow.
                                    SpUtil.getInstance().putUserId(userId);
                                    SpUtil.getInstance().putPhone(phone);
                                    SpUtil.getInstance().putUserName(userName);
                                    SpUtil.getInstance().putAvatar(poster);
                                    RxBus.getInstance().post(new LoginEvent(userName));
                                    RxBus.getInstance().post(new SubscribeRefreshEvent(true));
                                    ToastUtil.Infotoast(LoginActivity.this,getString(R.string.login_succeed));
                                    Observable.timer(1500, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                                            .map(new Func1<Long, Object>() {
                                                @Override
                                                public Object call(Long aLong) {
                                                    finish();
                                                    return null;
                                                }
                                            }).subscribe();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every error, whether from the server or the network, shows the
                                // same generic login_failed text.
                                ToastUtil.Infotoast(LoginActivity.this,getString(R.string.login_failed));
                                Debug.d("LoginActivity", "thirdLogin error:" + throwable.getMessage());
                            }
                        });
            } else
                ToastUtil.Infotoast(LoginActivity.this,getString(R.string.auth_failed));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.auth_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.Infotoast(LoginActivity.this,getString(R.string.auth_cancel));
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    /**
     * Releases the RxBus subscription so a later FinishEvent does not reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!finishEventSubscription.isUnsubscribed())
            finishEventSubscription.unsubscribe();
    }
}
