/*
 * 昵称设置界面: takes a nickname from the text field and sends it, together with the stored user id, to
 * the server. A successful reply refreshes the four user fields in UserManager, posts a
 * LogoutEvent with the new name, and finishes every activity registered with AppManager. The
 * screen registers itself with AppManager in initView and removes itself in onDestroy, so it is
 * also closed by that final call. Touching the field scrolls the page down after a short delay.
 */
package com.welrora.shanghaibags.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.event.LogoutEvent;
import com.welrora.shanghaibags.model.UserInfo;
import com.welrora.shanghaibags.network.ApiClient;
import com.welrora.shanghaibags.network.ApiResponse;
import com.welrora.shanghaibags.network.request.RequestParams;
import com.welrora.shanghaibags.ui.base.BaseActivity;
import com.welrora.shanghaibags.util.AppManager;
import com.welrora.shanghaibags.util.EventBus;
import com.welrora.shanghaibags.util.Logger;
import com.welrora.shanghaibags.util.NetworkUtils;
import com.welrora.shanghaibags.util.Router;
import com.welrora.shanghaibags.util.UserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 昵称设置界面
 */
public class NickNameActivity extends BaseActivity {


    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.edit_nickname)
    EditText editNickname;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * The Handler is created on the calling thread, here the UI thread, so run executes on it 300
     * ms later. ScrollView.scrollTo clamps y, so passing the view's own height scrolls as far as
     * the content allows, down to at most one screen height.
     */
    private void scrollToBottom() {

        new Handler().postDelayed(new Runnable() {

            public void run() {
                scrollView.scrollTo(0, scrollView.getHeight());

            }
        }, 300);
    }


    /**
     * 返回按钮
     */
    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initView() {
        // Registering here is what lets AppManager.finishAllActivity close this screen after a
        // successful save.
        AppManager.addActivity(this,0);
        // A missing network only raises a toast here, and the screen still opens; setNickName
        // checks the network again before sending.
        if(!NetworkUtils.isNetworkAvailable()){
            Router.showToast(this,getResources().getString(R.string
                .not_network));
        }
    }

    @Override
    protected void initListener() {
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        editNickname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollToBottom();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
    }

    @OnClick(R.id.btn_commit)
    public void setNickName() {
        // The checks run in a fixed order: network first, then non-empty text, and only then does
        // a request go out. For example, with no network an empty field gives the network toast,
        // not the empty-name toast.
        if (NetworkUtils.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(editNickname.getText().toString())) {
                showLoading();
                // The request runs on the io scheduler. handleResponse turns the ApiResponse
                // wrapper into a UserInfo stream or an error. The loading indicator is hidden on
                // unsubscribe, which RxJava's subscriber does after either the success or the
                // error callback, and results are delivered on the main thread.
                ApiClient.getApi()
                    .setUserName(RequestParams.create(editNickname.getText().toString(),
                        UserManager.getInstance().getUserId()))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<ApiResponse<UserInfo>, Observable<UserInfo>>() {
                        @Override public Observable<UserInfo> call(
                            ApiResponse<UserInfo> userInfoApiResponse) {
                            return ApiClient.handleResponse(userInfoApiResponse);
                        }
                    })
                    .doOnUnsubscribe(new Action0() {
                        @Override public void call() {
                            hideLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserInfo>() {
                        @Override public void call(UserInfo userInfo) {
                            Logger.log("userId","userId="+userInfo.getUserId()+"phone="+userInfo.getPhone()+",username="+userInfo.getUserName()+",avatar="+userInfo.getAvatar());
                            // UserManager is updated from the server's reply, not from the text
                            // typed in, so the stored name is whatever the server returned.
                            UserManager.getInstance().setUserId(userInfo.getUserId());
                            UserManager.getInstance().setPhone(userInfo.getPhone());
                            UserManager.getInstance().setUserName(userInfo.getUserName());
                            UserManager.getInstance().setAvatar(userInfo.getAvatar());
                            // The event is posted before the activities are finished, so listeners
                            // receive the new name while the stack is being closed.
                            EventBus.getInstance().post(new LogoutEvent(userInfo.getUserName()));
                            AppManager.finishAllActivity();
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            // The toast shows the throwable's message, which can be null for some
                            // errors.
                            Router.showToast(NickNameActivity.this,throwable.getMessage());
                        }
                    });
            } else {
                Router.showToast(this, getString(R.string.nickname_cannot_null));
            }
        } else {
            Router.showToast(this, getString(R.string.not_network));
        }
    }

}
