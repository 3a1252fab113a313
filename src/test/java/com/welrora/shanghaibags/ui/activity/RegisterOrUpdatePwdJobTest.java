/*
 * Tests the account screens under Robolectric: registering from the login screen, changing a
 * password from the user info screen, the forgot and set-password entries, and the field checks
 * done before a registration is sent. setUp calls reset() before each test. The AccountSteps
 * helpers type into fields, click views, request a verification code and wait for toasts. Each
 * screen is reached through Launch.next from the one before, so the steps must run in the order a
 * user would take them. The results are read from toasts, view texts and the phone and user id
 * that SpUtil holds.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

/** Job: register, forgot / set / change password, with codes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrUpdatePwdJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void registerFromLoginScreenLogsTheNewUserIn() throws Exception {
        String phone = newPhone();
        Activity main = Launch.startApp();
        // Reaches registration through the login screen, so the test can also check that login
        // closes once registration logs the new user in.
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity login = Launch.next(main);
        click(login, R.id.text_phone_register);
        Activity reg = Launch.next(login);
        assertEquals(str(R.string.phone_register), text(reg, R.id.text_title));

        type(reg, R.id.edit_phone_number, phone);
        // The code returned here is typed in later, so the registration only succeeds with the
        // code that was issued for this phone.
        String code = requestCode(reg, phone);
        // The countdown shows "60s" once the request succeeds, and one second of main-looper time
        // takes it to "59s".
        Launch.idleUntil(() -> text(reg, R.id.btn_get_verify_code).equals("60s"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", text(reg, R.id.btn_get_verify_code));
        type(reg, R.id.edit_nick_name, "新来的");
        click(reg, R.id.rl_choose_gender);
        // Pressing complete in the gender popup without changing the choice must leave the default
        // shown as the gender.
        popup().getContentView().findViewById(R.id.text_complete).performClick();
        assertEquals("男", text(reg, R.id.text_gender));
        type(reg, R.id.edit_verify_code, code);
        type(reg, R.id.edit_password, "pass01");
        type(reg, R.id.edit_confirm_password, "pass01");
        // Ticks the agreement switch; registerChecksEachFieldBeforeSending leaves it unticked and
        // gets the agreement error toast instead.
        click(reg, R.id.img_switch);
        tapForToast(reg, R.id.btn_commit, str(R.string.login_succeed));
        assertEquals(phone, SpUtil.getInstance().getPhone());
        // Login is expected to be finishing right after the success toast, while the register
        // screen only finishes after 1.5 s of main-looper time.
        assertTrue(login.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(reg.isFinishing());
        // The nickname typed at registration must replace the portrait text on the main screen.
        assertEquals("新来的", text(main, R.id.text_portrait));
    }

    @Test
    public void changePasswordRefusesWrongCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
        String phone = newPhone();
        register(phone, "改密码", "old001");
        Activity info = Launch.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        click(info, R.id.rl_update_password);
        Activity upd = Launch.next(info);
        assertEquals(phone, text(upd, R.id.edit_phone_number));
        // In update mode the phone field is filled from the stored phone and cannot be edited.
        assertFalse(upd.findViewById(R.id.edit_phone_number).isEnabled());

        String code = requestCode(upd, phone);
        // Picks a six-digit code that always differs from the issued one: if the issued code is
        // "000000" it types "000001", otherwise "000000".
        type(upd, R.id.edit_verify_code, code.equals("000000") ? "000001" : "000000");
        type(upd, R.id.edit_password, "new002");
        type(upd, R.id.edit_confirm_password, "new002");
        tapForToast(upd, R.id.btn_commit, "验证码错误");
        // A refused code must leave the stored login untouched.
        assertEquals(phone, SpUtil.getInstance().getPhone());

        type(upd, R.id.edit_verify_code, code);
        click(upd, R.id.btn_commit);
        Launch.idleUntil(upd::isFinishing);
        // Expects -1 from getUserId after the change, the value also expected when no one has
        // logged in, and the user info screen must close.
        assertEquals(-1, SpUtil.getInstance().getUserId());
        assertTrue(info.isFinishing());

        Activity login = Launch.next(upd);
        type(login, R.id.edit_phone_number, phone);
        // The old password is tried first to show that the change took effect on the server.
        type(login, R.id.edit_password, "old001");
        tapForToast(login, R.id.btn_commit, "密码错误");
        type(login, R.id.edit_password, "new002");
        tapForToast(login, R.id.btn_commit, str(R.string.login_succeed));
        assertEquals(phone, SpUtil.getInstance().getPhone());
    }

    @Test
    public void forgotAndSetPasswordAskCodesOnlyForRegisteredPhones() throws Exception {
        Activity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, R.id.text_forgot_password);
        Activity forgot = Launch.next(login);
        assertEquals(str(R.string.forgot_password_title), text(forgot, R.id.text_title));
        // In forgot-password mode the agreement row is hidden.
        assertEquals(View.GONE, forgot.findViewById(R.id.ll_agreement).getVisibility());
        // This number is not registered, so asking for a code is refused with a toast.
        type(forgot, R.id.edit_phone_number, "13899999998");
        tapForToast(forgot, R.id.btn_get_verify_code, "该手机号未注册");

        click(login, R.id.btn_not_have_password);
        Activity set = Launch.next(login);
        assertEquals(str(R.string.set_passowrd_title), text(set, R.id.text_title));
        // This number is registered, so the code request succeeds and the countdown starts at
        // "60s".
        type(set, R.id.edit_phone_number, "13800000002");
        requestCode(set, "13800000002");
        Launch.idleUntil(() -> text(set, R.id.btn_get_verify_code).equals("60s"));
    }

    @Test
    public void registerChecksEachFieldBeforeSending() throws Exception {
        Activity reg = Launch.start(new Intent(RuntimeEnvironment.getApplication(), RegisterOrUpdatePwdActivity.class)
                .putExtra("key_type", RegisterOrUpdatePwdActivity.TYPE_REGISTER));
        // Seven digits fail the phone pattern check before any request is made.
        type(reg, R.id.edit_phone_number, "1380000");
        tapForToast(reg, R.id.btn_get_verify_code, str(R.string.phone_pattern_error));
        type(reg, R.id.edit_phone_number, "13800000001");
        // An already registered number is refused, and the button keeps its label because no
        // countdown starts.
        tapForToast(reg, R.id.btn_get_verify_code, "该手机号已注册");
        assertEquals("获取验证码", text(reg, R.id.btn_get_verify_code));

        // Each commit below fills in only the field the last toast named, so the checks run in
        // this order: nickname, gender, code, matching passwords, agreement.
        tapForToast(reg, R.id.btn_commit, str(R.string.nickname_null));
        type(reg, R.id.edit_nick_name, "某人");
        tapForToast(reg, R.id.btn_commit, str(R.string.choose_gender));
        click(reg, R.id.rl_choose_gender);
        popup().getContentView().findViewById(R.id.text_complete).performClick();
        tapForToast(reg, R.id.btn_commit, str(R.string.code_null));
        type(reg, R.id.edit_verify_code, "123456");
        type(reg, R.id.edit_password, "abc");
        type(reg, R.id.edit_confirm_password, "abd");
        tapForToast(reg, R.id.btn_commit, str(R.string.password_confirm_error));
        type(reg, R.id.edit_confirm_password, "abc");
        tapForToast(reg, R.id.btn_commit, str(R.string.agressment_error));
        // None of the refused commits may log anyone in.
        assertEquals(-1, SpUtil.getInstance().getUserId());
    }
}
