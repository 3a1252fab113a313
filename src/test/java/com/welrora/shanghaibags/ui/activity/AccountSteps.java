package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.TestServer;
import com.welrora.shanghaibags.util.SpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: typing, tapping, the app's toasts, and the codes the stand-in server prints. */
class AccountSteps {

    private static final Pattern CODE = Pattern.compile("verification code for (\\d+): (\\d+)");

    /** Reads the server's output; each printed verification code lands in the system property "code.PHONE". */
    static synchronized void watchCodes() {
        if (System.getProperty("account.watch") != null) {
            return;
        }
        System.setProperty("account.watch", "on");
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                Matcher m = CODE.matcher(new String(line.toByteArray(), StandardCharsets.UTF_8));
                if (m.find()) {
                    System.setProperty("code." + m.group(1), m.group(2));
                }
                line.reset();
            }
        }, true));
    }

    /** Leaves no user logged in and no platform account on the device; starts the server. */
    static void reset() {
        TestServer.start();
        watchCodes();
        SpUtil.getInstance().clear();
        for (com.umeng.socialize.bean.SHARE_MEDIA m : com.umeng.socialize.bean.SHARE_MEDIA.values()) {
            com.umeng.socialize.UMShareAPI.setAccount(m, null);
        }
    }

    /** A phone number no earlier test of this run has used. */
    static String newPhone() {
        int n = Integer.parseInt(System.getProperty("account.phones", "0")) + 1;
        System.setProperty("account.phones", String.valueOf(n));
        return String.format("1371%07d", n);
    }

    /** Taps btn_get_verify_code and returns the code the server then issues for the phone. */
    static String requestCode(Activity screen, String phone) throws Exception {
        System.clearProperty("code." + phone);
        click(screen, R.id.btn_get_verify_code);
        Launch.idleUntil(() -> System.getProperty("code." + phone) != null);
        return System.getProperty("code." + phone);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the latest toast (ToastUtil shows it in its own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.txt_context)).getText().toString();
    }

    /**
     * Taps the view and waits for the toast. ToastUtil drops a toast that comes within 1 s of the one before,
     * so this first waits out that second as a user would; toasts shown before the tap don't count.
     */
    static void tapForToast(Activity screen, int id, String expected) throws Exception {
        Launch.toastGap();
        ShadowToast.reset();
        click(screen, id);
        Launch.idleUntil(() -> expected.equals(toast()));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Registers a user through the register screen (type 1), which leaves the user logged in. */
    static void register(String phone, String name, String password) throws Exception {
        Activity reg = Launch.start(new Intent(RuntimeEnvironment.getApplication(), RegisterOrUpdatePwdActivity.class)
                .putExtra("key_type", RegisterOrUpdatePwdActivity.TYPE_REGISTER));
        type(reg, R.id.edit_phone_number, phone);
        String code = requestCode(reg, phone);
        type(reg, R.id.edit_nick_name, name);
        click(reg, R.id.rl_choose_gender);
        popup().getContentView().findViewById(R.id.text_complete).performClick();
        type(reg, R.id.edit_verify_code, code);
        type(reg, R.id.edit_password, password);
        type(reg, R.id.edit_confirm_password, password);
        click(reg, R.id.img_switch);
        click(reg, R.id.btn_commit);
        Launch.idleUntil(() -> phone.equals(SpUtil.getInstance().getPhone()));
    }
}
