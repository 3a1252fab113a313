/*
 * Runs the splash screen: it sets a custom font on the app name, scales the content text from
 * nothing to full size over 1.5 s, and 3 s after start a delayed message opens MainActivity and
 * finishes this screen. initData stores the push type and id from the launching intent in fields
 * that the handler reads only when the message arrives. onPause cancels the pending message and
 * finishes, so leaving the splash early never opens the main screen.
 */
package com.welrora.shanghaibags.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseActivity;

/**
 * 启动界面
 */

public class StartUpActivity extends BaseActivity {

    private final String TAG = this.getClass().getName();

    private final int OPEN_HOME = 1;
    private final int CLOSE_TIME = 3000;  // 关闭引导动画时间
    @BindView(R.id.text_app_name)
    TextView textAppName;
    @BindView(R.id.text_content)
    TextView textContent;


    /**
     * Created during construction on the main thread, so the no-argument Handler delivers
     * OPEN_HOME on the main looper, where finish() and view work are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == OPEN_HOME) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // type keeps its default 0 when the "key_push_type" extra is absent, and a missing
                // or empty id also falls back to the plain launch.
                if (type == 0 || TextUtils.isEmpty(id)) {
                    MainActivity.launch(StartUpActivity.this);
                } else {
                    MainActivity.launch(StartUpActivity.this, type, id);
                }
                finish();
            }
        }
    };
    private int type = 0;
    private String id;

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_start_up;
    }

    @Override
    protected void initData() {

        // 屏蔽二次启动操作
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (getIntent().getData() == null && getIntent().getExtras() == null) {
                finish();
                return;
            }
        }

        if (getIntent() != null) {
            type = getIntent().getIntExtra("key_push_type", 0);
            id = (getIntent().getStringExtra("key_push_id"));
        }

        // 设置样式
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FZQK.ttf");
        textAppName.setTypeface(typeface);


        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(textContent, holderX, holderY);
        objectAnimator.setDuration(1500);
        objectAnimator.start();

        // The 3000 ms delay is twice the 1500 ms animation, so the scaled text stays fully shown
        // for 1.5 s before the switch.
        handler.sendEmptyMessageDelayed(OPEN_HOME, CLOSE_TIME);


    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the message first ensures a pause before the 3 s mark cannot later start
        // MainActivity from a finished screen.
        handler.removeMessages(OPEN_HOME);
        finish();
    }
}
