/*
 * Lets a user who arrives with a platform, token, username and poster link a mobile number to that
 * account. launch packs those four values into the Intent, initData reads them back, and both
 * requests send platform and token along with the phone. getVerifyCode checks the number, asks the
 * server for a code and, on result code 1, starts a 60-second countdown on the code button.
 * bindPhone checks number and code, posts the bind request and, on success, stores the returned
 * user, broadcasts a login event and closes the page. onDestroy cancels the countdown and both
 * subscriptions.
 */
package com.welrora.shanghaibags.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.FinishEvent;
import com.welrora.shanghaibags.event.LoginEvent;
import com.welrora.shanghaibags.model.BindPhoneModel;
import com.welrora.shanghaibags.network.HttpResult;
import com.welrora.shanghaibags.network.NetWork;
import com.welrora.shanghaibags.network.apiEntity.BindPhoneEntity;
import com.welrora.shanghaibags.network.apiEntity.GetVerifyEntity;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.Debug;
import com.welrora.shanghaibags.util.NetWorkUtil;
import com.welrora.shanghaibags.util.PatternUtil;
import com.welrora.shanghaibags.util.RxBus;
import com.welrora.shanghaibags.util.SpUtil;
import com.welrora.shanghaibags.util.TimeCountDownUtil;
import com.welrora.shanghaibags.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.edit_verify_code)
    EditText editVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;

    /**
     * Created on the first code request and reused for every later one; bindPhoneEntity below
     * follows the same rule.
     */
    private GetVerifyEntity getVerifyEntity;
    /**
     * Holds the last trimmed number read from the input; both getVerifyCode and bindPhone
     * overwrite it before use.
     */
    private String phone;
    /**
     * Set only after the server answers 1 to a code request, so it stays null if no code was ever
     * sent; onDestroy cancels it.
     */
    private TimeCountDownUtil countDownUtil;
    private BindPhoneEntity bindPhoneEntity;
    /**
     * Each click replaces the reference, so onDestroy can unsubscribe only the most recent request
     * of each kind.
     */
    private Subscription verifySubscription;
    private Subscription bindSubscription;

    /**
     * Filled from the launch extras in initData and passed unchanged to both API calls.
     */
    private int platform;
    private String token;
    private String username;
    private String poster;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_pudong)
    TextView textPudong;

    /**
     * The extra keys here must match the ones initData reads, or the values arrive as defaults (-1
     * or null).
     */
    public static void launch(Context context, int platform, String token, String username, String poster) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("platform", platform);
        intent.putExtra("token", token);
        intent.putExtra("username", username);
        intent.putExtra("poster", poster);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Drops the window's own background drawable, so only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);

        //设置标题和蒲东奖
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        // Both headings share the one typeface loaded from the assets file above.
        textTitle.setTypeface(typeface);
        textPudong.setTypeface(typeface);

        // Falls back to -1 when the extra is absent, and that value is then sent to the server as
        // is.
        platform = getIntent().getIntExtra("platform", -1);
        token = getIntent().getStringExtra("token");
        username = getIntent().getStringExtra("username");
        poster = getIntent().getStringExtra("poster");


    }

    @Override
    protected void bindEvent() {
        //限制按钮滚动到软键盘上方——显示完整信息
        editPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Scrolls the form so the commit button ends up above the soft keyboard.
                changeScrollView();
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // opens the keyboard.
                return false;
            }
        });
        editVerifyCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                return false;
            }
        });
    }

    @Override
    protected String getPageName() {
        return getResources().getString(R.string.bind_phone_num);
    }

    /**
     * Waits 300 ms, giving the keyboard time to shrink the layout, then scrolls to y equal to the
     * view's height; ScrollView clamps that to the bottom of its content.
     */
    private void changeScrollView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, scrollView.getHeight());
            }
        }, 300);
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    /**
     * 请求验证码
     */
    @OnClick(R.id.btn_get_verify_code)
    public void getVerifyCode() {
        phone = editPhoneNumber.getText().toString().trim();
        // The empty check runs first so a blank field gets its own message rather than the pattern
        // error.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_null));
            return;
        }

        if (!PatternUtil.isMobile(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_pattern_error));
            return;
        }
        // Focus moves to the code box as soon as the number passes, before the network check or
        // request.
        editVerifyCode.requestFocus(); //输入框获取焦点

        if (NetWorkUtil.isConnected()) {
            if (getVerifyEntity == null) {
                getVerifyEntity = new GetVerifyEntity();
            }
            // The request runs on the io scheduler and the result is handled on the main thread,
            // because the handler touches widgets.
            verifySubscription = NetWork.getApi().getVerifyCode(getVerifyEntity.getParamsCheck(phone, platform, token))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HttpResult<Object>>() {
                        @Override
                        public void call(HttpResult<Object> result) {
                            Debug.d("BindPhoneActivity", "result:" + result.getResultCode()
                                    + result.getResultMessage());
                            // Code 2 shows the server's message; code 1 starts a countdown of
                            // 60000 ms ticking every 1000 ms on the code button; any other code
                            // only reaches the log above.
                            if (result.getResultCode() == 2) {
                                ToastUtil.Infotoast(BindPhoneActivity.this, result.getResultMessage());
                            } else if (result.getResultCode() == 1) {
                                countDownUtil = new TimeCountDownUtil(60000, 1000, btnGetVerifyCode);
                                countDownUtil.start();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed code request is only logged; the user sees no message.
                            Debug.d("BindPhoneActivity", "error:" + throwable.getMessage());

                        }
                    });
        } else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
        }
    }

    /**
     * 绑定手机号
     */
    @OnClick(R.id.btn_commit)
    public void bindPhone() {
        // The phone checks match getVerifyCode, plus a non-empty code; nothing is sent unless all
        // three pass.
        phone = editPhoneNumber.getText().toString().trim();
        String verifyCode = editVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_null));
            return;
        }
        if (!PatternUtil.isMobile(phone)) {
            ToastUtil.Infotoast(this, getString(R.string.phone_pattern_error));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.Infotoast(this, getString(R.string.code_null));
            return;
        }

        if (NetWorkUtil.isConnected()) {
            // Loading is hidden in doOnUnsubscribe, which runs when the chain ends by success, by
            // error or by onDestroy's unsubscribe.
            showLoading();
            if (bindPhoneEntity == null) {
                bindPhoneEntity = new BindPhoneEntity();
            }
            bindSubscription = NetWork.getApi()
                    .bindPhone(bindPhoneEntity.getParams(phone, verifyCode, platform, token, username, poster))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<HttpResult<BindPhoneModel>, Observable<BindPhoneModel>>() {
                        @Override
                        public Observable<BindPhoneModel> call(HttpResult<BindPhoneModel> model) {
                            // Unwraps the HttpResult through NetWork.flatResponse; what it emits
                            // goes to the success handler and any error goes to the toast handler
                            // below.
                            return NetWork.flatResponse(model);
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            hideLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BindPhoneModel>() {
                        @Override
                        public void call(BindPhoneModel bindPhoneModel) {
                            // The new user is stored before the login event is posted, so any
                            // listener that reads SpUtil sees the new id, name, phone and avatar.
                            SpUtil.getInstance().putUserId(bindPhoneModel.getUserId());
                            SpUtil.getInstance().putUserName(bindPhoneModel.getUserName());
                            SpUtil.getInstance().putPhone(bindPhoneModel.getPhone());
                            SpUtil.getInstance().putAvatar(bindPhoneModel.getAvatar());

                            RxBus.getInstance().post(new LoginEvent(bindPhoneModel.getUserName()));
                            ToastUtil.Infotoast(BindPhoneActivity.this, getString(R.string.bind_succeed));

                            // Waits 1500 ms on the main thread so the success toast can be read,
                            // then posts FinishEvent and closes this page; map returns null
                            // because only its side effects matter.
                            Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                    .map(new Func1<Long, Object>() {
                                        @Override
                                        public Object call(Long count) {
                                            RxBus.getInstance().post(new FinishEvent());
                                            finish();
                                            return null;
                                        }
                                    }).subscribe();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Unlike the code request, a bind failure shows the throwable's
                            // message to the user.
                            ToastUtil.Infotoast(BindPhoneActivity.this, throwable.getMessage());
                            Debug.d("BindPhoneActivity", "bind phone error:" + throwable.getMessage());
                        }
                    });
        } else {
            ToastUtil.Infotoast(this, getString(R.string.not_network));
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown here stops it from updating the button after the page is gone.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
        }
        if (bindSubscription != null) {
            bindSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
