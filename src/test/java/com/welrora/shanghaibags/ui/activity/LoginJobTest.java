/*
 * Robolectric job tests for logging in with phone and password. The first test goes from the me
 * tab's portrait to LoginActivity and logs in. It checks that SpUtil holds the user's id and
 * phone, and that the me tab and the drawer show the user's name once the login screen has closed.
 * The second test submits an empty form, a blank password, a wrong password and an unregistered
 * phone in turn. It checks each one's toast, that no user id is stored and that the screen stays
 * open.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.welrora.shanghaibags.ui.activity.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: log in with phone and password from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Runs before every test because both tests read SpUtil's stored user, which the first
        // test writes.
        reset();
    }

    @Test
    public void loginFromMeTabStoresUserAndShowsItInMeTabAndDrawer() throws Exception {
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity login = Launch.next(main);
        assertTrue(login instanceof LoginActivity);

        type(login, R.id.edit_phone_number, "13800000001");
        type(login, R.id.edit_password, "123456");
        // tapForToast taps commit and checks that the toast carries the login-succeeded string.
        tapForToast(login, R.id.btn_commit, str(R.string.login_succeed));
        assertEquals(1, SpUtil.getInstance().getUserId());
        assertEquals("13800000001", SpUtil.getInstance().getPhone());
        // The login screen finishes itself after a delay, so the main looper's clock is advanced
        // 1.5 s before isFinishing is checked.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(login.isFinishing());
        // Back on the main screen, both the me tab's portrait label and the drawer's avatar label
        // show the stored user's name.
        assertEquals("浦东小新", text(main, R.id.text_portrait));
        assertEquals("浦东小新", text(main, R.id.text_avator));
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownPhoneGetTheirMessagesAndStoreNothing() throws Exception {
        Activity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tapForToast(login, R.id.btn_commit, str(R.string.phone_null));
        type(login, R.id.edit_phone_number, "13800000001");
        // A password made only of spaces counts as missing and gets the password-is-null message,
        // not the wrong-password one.
        type(login, R.id.edit_password, "  ");
        tapForToast(login, R.id.btn_commit, str(R.string.password_is_null));
        type(login, R.id.edit_password, "654321");
        // The registered phone with a password that does not match gets the wrong-password
        // message.
        tapForToast(login, R.id.btn_commit, "密码错误");
        // Only the phone changes here; the wrong password stays in its field while the phone is
        // now an unregistered one.
        type(login, R.id.edit_phone_number, "13899999999");
        tapForToast(login, R.id.btn_commit, "该手机号未注册");
        // -1 is the user id SpUtil reports when nothing was stored; none of the four failures
        // stored a user.
        assertEquals(-1, SpUtil.getInstance().getUserId());
        assertFalse(login.isFinishing());
    }
}
