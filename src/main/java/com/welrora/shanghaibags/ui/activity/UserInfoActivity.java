/*
 * Shows and edits the signed-in user's profile: nickname, gender, avatar, phone, points and bound
 * QQ, WeChat and Weibo accounts. initData fills the screen from the server when online, or from
 * the SpUtil cache when offline, and each server reply is written back to that cache and announced
 * on RxBus. Binding runs through three steps in order: Umeng authorization, a platform profile
 * fetch, then the server bind request. Unbinding removes the SDK authorization before calling the
 * server. The shared platform field records which switch was last touched, and the helpers that
 * reset switches read it. Nickname, gender and avatar changes go through bottom popups, with
 * photos handed to CropImageActivity.
 */
package com.welrora.shanghaibags.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrora.shanghaibags.App;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.ChangeAvatarEvent;
import com.welrora.shanghaibags.event.CloseDrawLayoutEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.DicussLikeRecord;
import com.welrora.shanghaibags.model.LiveDanmakuLikeRecord;
import com.welrora.shanghaibags.model.NewsLikeRecord;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.BindThirdEntity;
import com.welrora.shanghaibags.network.apiEntity.SetSexEntity;
import com.welrora.shanghaibags.network.apiEntity.SetUserNameEntity;
import com.welrora.shanghaibags.network.apiEntity.UnbindThirdEntity;
import com.welrora.shanghaibags.network.apiEntity.UserInfoEntity;
import com.welrora.shanghaibags.newly.BackgroundDarkPopupWindow;
import com.welrora.shanghaibags.newly.DatePickerView;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.ui.dialog.PromptDialog;
import com.welrora.shanghaibags.ui.widget.SwitchButton;
import com.welrora.shanghaibags.ui.widget.TfEditView;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;
import com.welrora.shanghaibags.util.CheckInstallUtil;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.ImageUtil;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity {

    private static final String TAG = "UserInfoActivity";
    /**
     * Server sex codes that updateUI and saveUserInfo compare with getSex() to choose the gender
     * label; a code matching none of the three sets no label.
     */
    private static final String MAN = "1";
    private static final String WOMAN = "2";
    private static final String SECRET = "0";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.switch_button_weibo)
    SwitchButton switchButtonWeibo;
    @BindView(R.id.switch_button_wechat)
    SwitchButton switchButtonWechat;
    @BindView(R.id.switch_button_qq)
    SwitchButton switchButtonQq;
    @BindView(R.id.img_user_portrait)
    RoundedImageView imgUserPortrait;
    @BindView(R.id.text_user_nickname)
    TextView textUserNickName;
    @BindView(R.id.text_user_integral)
    TextView textUserIntegral;
    @BindView(R.id.text_user_phone)
    TextView textUserPhone;
    @BindView(R.id.img_nickname_arrow)
    ImageView imgNicknameArrow;
    @BindView(R.id.rl_user_portrait)
    RelativeLayout rlUserPortrait;
    @BindView(R.id.rl_update_password)
    RelativeLayout rlUpdatePwd;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.rl_user_gender)
    RelativeLayout rlUserGender;
    @BindView(R.id.text_user_gender)
    TextView textUserGender;


    /**
     * Time in ms when the nickname popup was last shown; it stays 0 until the first opening, and
     * while it is 0 dismissLeaveNickNamePop does nothing.
     */
    private long openInputTime = 0L;
    /**
     * Grace period in ms after the nickname popup opens, during which hideKeyboard requests are
     * ignored.
     */
    private final long canHideTime = 500L;
    private PromptDialog logoutDialog;
    private TfEditView editNickname;
    private TextView textCommit;
    private TextView textModifyNameCancel;
    private InputMethodManager imm;
    /**
     * Built on the first nickname edit and reused; its EditText and buttons are the fields that
     * follow.
     */
    private MyPopWindow popInputNickName;
    private UMShareAPI umShareAPI;
    /**
     * Built on the first bind attempt that returns a non-success code, then reshown on later ones.
     */
    private PromptDialog isBindingDialog;
    private BindThirdEntity bindThirdEntity;

    private String token;
    private UserInfoEntity userInfoEntity;

    private UnbindThirdEntity unbindThirdEntity;

    /**
     * Platform of the switch most recently touched. Each switch handler sets it before any check,
     * and setCheckFalse, setCheckTrue and umAuthListener read it later. It starts null, so the
     * reset helpers change nothing until a switch has been used.
     */
    private SHARE_MEDIA platform = null;

    private TextView textTakePhoto;
    private TextView textAlbum;
    private MyPopWindow popChooseImg;
    private TextView textCancel;
    /**
     * Target URI for the camera or album request. onActivityResult reads it back for TAKE_PHOTO,
     * and CHOOSE_PHOTO replaces it with the picked item's URI.
     */
    private Uri photoURI;
    private SetUserNameEntity setUserNameEntity;
    private SetSexEntity setSexEntity;
    /**
     * Gender labels in wheel order; the label itself, not its index, is what changeGender sends
     * and shows.
     */
    private ArrayList<String> genderList;
    private BackgroundDarkPopupWindow sexPopupWindow;
    /**
     * Wheel position committed by the gender popup's complete button.
     */
    private int sexIndex = -1;
    private DatePickerView wheelView;
    private TextView textComplete;
    /**
     * Live wheel position, updated on every scroll; it starts at 0, the first genderList entry,
     * and also seeds the wheel the next time the popup opens.
     */
    private int indexOf = 0;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_info;
    }

    /**
     * Sets up the static parts of the screen, then loads the profile from the server when
     * connected, or from the cache with a toast when offline.
     */
    @Override
    protected void initData() {
        // Clears the window background drawable, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        RxBus.getInstance().post(new CloseDrawLayoutEvent(false));
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");

        textTitle.setTypeface(typeface);
        textTitle.setText(getResources().getText(R.string.user_info_title));
        setOpenFlingClose(true);
        umShareAPI = App.getUMShareAPI();
        // The order matters: positions 0, 1 and 2 are the values held by indexOf and sexIndex.
        genderList = new ArrayList<>();
        genderList.add(getString(R.string.gender_man));
        genderList.add(getString(R.string.gender_women));
        genderList.add(getString(R.string.gender_secret));
        // Offline the screen shows only cached values; points are not cached, so textUserIntegral
        // keeps its layout default.
        if (!NetWorkUtil.isConnected()){
            ToastUtil.Infotoast(this,getResources().getString(R.string.not_network));
            getUserInfoFromSp();
        }else {
            getUserInfo();
        }
    }

    @Override
    protected void bindEvent() {

        // Each switch handler first stores its platform, so that later callbacks know which switch
        // to reset, then stops with a toast if the matching app is missing. A checked switch is
        // treated as bound and starts unbinding by deleting the SDK authorization; the loading
        // view stays up until deleteAuthListener or unBindThird hides it. An unchecked switch
        // starts binding through thirdAuth.
        switchButtonWeibo.setOnSwitchChangeListener(new SwitchButton.OnSwitchChangeListener() {
            @Override
            public void onChange() {
                platform = SHARE_MEDIA.SINA;
                if(!CheckInstallUtil.getInstance().isWeiboInstall(UserInfoActivity.this)){
                    ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.install_weibo));
                    return;
                }
                if (switchButtonWeibo.isChecked()) {
                    if (NetWorkUtil.isConnected()){
                        showLoading();
                        umShareAPI.deleteOauth(UserInfoActivity.this, platform, deleteAuthListener);
                    }else {
                        ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.not_network));
                        // An offline unbind is refused, and the switch is forced back on to match
                        // the still-bound account.
                        setCheckTrue();
                    }

                } else {
                    thirdAuth(platform, umAuthListener);
                }
            }
        });

        // Same flow as the Weibo handler, with SHARE_MEDIA.WEIXIN; offline it only shows the
        // toast.
        switchButtonWechat.setOnSwitchChangeListener(new SwitchButton.OnSwitchChangeListener() {
            @Override
            public void onChange() {
                platform = SHARE_MEDIA.WEIXIN;
                if(!CheckInstallUtil.getInstance().isWechatInstall(UserInfoActivity.this)){
                    ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.install_wechat));
                    return;
                }
                if (switchButtonWechat.isChecked()) {
                    if (NetWorkUtil.isConnected()){
                        showLoading();
                        umShareAPI.deleteOauth(UserInfoActivity.this, platform, deleteAuthListener);
                    }else {
                        ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.not_network));
                    }

                } else {
                    thirdAuth(platform, umAuthListener);
                }
            }
        });

        // Same flow as the Weibo handler, with SHARE_MEDIA.QQ; offline it only shows the toast.
        switchButtonQq.setOnSwitchChangeListener(new SwitchButton.OnSwitchChangeListener() {
            @Override
            public void onChange() {
                platform = SHARE_MEDIA.QQ;
                if(!CheckInstallUtil.getInstance().isQQInstall(UserInfoActivity.this)){
                    ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.install_qq));
                    return;
                }
                if (switchButtonQq.isChecked()) {
                    if (NetWorkUtil.isConnected()){
                        showLoading();
                        umShareAPI.deleteOauth(UserInfoActivity.this, platform, deleteAuthListener);
                    }else {
                        ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.not_network));
                    }

                } else {
                    thirdAuth(platform, umAuthListener);
                }
            }
        });

        // Runs for every LoginEvent, including the ones this activity posts itself. The avatar is
        // reloaded from the cache, and an empty user name, as posted on logout, closes the screen.
        // The subscription is kept so that onDestroy can release it.
        loginEventSubscription = RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        ImageUtil.loadAvator(UserInfoActivity.this, imgUserPortrait, SpUtil.getInstance().getAvatar());
                        if (TextUtils.isEmpty(loginEvent.getUserName())){
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("RxBus", "error" + throwable.getMessage());
                    }
                });

        rlUserPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same row view is used as the anchor for the bottom popup.
                choosePortrait(rlUserPortrait);
            }
        });

        rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen in its update mode, not registration.
                RegisterOrUpdatePwdActivity.launch(UserInfoActivity.this, RegisterOrUpdatePwdActivity.TYPE_UPDATE_PASSWORD);
            }
        });

        rlUserGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSexPop(v);
            }
        });
    }

    /**
     * Builds and shows a full-screen bottom gender picker. A new popup is inflated on every tap
     * rather than reused, and its wheel starts at indexOf, so it reopens at the last scrolled
     * position.
     */
    @SuppressLint("WrongConstant")
    private void openSexPop(View v) {


        View popView = getLayoutInflater().inflate(R.layout.pop_sex, null);
        FontsManager.changeFonts(popView);

        sexPopupWindow = new BackgroundDarkPopupWindow(popView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sexPopupWindow.setFocusable(true);
        sexPopupWindow.setTouchable(true);
        sexPopupWindow.setOutsideTouchable(true);

        wheelView = popView.findViewById(R.id.wheelView);
        textComplete = popView.findViewById(R.id.text_complete);
        View llAll = popView.findViewById(R.id.ll_all);
        // Tapping ll_all closes the popup without changing the gender.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });
        textComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the current wheel position. For example, scrolling to the third entry
                // sets indexOf to 2, and this tap sends genderList.get(2) to changeGender.
                sexIndex = indexOf;
                changeGender(genderList.get(sexIndex));
                sexPopupWindow.dismiss();
            }
        });

        wheelView.setData(genderList);
        wheelView.setSelected(indexOf);
        wheelView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String item) {
                // Turns the selected label back into its position in genderList.
                indexOf = genderList.indexOf(item);
            }
        });

        // These settings come after the earlier ones and replace them. The popup ends with a
        // translucent black background, and outside touches are turned off.
        ColorDrawable colorDrawable = new ColorDrawable(0xB0000000);
        sexPopupWindow.setBackgroundDrawable(colorDrawable);
        sexPopupWindow.setFocusable(true);
        sexPopupWindow.setOutsideTouchable(false);
        // Slides the content up from one full parent height below to its resting place over 200
        // ms, speeding up as it goes.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        mShowAction.setInterpolator(new AccelerateInterpolator());
        mShowAction.setDuration(200);
        // The second setSoftInputMode replaces the first, so the popup resizes for the keyboard.
        sexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        sexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popView.startAnimation(mShowAction);
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.user_info_title);
    }

    /**
     * Fills the screen from SpUtil, as written by saveUserInfo and the edit handlers. The auth
     * flags are stored as ints, with 1 meaning bound, and the avatar load is skipped when no URL
     * is cached.
     */
    private void getUserInfoFromSp() {
        textUserPhone.setText(SpUtil.getInstance().getPhone());
        textUserNickName.setText(SpUtil.getInstance().getUserName());
        textUserGender.setText(SpUtil.getInstance().getUserGender());
        switchButtonWechat.setCheck(SpUtil.getInstance().getWeChatAuth() == 1);
        switchButtonQq.setCheck(SpUtil.getInstance().getQqAuth() == 1);
        switchButtonWeibo.setCheck(SpUtil.getInstance().getWeBoAuth() == 1);
        if (!TextUtils.isEmpty(SpUtil.getInstance().getAvatar())){
            ImageUtil.loadAvator(this, imgUserPortrait, SpUtil.getInstance().getAvatar());
        }
    }

    /**
     * Fetches the profile for the cached user id. If a reply arrives but its user name is empty,
     * the screen falls back to the cache. Otherwise the reply is shown and then cached. A failure
     * only logs, leaving whatever the screen already shows.
     */
    private void getUserInfo() {
        if (userInfoEntity == null) {
            // Created once and reused to build the request parameters on later refreshes, such as
            // after a successful bind.
            userInfoEntity = new UserInfoEntity();
        }

        NetWork.getApi().getUserInfo(userInfoEntity.getParams(SpUtil.getInstance().getUserId())).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the loading view when the request is subscribed; both result paths
                        // hide it.
                        showLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HttpResult<UserInfoModel>>() {
                    @Override
                    public void call(HttpResult<UserInfoModel> userInfoModelHttpResult) {
                        hideLoading();
                        if (userInfoModelHttpResult != null) {
                            UserInfoModel body = userInfoModelHttpResult.getBody();
                            if (TextUtils.isEmpty(body.getUserName())) {
                                getUserInfoFromSp();
                            } else {
                                updateUI(body);
                                saveUserInfo(body);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        Debug.d(TAG, "error" + throwable.getMessage());

                    }
                });
    }

    /**
     * Copies server values onto the views. An unknown sex code leaves the previous gender label,
     * and each switch is on only when its server flag is 1.
     */
    private void updateUI(UserInfoModel infoModel) {
        textUserPhone.setText(infoModel.getPhone());
        textUserIntegral.setText(infoModel.getIntegral());
        textUserNickName.setText(infoModel.getUserName());
        if (MAN.equals(infoModel.getSex())){
            textUserGender.setText("男");
        }else if (WOMAN.equals(infoModel.getSex())){
            textUserGender.setText("女");
        }else if (SECRET.equals(infoModel.getSex())){
            textUserGender.setText("保密");
        }
        switchButtonWechat.setCheck(infoModel.getWechat() == 1);
        switchButtonQq.setCheck(infoModel.getQq() == 1);
        switchButtonWeibo.setCheck(infoModel.getWeibo() == 1);
        if (!TextUtils.isEmpty(infoModel.getAvatar())){
            ImageUtil.loadAvator(this, imgUserPortrait, infoModel.getAvatar());
        }
    }

    /**
     * Writes the server profile into SpUtil so the offline path can show it. The gender is stored
     * as the same label updateUI shows, or null for an unknown code. It then posts a LoginEvent
     * with the user name; this activity's own subscriber reloads the avatar and, since the name is
     * not empty, keeps the screen open.
     */
    private void saveUserInfo(UserInfoModel userInfoModel) {
        SpUtil.getInstance().putUserId(userInfoModel.getUserId());
        SpUtil.getInstance().putUserName(userInfoModel.getUserName());
        String gender = null;
        if (MAN.equals(userInfoModel.getSex())){
            gender = "男";
        }else if (WOMAN.equals(userInfoModel.getSex())){
            gender = "女";
        }else if (SECRET.equals(userInfoModel.getSex())){
            textUserGender.setText("保密");
            gender = "保密";
        }
        SpUtil.getInstance().putUserGender(gender);
        SpUtil.getInstance().putPhone(userInfoModel.getPhone());
        SpUtil.getInstance().putAvatar(userInfoModel.getAvatar());
        SpUtil.getInstance().putWeChatAuth(userInfoModel.getWechat());
        SpUtil.getInstance().putQqAuth(userInfoModel.getQq());
        SpUtil.getInstance().putWeBoAuth(userInfoModel.getWeibo());
        RxBus.getInstance().post(new LoginEvent(userInfoModel.getUserName()));
    }

    /**
     * Starts SDK authorization only when online; all three switch handlers pass umAuthListener.
     * Offline it only shows a toast.
     */
    private void thirdAuth(SHARE_MEDIA platform, UMAuthListener umAuthListener) {
        if (NetWorkUtil.isConnected()){
            umShareAPI.doOauthVerify(UserInfoActivity.this, platform, umAuthListener);
        }else {
            ToastUtil.Infotoast(UserInfoActivity.this,getString(R.string.not_network));
        }

    }

    /**
     * Turns off the switch for the stored platform on the main thread, since SDK callbacks also
     * call it. With platform still null, nothing changes.
     */
    private void setCheckFalse() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platform == SHARE_MEDIA.QQ) {
                    switchButtonQq.setCheck(false,true);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    switchButtonWechat.setCheck(false,true);
                } else if (platform == SHARE_MEDIA.SINA) {
                    switchButtonWeibo.setCheck(false,true);
                }
            }
        });
    }

    /**
     * Mirror of setCheckFalse that turns the stored platform's switch back on, used after a
     * successful bind or a failed unbind.
     */
    private void setCheckTrue() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (platform == SHARE_MEDIA.QQ) {
                    switchButtonQq.setCheck(true,true);
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    switchButtonWechat.setCheck(true,true);
                } else if (platform == SHARE_MEDIA.SINA) {
                    switchButtonWeibo.setCheck(true,true);
                }
            }
        });
    }

    /**
     * First bind step. On completion it records the server platform code and the credential: the
     * accessToken for QQ and Weibo, and the openid for any other platform. It caches the
     * credential per platform and asks the SDK for the user profile, which getUserInfoListener
     * handles. Errors and cancels show a toast and turn the switch off.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_QQ;
                token = map.get("accessToken");
                SpUtil.getInstance().putQqToken(token);
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_SINA;
                token = map.get("accessToken");
                SpUtil.getInstance().putWeBoToken(token);
            } else {
                plat_num = RegisterOrUpdatePwdActivity.PLATFORM_WECHAT;
                token = map.get("openid");
                SpUtil.getInstance().putWeChatToken(token);
            }

            // Uses the shared platform field, set by the switch that started this flow, rather
            // than share_media.
            umShareAPI.getPlatformInfo(UserInfoActivity.this, platform, getUserInfoListener);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.auth_failed));
            setCheckFalse();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.auth_cancel));
            setCheckFalse();
        }
    };

    /**
     * Hand-off fields between the two bind listeners. plat_num and token come from umAuthListener,
     * userName and poster from getUserInfoListener, and bindThird receives all four.
     */
    private String userName;
    private String poster;
    private int plat_num;

    /**
     * Second bind step: takes the platform nickname and avatar URL from the profile map, shows
     * loading on the main thread, then sends the bind request.
     */
    private UMAuthListener getUserInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            userName = map.get("screen_name");
            poster = map.get("profile_image_url");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            bindThird(plat_num, token, userName, poster);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.auth_failed));
            setCheckFalse();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.auth_cancel));
            setCheckFalse();
        }
    };

    /**
     * Runs after the SDK's local authorization is removed. On success it maps the platform to its
     * server code and asks the server to unbind. Error and cancel show a toast, hide the loading
     * view and turn the switch back on.
     */
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Translates the SDK platform into the server code that unBindThird sends.
            Debug.d("unbind", "deleteAuthListener onComplete" + Thread.currentThread().getName() + Thread.currentThread().getId());
            if (share_media == SHARE_MEDIA.WEIXIN) {
                unBindThird(RegisterOrUpdatePwdActivity.PLATFORM_WECHAT);
            } else if (share_media == SHARE_MEDIA.SINA) {
                unBindThird(RegisterOrUpdatePwdActivity.PLATFORM_SINA);
            } else if (share_media == SHARE_MEDIA.QQ) {
                unBindThird(RegisterOrUpdatePwdActivity.PLATFORM_QQ);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Debug.d("unbind", "deleteAuthListener onError" + Thread.currentThread().getName() + Thread.currentThread().getId());
            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_failed));
            hideLoading();
            setCheckTrue();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Debug.d("unbind", "deleteAuthListener onCancel" + Thread.currentThread().getName() + Thread.currentThread().getId());
            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_failed));
            hideLoading();
            setCheckTrue();
        }
    };

    private Subscription loginEventSubscription;

    /**
     * Sends the bind request for the cached user. A getUserId of -1 means no user is stored, so it
     * stops after hiding the loading view. The int parameter named platform is the server code and
     * hides the SHARE_MEDIA field here; setCheckTrue and setCheckFalse still read that field.
     */
    private void bindThird(int platform, String accessToken, String userName, String poster) {
        int userId = SpUtil.getInstance().getUserId();
        if (userId == -1) {
            hideLoading();
            ToastUtil.Infotoast(this, getString(R.string.null_userid));
            return;
        }
        if (bindThirdEntity == null) {
            bindThirdEntity = new BindThirdEntity();
        }

        NetWork.getApi().bindThird(bindThirdEntity.getParams(platform, accessToken, userName, poster, userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HttpResult<Object>>() {
            @Override
            public void call(HttpResult<Object> httpResult) {
                hideLoading();
                if (httpResult != null) {
                    Debug.d("bind", httpResult.getResultCode() + "message:" + httpResult.getResultMessage());
                    // Result code 1 means success: the profile is reloaded from the server and the
                    // switch is turned on. Any other code shows the already-bound dialog and turns
                    // the switch off. A null reply or a request error also turns it off, with a
                    // toast.
                    if (httpResult.getResultCode() == 1) {
                        ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.bind_succeed));
                        getUserInfo();
                        setCheckTrue();
                    } else {
                        if (isBindingDialog == null) {
                            isBindingDialog = PromptDialog.show(UserInfoActivity.this, getString(R.string.bind_already), getString(R.string.bind_please_retry), false);
                            isBindingDialog.setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isBindingDialog.dismiss();
                                }
                            });
                        } else {
                            isBindingDialog.show();
                        }
                        setCheckFalse();
                    }
                } else {
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.bind_failed));
                    setCheckFalse();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                Debug.e("UserInfoActivity", "error:" + throwable.getMessage());
                ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.bind_failed));
                setCheckFalse();
            }
        });
    }

    /**
     * Counterpart of bindThird for unbinding, with the same -1 user check. Success turns the
     * switch off. A non-1 code, a null reply or an error turns it back on, because the account is
     * still bound. Offline it only hides loading and shows a toast.
     */
    private void unBindThird(int platform) {
        int userId = SpUtil.getInstance().getUserId();
        if (userId == -1) {
            hideLoading();
            ToastUtil.Infotoast(this, getString(R.string.null_userid));
            return;
        }
        if (NetWorkUtil.isConnected()){
            if (unbindThirdEntity == null) {
                unbindThirdEntity = new UnbindThirdEntity();
            }
            NetWork.getApi().unbindThird(unbindThirdEntity.getParams(platform, userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HttpResult<Object>>() {
                @Override
                public void call(HttpResult<Object> httpResult) {
                    Debug.d("unbind", "call" + Thread.currentThread().getName() + Thread.currentThread().getId());
                    hideLoading();
                    if (httpResult != null) {
                        if (httpResult.getResultCode() == 1) {
                            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_succeed));
                            setCheckFalse();

                        } else {
                            ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_failed));
                            setCheckTrue();
                        }
                    } else {
                        ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_failed));
                        setCheckTrue();
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoading();
                    Debug.d("unbind", "error" + Thread.currentThread().getName() + Thread.currentThread().getId());
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.unbind_failed));
                    setCheckTrue();
                }
            });
        }else {
            hideLoading();
            ToastUtil.Infotoast(this, getString(R.string.not_network));
        }

    }

    /**
     * ButterKnife click handler. The nickname text and its arrow both open the nickname editor,
     * prefilled with the name currently shown.
     */
    @OnClick({R.id.img_back, R.id.text_user_nickname, R.id.img_nickname_arrow, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_user_nickname:
            case R.id.img_nickname_arrow:
                String nickname = textUserNickName.getText().toString().trim();
                openInput(textUserNickName, nickname);
                break;
            case R.id.btn_logout:
                if (logoutDialog == null) {
                    // The logout dialog is built on the first tap and reshown on later ones.
                    logoutDialog = PromptDialog.show(UserInfoActivity.this, getResources().getString(R.string.user_logout), getResources().getString(R.string.confim_user_logout));
                    logoutDialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears all cached user data and the local like records. It then
                            // posts an empty-name LoginEvent, which this activity's own subscriber
                            // answers by finishing, and a SubscribeRefreshEvent for other
                            // listeners.
                            SpUtil.getInstance().clear();
                            RxBus.getInstance().post(new LoginEvent(""));
                            DataSupport.deleteAll(NewsLikeRecord.class);
                            DataSupport.deleteAll(DicussLikeRecord.class);
                            DataSupport.deleteAll(LiveDanmakuLikeRecord.class);
                            RxBus.getInstance().post(new SubscribeRefreshEvent(true));
                            logoutDialog.dismiss();
                            // The timer also calls finish, after 1000 ms on the main thread.
                            Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
                                @Override
                                public Object call(Long aLong) {
                                    finish();
                                    return null;
                                }
                            }).subscribe();

                        }
                    });
                    logoutDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logoutDialog.dismiss();
                        }
                    });
                } else {
                    logoutDialog.show();
                }
                break;
        }
    }

    /**
     * Builds the nickname popup once and reuses it. Because onDismiss clears the field, each
     * opening refills it from name, with the cursor at the end; an empty name leaves it blank.
     * After showing, it focuses the field, stamps openInputTime for dismissLeaveNickNamePop and
     * toggles the soft keyboard.
     */
    private void openInput(View v, String name) {
        if (popInputNickName == null) {
            View popInputNickNameView = LayoutInflater.from(this).inflate(R.layout.pop_nickname_modify, null);
            popInputNickName = new MyPopWindow(popInputNickNameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popInputNickName.setAnimationStyle(R.style.NewContentAnim);
            popInputNickName.setBackgroundDrawable(new BitmapDrawable());
            popInputNickName.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (editNickname != null) {
                        editNickname.setText("");
                    }
                }
            });
            editNickname = popInputNickNameView.findViewById(R.id.edit_pop_nickname);
            textCommit = popInputNickNameView.findViewById(R.id.text_pop_commit);
            textModifyNameCancel = popInputNickNameView.findViewById(R.id.text_pop_cancel);

            if (!TextUtils.isEmpty(name)) {
                editNickname.setText(name);
                editNickname.setSelection(name.length());
            }

            textCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nickName = editNickname.getText().toString().trim();
                    // Blank or whitespace-only input is rejected with a toast, and the popup stays
                    // open. Otherwise the popup closes before the request starts.
                    if (!TextUtils.isEmpty(nickName)) {
                        popInputNickName.dismiss();
                        modifyNickName(nickName);
                    } else {
                        ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.null_nickname));
                    }
                }
            });
            textModifyNameCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popInputNickName.dismiss();
                }
            });
        } else if (!TextUtils.isEmpty(name)) {
            editNickname.setText(name);
            editNickname.setSelection(name.length());
        }

        popInputNickName.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popInputNickName.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        editNickname.requestFocus();
        openInputTime = System.currentTimeMillis();
        if (imm == null) {
            imm = (InputMethodManager) editNickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard when it is
        // hidden at this point.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    // Ignores dismiss requests that arrive right after the nickname popup was opened
    private void dismissLeaveNickNamePop() {
        if (popInputNickName != null && popInputNickName.isShowing() && openInputTime != 0) {
            // Example: opened at 10 000 ms, a request at 10 300 ms gives 300, not above 500, so
            // the popup stays; at 10 600 ms it gives 600, and the popup closes.
            if (System.currentTimeMillis() - openInputTime > canHideTime) {
                popInputNickName.dismiss();
            }
        }
    }

    /**
     * Replaces the base class's keyboard handling with closing the nickname popup, subject to the
     * 500 ms grace period.
     */
    @Override
    protected void hideKeyboard() {
        dismissLeaveNickNamePop();
    }

    /**
     * Sends the new nickname for the cached user. On success, the name from the server reply, not
     * the typed text, is shown, cached and posted as a LoginEvent. On failure, a toast appears and
     * the old name stays. Loading is shown only when the request is actually sent.
     */
    private void modifyNickName(String userName) {
        int userId = SpUtil.getInstance().getUserId();
        if (userId == -1) {
            ToastUtil.Infotoast(this, getString(R.string.null_userid));
            return;
        }
        if (NetWorkUtil.isConnected()){
            showLoading();
            if (setUserNameEntity == null) {
                setUserNameEntity = new SetUserNameEntity();
            }
            NetWork.getApi()
                    .setUserName(setUserNameEntity.getParams(userName, userId))
                    .subscribeOn(Schedulers.io()).flatMap(new Func1<HttpResult<UserInfoModel>, Observable<UserInfoModel>>() {

                @Override
                public Observable<UserInfoModel> call(HttpResult<UserInfoModel> httpResult) {
                    // NetWork.flatResponse turns the wrapped reply into a stream of its model for
                    // the main-thread handlers.
                    return NetWork.flatResponse(httpResult);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoModel>() {
                @Override
                public void call(UserInfoModel updatedUserInfo) {
                    hideLoading();
                    String userName = updatedUserInfo.getUserName();
                    textUserNickName.setText(userName);
                    SpUtil.getInstance().putUserName(userName);
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.modify_nickname_succeed));
                    RxBus.getInstance().post(new LoginEvent(userName));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoading();
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.modify_nickname_failed));
                }
            });
        }else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
        }
    }

    /**
     * Sends the chosen gender label from genderList to the server. On success the label is cached
     * and shown, and the avatar in the reply is cached, loaded and posted as a ChangeAvatarEvent.
     * On failure the error is logged, a toast appears and the old label stays.
     */
    private void changeGender(String gender) {
        if (NetWorkUtil.isConnected()){
            showLoading();
            if (setSexEntity == null) {
                setSexEntity = new SetSexEntity();
            }
            NetWork.getApi().setSex(setSexEntity.getParams(gender))
                    .subscribeOn(Schedulers.io()).flatMap(new Func1<HttpResult<UserInfoModel>, Observable<UserInfoModel>>() {

                @Override
                public Observable<UserInfoModel> call(HttpResult<UserInfoModel> httpResult) {
                    return NetWork.flatResponse(httpResult);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoModel>() {
                @Override
                public void call(UserInfoModel updatedUserInfo) {
                    hideLoading();
                    SpUtil.getInstance().putUserGender(gender);
                    SpUtil.getInstance().putAvatar(updatedUserInfo.getAvatar());
                    ImageUtil.loadAvator(UserInfoActivity.this, imgUserPortrait, updatedUserInfo.getAvatar());
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.modify_succeed));
                    textUserGender.setText(gender);
                    RxBus.getInstance().post(new ChangeAvatarEvent(updatedUserInfo.getAvatar()));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoading();
                    Debug.e(TAG, throwable.getMessage());
                    ToastUtil.Infotoast(UserInfoActivity.this, getString(R.string.modify_sex_failed));
                }
            });
        }else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
        }
    }

    /**
     * Opens the avatar source popup only after the base class's isLogin check passes; the popup is
     * built on first use and reused after that.
     */
    public void choosePortrait(View v) {
        if(!isLogin(this)){
            return;
        }
        if (popChooseImg == null) {

            View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_image, null);
            popChooseImg = new MyPopWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popChooseImg.setAnimationStyle(R.style.NewContentAnim);
            popChooseImg.setBackgroundDrawable(new BitmapDrawable());
            TextView title = popView.findViewById(R.id.text_title);
            title.setText(getString(R.string.modify_portrait));
            textTakePhoto = popView.findViewById(R.id.text_take_photo);
            textAlbum = popView.findViewById(R.id.text_album);
            textCancel = popView.findViewById(R.id.text_cancel);

            textTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                }
            });

            textAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseFromAlbum();
                }
            });

            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popChooseImg.dismiss();
                }
            });


        }
        popChooseImg.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 3;

    /**
     * Starts the camera only if an app can handle the intent and ImageUtil.createImageFile returns
     * a file. The URI is kept in photoURI because the camera writes to EXTRA_OUTPUT, and the
     * result handler needs the same location.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = ImageUtil.createImageFile();
            if (photoFile != null) {
                photoURI = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates a target file, then opens the image picker over the external media store.
     */
    public void chooseFromAlbum() {

        File photoFile = ImageUtil.createImageFile();
        if (photoFile != null) {
            photoURI = Uri.fromFile(photoFile);
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, CHOOSE_PHOTO);
        }
    }

    /**
     * Broadcasts a media-scan request for the new photo so the media store indexes it.
     */
    private void galleryAddPic(Uri photoURI) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoURI);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The photo was written to photoURI through EXTRA_OUTPUT, so the result intent
                    // is not read here; the file path goes to CropImageActivity under "image".
                    galleryAddPic(photoURI);
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("image", photoURI.getPath());
                    startActivity(intent);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String imagePath = null;
                    // Content URIs are resolved to a file path through the media store
                    if (data.getData().toString().startsWith("content")) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                        if (cursor != null) {
                            try {
                                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                // A missing DATA column or an empty cursor leaves imagePath null,
                                // and that null is still passed to CropImageActivity.
                                if (column_index != -1 && cursor.moveToFirst()) {
                                    imagePath = cursor.getString(column_index);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    } else {
                        // Non-content URIs, such as file URIs, already carry the path.
                        imagePath = data.getData().getPath();
                    }
                    // From here, photoURI holds the picked item's URI instead of the file created
                    // in chooseFromAlbum.
                    photoURI = data.getData();
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("image", imagePath);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the nickname and avatar popups if they are still showing when the activity stops,
        // so neither stays on screen after it leaves the foreground.
        if (popInputNickName != null && popInputNickName.isShowing()) {
            popInputNickName.dismiss();
        }
        if (popChooseImg != null && popChooseImg.isShowing()) {
            popChooseImg.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the LoginEvent subscription made in bindEvent, so RxBus events no longer reach
        // this destroyed activity.
        if (!loginEventSubscription.isUnsubscribed()) {
            loginEventSubscription.unsubscribe();
        }
    }
}
