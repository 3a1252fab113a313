/*
 * Counts down on a button: it disables the button and shows the remaining whole seconds on each
 * tick, then restores the label and clickability at the end. Ticks begin only once the inherited
 * start() is called.
 */
package com.welrora.shanghaibags.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 描述：倒计时
 */
public class TimeCountDownUtil extends CountDownTimer {

    private Button btn;

    public TimeCountDownUtil(long millisInFuture, long countDownInterval,
                             Button btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        btn.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setClickable(true);
    }
}
