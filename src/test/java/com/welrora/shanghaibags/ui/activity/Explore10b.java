package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class Explore10b {
    static ByteArrayOutputStream out = new ByteArrayOutputStream();
    static {
        final PrintStream orig = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public void write(int b) { orig.write(b); synchronized (out) { out.write(b); } }
            public void write(byte[] b, int o, int l) { orig.write(b, o, l); synchronized (out) { out.write(b, o, l); } }
        }, true));
    }
    static String code(String phone) throws Exception {
        final String[] c = new String[1];
        Launch.idleUntil(() -> {
            String s; synchronized (out) { s = out.toString("UTF-8"); }
            Matcher m = Pattern.compile("verification code for " + phone + ": (\\d+)").matcher(s);
            while (m.find()) c[0] = m.group(1);
            return c[0] != null;
        });
        return c[0];
    }
    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    static void click(Activity a, int id) { a.findViewById(id).performClick(); ShadowLooper.idleMainLooper(); }

    @Test
    public void register() throws Exception {
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity login = Launch.next(main);
        click(login, R.id.text_phone_register);
        Activity reg = Launch.next(login);
        System.out.println("REG: " + Launch.texts(reg));
        type(reg, R.id.edit_phone_number, "13900000009");
        click(reg, R.id.btn_get_verify_code);
        String c = code("13900000009");
        Launch.idleUntil(() -> ((TextView) reg.findViewById(R.id.btn_get_verify_code)).getText().toString().endsWith("s"));
        System.out.println("BTN: " + ((TextView) reg.findViewById(R.id.btn_get_verify_code)).getText());
        type(reg, R.id.edit_nick_name, "新人");
        click(reg, R.id.rl_choose_gender);
        PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.text_complete).performClick();
        ShadowLooper.idleMainLooper();
        type(reg, R.id.edit_verify_code, c);
        type(reg, R.id.edit_password, "abc123");
        type(reg, R.id.edit_confirm_password, "abc123");
        click(reg, R.id.img_switch);
        click(reg, R.id.btn_commit);
        Launch.idleUntil(() -> "新人".equals(SpUtil.getInstance().getUserName()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("after: reg finishing " + reg.isFinishing() + " login finishing " + login.isFinishing() + " " + Explore10.toast());
        System.out.println("ME after: " + Launch.texts(main));
    }
}
