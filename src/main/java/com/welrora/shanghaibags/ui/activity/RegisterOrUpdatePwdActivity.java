/*
 * Runs one phone-and-verification-code form in five modes chosen by an intent extra: phone
 * registration, setting, resetting or updating a password, and binding a phone to a third-party
 * login. initData reads the extras, sets the title, and shows or hides the nickname, gender,
 * agreement and password views; bindEvent wires the clicks and a FinishEvent subscription on
 * RxBus. getVerifyCode requests a code and starts a countdown on the button. commit validates the
 * form and posts it through the login API. On success it either stores the returned user and
 * closes, or signs the user out and opens LoginActivity. The type, platform and token fields set
 * in initData feed both requests, while needNickNameGender and isNeedPwd decide which inputs
 * commit checks.
 */
package com.welrora.shanghaibags.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.FinishEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.event.SubscribeRefreshEvent;
import com.welrora.shanghaibags.model.DicussLikeRecord;
import com.welrora.shanghaibags.model.LiveDanmakuLikeRecord;
import com.welrora.shanghaibags.model.NewsLikeRecord;
import com.welrora.shanghaibags.model.UserInfoModel;
import com.welrora.shanghaibags.model.VerifyResult;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.GetVerifyEntity;
import com.welrora.shanghaibags.network.apiEntity.RegisterOrSetPwdEntity;
import com.welrora.shanghaibags.newly.BackgroundDarkPopupWindow;
import com.welrora.shanghaibags.newly.DatePickerView;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.FontsManager;
import com.welrora.shanghaibags.util.JsonUtils;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.TimeCountDownUtil;
import com.welrora.shanghaibags.util.ToastUtil;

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

public class RegisterOrUpdatePwdActivity extends BaseActivity {
    /**
     * Mode values carried in the KEY_TYPE extra. The numbering is not in declaration order: set
     * password is 2 and forgot password is 3. Verify-code requests collapse the modes into 1 for
     * register or bind and 2 for the rest.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOT_PASSWORD = 3;
    public static final int TYPE_SET_PASSWORD = 2;
    public static final int TYPE_UPDATE_PASSWORD = 4;
    public static final int TYPE_BIND_PHONE = 5;

    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.edit_verify_code)
    EditText editVerifyCode;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.text_user_agreement)
    TextView textUserAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    /**
     * Tag used for the Debug logging in setNeedPwd.
     */
    private final String TAG = this.getClass().getName();
    /**
     * Intent extra keys shared by the launch overloads and initData.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_PLATFORM = "key_platform";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_USERAVATAR = "key_userAvatar";

    /**
     * These defaults match the getIntExtra fallbacks in initData, so an intent with no extras runs
     * as registration with platform 0 and a null token.
     */
    private int type = TYPE_REGISTER;
    private int typePlatform = 0;
    /**
     * Third-party platform ids, sent with verify-code requests and with non-register commit
     * params; 0 means no platform.
     */
    public static final int PLATFORM_WECHAT = 1;
    public static final int PLATFORM_SINA = 2;
    public static final int PLATFORM_QQ = 3;
    private String token = null;

    /**
     * Request builders, created on first use and reused for later requests.
     */
    private GetVerifyEntity getVerifyEntity;
    private RegisterOrSetPwdEntity registerOrSetPwdEntity;
    /**
     * Kept so that both the success path of commit and onDestroy can cancel the FinishEvent
     * listener.
     */
    private Subscription finishEventSubscription;
    private TimeCountDownUtil countDownUtil;
    /**
     * Agreement switch state; commit refuses a registration while this is false.
     */
    private boolean isAgreee = false;
    @BindView(R.id.edit_nick_name)
    EditText editNickName;
    @BindView(R.id.rl_choose_gender)
    RelativeLayout rlChooseGender;
    /**
     * True only in register mode, where commit reads and checks the nickname and gender.
     */
    private boolean needNickNameGender;
    private String nickName;
    private String sex;
    private String phone;
    /**
     * Cleared in bind-phone mode and switched by verify-code and login responses. When false, the
     * password fields are hidden and commit skips both password checks.
     */
    private boolean isNeedPwd = true;
    private String userThirdName;
    private String userThirdAvatar;
    private int userId;

    /**
     * Starts the form with only a mode; the platform falls back to 0 and the token to null.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, RegisterOrUpdatePwdActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Adds the third-party platform and token, which both requests forward to the server.
     */
    public static void launch(Context context, int type, int typePlatform, String token) {
        Intent intent = new Intent(context, RegisterOrUpdatePwdActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PLATFORM, typePlatform);
        intent.putExtra(KEY_TOKEN, token);
        context.startActivity(intent);
    }

    /**
     * Also passes the third-party user name and avatar. initData reads them only in
     * TYPE_BIND_PHONE, and commit sends them with the non-register params.
     */
    public static void launch(Context context, int type, int typePlatform, String token, String userName, String userAvatar) {
        Intent intent = new Intent(context, RegisterOrUpdatePwdActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_PLATFORM, typePlatform);
        intent.putExtra(KEY_TOKEN, token);
        intent.putExtra(KEY_USERNAME, userName);
        intent.putExtra(KEY_USERAVATAR, userAvatar);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_phone_register;
    }

    @Override
    protected void initData() {
        getWindow().setBackgroundDrawable(null);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        typePlatform = getIntent().getIntExtra(KEY_PLATFORM, 0);
        token = getIntent().getStringExtra(KEY_TOKEN);
        if (type == TYPE_BIND_PHONE) {
            userThirdName = getIntent().getStringExtra(KEY_USERNAME);
            userThirdAvatar = getIntent().getStringExtra(KEY_USERAVATAR);
        }

        // Loads the title font from the app assets each time the screen is created.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textTitle.setTypeface(fontType);

        // A type outside the five constants matches no case, so the title and optional views stay
        // as the layout defines them.
        switch (type) {
            case TYPE_REGISTER:
                textTitle.setText(getString(R.string.phone_register));
                // genderList is built only here, so the gender picker and commit's gender check
                // rely on register mode.
                genderList = new ArrayList<>();
                genderList.add(getString(R.string.gender_man));
                genderList.add(getString(R.string.gender_women));
                genderList.add(getString(R.string.gender_secret));

                llAgreement.setVisibility(View.VISIBLE);
                editNickName.setVisibility(View.VISIBLE);
                rlChooseGender.setVisibility(View.VISIBLE);
                needNickNameGender = true;
                break;
            case TYPE_SET_PASSWORD:
                textTitle.setText(getString(R.string.set_passowrd_title));
                llAgreement.setVisibility(View.GONE);
                break;
            case TYPE_FORGOT_PASSWORD:
                textTitle.setText(getString(R.string.forgot_password_title));
                llAgreement.setVisibility(View.GONE);
                break;
            case TYPE_UPDATE_PASSWORD:
                textTitle.setText(getString(R.string.update_password_title));
                // Update mode takes the phone from stored preferences and locks the field, so the
                // code goes to the signed-in user's number.
                editPhoneNumber.setText(SpUtil.getInstance().getPhone());
                editPhoneNumber.setEnabled(false);
                llAgreement.setVisibility(View.GONE);
                break;
            case TYPE_BIND_PHONE:
                textTitle.setText(getString(R.string.bind_phone_num));
                llAgreement.setVisibility(View.GONE);
                // Bind mode starts without password fields; the verify-code response may show them
                // again.
                setNeedPwd(false);
                break;

        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void bindEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Toggles the agreement flag and shows the icon for the new state; for example, going from
        // false to true shows ic_switch_yes.
        imgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgreee) {
                    imgSwitch.setImageResource(R.drawable.ic_switch_no);
                } else {
                    imgSwitch.setImageResource(R.drawable.ic_switch_yes);
                }
                isAgreee = !isAgreee;
            }
        });

        // Any FinishEvent posted on the bus closes this screen, including the ones that commit
        // posts itself.
        finishEventSubscription = RxBus.getInstance()
                .toObservable(FinishEvent.class)
                .subscribe(new Action1<FinishEvent>() {
                    @Override
                    public void call(FinishEvent finishEvent) {
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Debug.d("LoginActivity", "rxbus error" + throwable.getMessage());
                    }
                });
        //查看用户协议
        textUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreeMentActivity.launch(RegisterOrUpdatePwdActivity.this);
            }
        });

        // Opens the gender picker, hides the keyboard from the nickname field, and turns the arrow
        // upward.
        rlChooseGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSexPop(v);
                hideSoftKeyboard(editNickName);
                imgChooseGender.setImageResource(R.drawable.ic_arrow_up);
            }
        });
    }

    @BindView(R.id.text_gender)
    TextView textGender;
    @BindView(R.id.img_choose_gender)
    ImageView imgChooseGender;
    private PopupWindow sexPopupWindow;
    private TextView textComplete;
    private ArrayList<String> genderList;
    private DatePickerView wheelView;
    /**
     * indexOf tracks the wheel's latest position and is reused as the starting row when the picker
     * reopens. sexIndex starts at -1 and changes only when Complete is tapped.
     */
    private int sexIndex = -1;
    private int indexOf = 0;

    /**
     * Builds a new popup from pop_sex on each call, fills the wheel with genderList, and slides
     * the content up from the bottom of the screen.
     */
    @SuppressLint("WrongConstant")
    private void openSexPop(View v) {//sexSelect
        View inflate = getLayoutInflater().inflate(R.layout.pop_sex, null);
        FontsManager.changeFonts(inflate);
        // A width and height of -1 are MATCH_PARENT, so the popup covers the whole window.
        sexPopupWindow = new BackgroundDarkPopupWindow(inflate, -1, -1);
        sexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sexPopupWindow.setFocusable(true);
        sexPopupWindow.setTouchable(true);
        sexPopupWindow.setOutsideTouchable(true);
        wheelView = (DatePickerView) inflate.findViewById(R.id.wheelView);
        textComplete = (TextView) inflate.findViewById(R.id.text_complete);

        // Tapping ll_all dismisses the picker without changing the shown gender.
        inflate.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopupWindow.dismiss();
            }
        });

        // Confirms the wheel position. For example, after scrolling to the second entry indexOf is
        // 1, so textGender shows genderList.get(1).
        textComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexIndex = indexOf;
                textGender.setText(genderList.get(sexIndex));
                sexPopupWindow.dismiss();
            }
        });


        wheelView.setData(genderList);
        wheelView.setSelected(indexOf);
        wheelView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Maps the selected text back to its position in genderList; this local shadows
                // the field and is then copied into it.
                int indexOf = genderList.indexOf(text);
                RegisterOrUpdatePwdActivity.this.indexOf = indexOf;
            }
        });
        // The background and outside-touchable settings below replace the BitmapDrawable
        // background and the outside-touchable flag set earlier.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //  设置PopupWindow弹出窗体的背景
        sexPopupWindow.setBackgroundDrawable(dw);
        sexPopupWindow.setFocusable(true);
        sexPopupWindow.setOutsideTouchable(false);

        // Y moves from 1.0 to 0.0 of the parent height, so the content enters from below over 200
        // ms and speeds up as it goes.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        // The second call replaces the first, leaving the popup in adjust-resize input mode.
        sexPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        sexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The animation runs on the inflated content view, not on the popup window itself.
        inflate.startAnimation(animation);
    }

    /**
     * Checks the phone, then requests a code. Result code 1 starts the countdown, result code 2
     * shows the server message, and any other code does nothing.
     */
    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        phone = editPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_null));
        } else if (!PatternUtil.isMobile(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_pattern_error));
        } else {
            // Focus moves to the code field before the request is sent, so the field is ready once
            // the code arrives.
            editVerifyCode.requestFocus();
            if (NetWorkUtil.isConnected()) {
                if (getVerifyEntity == null) {
                    getVerifyEntity = new GetVerifyEntity();
                }
                // Request kind: 1 for register and bind, 2 for the password flows. For example,
                // TYPE_FORGOT_PASSWORD sends 2. This local shadows the type field.
                int type = 1;
                if (this.type == TYPE_BIND_PHONE || this.type == TYPE_REGISTER) {
                    type = 1;
                } else {
                    type = 2;
                }
                // The params also carry the platform and token, so a third-party login can be
                // matched along with the phone.
                NetWork.getApi().getVerifyCode(getVerifyEntity.getParams(phone, type, typePlatform, token))
                        .debounce(800L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HttpResult<Object>>() {
                            @Override
                            public void call(HttpResult<Object> objectHttpResult) {
                                if (objectHttpResult.getResultCode() == 1) {
                                    editVerifyCode.requestFocus();
                                    // Cancels a running countdown before replacing it, so only one
                                    // timer drives the button when the code is requested again.
                                    if (countDownUtil != null) {
                                        countDownUtil.cancel();
                                    }
                                    // Built with 60000 ms in total, 1000 ms steps, and the code
                                    // button.
                                    countDownUtil = new TimeCountDownUtil(60000, 1000, btnGetVerifyCode);
                                    countDownUtil.start();

                                    // In bind-phone mode the body is parsed as VerifyResult. A
                                    // getIsSetPwd value of 1 shows the password fields, and any
                                    // other value hides them.
                                    if (RegisterOrUpdatePwdActivity.this.type == TYPE_BIND_PHONE) {
                                        VerifyResult verifyResult
                                                = JsonUtils.toObject(String.valueOf(objectHttpResult.getBody()), VerifyResult.class);
                                        setNeedPwd(1 == verifyResult.getIsSetPwd());
                                    }
                                } else if (objectHttpResult.getResultCode() == 2) {
                                    ToastUtil.Infotoast(RegisterOrUpdatePwdActivity.this, objectHttpResult.getResultMessage());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.Infotoast(RegisterOrUpdatePwdActivity.this, throwable.getMessage());
                                Debug.d("LoginActivity", "getVerifyCode error" + throwable.getMessage());
                            }
                        });
            } else {
                ToastUtil.Infotoast(this, getString(R.string.not_network));
            }
        }
    }

    /**
     * The one place that keeps isNeedPwd and the visibility of both password fields in step, so
     * commit checks exactly the inputs the user can see.
     */
    private void setNeedPwd(boolean needPwd) {
        if (!needPwd) {
            Debug.d(TAG, "不需要密码");
            isNeedPwd = false;
            editPassword.setVisibility(View.GONE);
            editConfirmPassword.setVisibility(View.GONE);
        } else {
            Debug.d(TAG, "需要密码");
            isNeedPwd = true;
            editPassword.setVisibility(View.VISIBLE);
            editConfirmPassword.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: nickname and gender (register
     * only), phone, code, passwords (when isNeedPwd is set), agreement (register only), then
     * network. For example, registering with a nickname but with the gender text not in genderList
     * shows choose_gender and sends nothing.
     */
    @OnClick(R.id.btn_commit)
    public void commit() {
        if (needNickNameGender) {
            nickName = editNickName.getText().toString();
            sex = textGender.getText().toString();
        }
        phone = editPhoneNumber.getText().toString().trim();
        String verifyCode = editVerifyCode.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        String confirmPassword = editConfirmPassword.getText().toString().trim();
        if (needNickNameGender) {
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.Infotoast(this, getString(R.string.nickname_null));
                return;
            } else if (!genderList.contains(sex)) {
                ToastUtil.Infotoast(this, getString(R.string.choose_gender));
                return;
            }
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_null));
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.Infotoast(this, getString(R.string.code_null));
            return;
        }

        // Both passwords are trimmed before the comparison, so leading and trailing spaces don't
        // count.
        if (isNeedPwd) {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.Infotoast(this, getString(R.string.password_is_null));
                return;
            } else if (!password.equals(confirmPassword)) {
                ToastUtil.Infotoast(this, getString(R.string.password_confirm_error));
                return;
            }
        }

        if (type == TYPE_REGISTER && !isAgreee) {
            ToastUtil.Infotoast(this, getString(R.string.agressment_error));
            return;
        } else if (!NetWorkUtil.isConnected()) {
            ToastUtil.Infotoast(this, getResources().getString(R.string.not_network));
            return;
        } else {
            // The loading indicator shown here is hidden by the doOnUnsubscribe step below.
            showLoading();

            if (registerOrSetPwdEntity == null) {
                registerOrSetPwdEntity = new RegisterOrSetPwdEntity();
            }
            Map<String, Object> param = null;
            // Registration sends the nickname and gender. Other modes send the platform, token,
            // and third-party name and avatar, which stay null unless the screen was launched with
            // them.
            if (type == TYPE_REGISTER) {
                param = registerOrSetPwdEntity.getRegisterParam(verifyCode, password, phone, type, nickName, sex);
            } else {
                param = registerOrSetPwdEntity.getParam(verifyCode, password, phone, type, typePlatform, token, userThirdName, userThirdAvatar);
            }

            // Registration and password changes both go through the login endpoint. flatResponse
            // turns the HttpResult into either the user model or an error.
            NetWork.getApi().login(param)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<HttpResult<UserInfoModel>, Observable<UserInfoModel>>() {
                        @Override
                        public Observable<UserInfoModel> call(HttpResult<UserInfoModel> userInfoModelHttpResult) {
                            return NetWork.flatResponse(userInfoModelHttpResult);
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfoModel>() {
                            @Override
                            public void call(UserInfoModel loginResult) {
                                // Password flows end signed out. They close screens via
                                // FinishEvent (this one's listener included), clear preferences,
                                // post an empty login, delete the stored like records, refresh
                                // subscriptions, then open LoginActivity.
                                if (type == TYPE_UPDATE_PASSWORD || type == TYPE_SET_PASSWORD ||type == TYPE_FORGOT_PASSWORD) {
                                    RxBus.getInstance().post(new FinishEvent());

                                    SpUtil.getInstance().clear();
                                    RxBus.getInstance().post(new LoginEvent(""));

                                    DataSupport.deleteAll(NewsLikeRecord.class);
                                    DataSupport.deleteAll(DicussLikeRecord.class);
                                    DataSupport.deleteAll(LiveDanmakuLikeRecord.class);
                                    RxBus.getInstance().post(new SubscribeRefreshEvent(true));
                                    LoginActivity.launch(RegisterOrUpdatePwdActivity.this);
                                    RegisterOrUpdatePwdActivity.this.finish();
                                    return;
                                }
                                userId = loginResult.getUserId();
                                String username = loginResult.getUserName();
                                // A result with an empty phone is treated as a failed login, and
                                // nothing is stored.
                                if (!TextUtils.isEmpty(loginResult.getPhone())) {
                                    SpUtil.getInstance().putUserId(RegisterOrUpdatePwdActivity.this.userId);
                                    SpUtil.getInstance().putUserName(username);
                                    SpUtil.getInstance().putPhone(loginResult.getPhone());
                                    SpUtil.getInstance().putAvatar(loginResult.getAvatar());
                                    RxBus.getInstance().post(new LoginEvent(loginResult.getUserName()));
                                    RxBus.getInstance().post(new SubscribeRefreshEvent(true));
                                    ToastUtil.Infotoast(RegisterOrUpdatePwdActivity.this, getString(R.string.login_succeed));
                                    // Unsubscribing its own listener first lets the FinishEvent
                                    // close other screens while this one stays open for the
                                    // success toast.
                                    if (finishEventSubscription != null && !finishEventSubscription.isUnsubscribed()) {
                                        finishEventSubscription.unsubscribe();
                                    }
                                    RxBus.getInstance().post(new FinishEvent());

                                    // Closes this screen 1500 ms later, on the main thread.
                                    Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                            .map(new Func1<Long, Object>() {
                                                @Override
                                                public Object call(Long aLong) {
                                                    RegisterOrUpdatePwdActivity.this.finish();
                                                    return null;
                                                }
                                            }).subscribe();
                                } else {
                                    ToastUtil.Infotoast(RegisterOrUpdatePwdActivity.this, getString(R.string.login_failed));
                                }
                            }
                        }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // An APIException with code 3 shows the password fields so the
                                // user can enter one and commit again. The error message is shown
                                // in every case.
                                if(throwable instanceof NetWork.APIException){
                                    if(((NetWork.APIException) throwable).getCode() == 3){//需要设置密码
                                        setNeedPwd(true);
                                    }
                                }
                                ToastUtil.Infotoast(RegisterOrUpdatePwdActivity.this, throwable.getMessage());
                                Debug.d("LoginActivity", "login error:" + throwable.getMessage());
                            }
                        });
        }
    }

    /**
     * Calls super first, then drops the FinishEvent subscription unless commit already did, and
     * cancels any running countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishEventSubscription != null && !finishEventSubscription.isUnsubscribed()) {
            finishEventSubscription.unsubscribe();
        }
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
    }
}
