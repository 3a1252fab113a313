package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Explore10 {
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.txt_context)).getText().toString();
    }
    static void pass() {
        try { Thread.sleep(1100); } catch (InterruptedException e) { }
    }
    @Test
    public void login() throws Exception {
        Activity main = Launch.startApp();
        main.findViewById(R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("ME: " + Launch.texts(main));
        main.findViewById(R.id.text_portrait).performClick();
        ShadowLooper.idleMainLooper();
        Activity login = Launch.next(main);
        System.out.println("LOGIN: " + Launch.texts(login));
        login.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("TOAST empty: " + toast());
        pass();
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_password)).setText("000000");
        login.findViewById(R.id.btn_commit).performClick();
        Launch.idleUntil(() -> toast() != null && toast().contains("密码"));
        System.out.println("TOAST wrong: " + toast());
        pass();
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_commit).performClick();
        Launch.idleUntil(() -> SpUtil.getInstance().getUserId() == 1);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("TOAST ok: " + toast() + " finishing " + login.isFinishing());
        System.out.println("ME after: " + Launch.texts(main));
    }
}
