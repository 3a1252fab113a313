/*
 * Robolectric tests for third-party sign-in and phone binding. UMShareAPI.setAccount fixes the
 * profile that a platform's authorisation returns. profile() builds that profile from a single
 * token. An unknown token leads to a bind screen, where a phone and verification code are entered
 * through AccountSteps helpers. A token the server already knows logs in at once. The tests check
 * the result in SpUtil, on the screens, and in whether each activity is finishing.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.welrora.shanghaibags.ui.activity.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: sign in with QQ / WeChat / Weibo through the sign-in stand-in, then bind a phone where the account has none. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        reset();
    }

    /**
     * The token serves as both accessToken and openid, and uid is derived from it: profile("qq-1",
     * …) gives uid "u-qq-1". The same token therefore always maps to the same third-party account.
     */
    static Map<String, String> profile(String token, String name, String avatar) {
        Map<String, String> m = new HashMap<>();
        m.put("accessToken", token);
        m.put("openid", token);
        m.put("uid", "u-" + token);
        m.put("screen_name", name);
        m.put("profile_image_url", avatar);
        return m;
    }

    @Test
    public void newQqAccountBindsAPhoneWithPasswordAndLogsIn() throws Exception {
        // A fresh phone makes the QQ token "qq-" + phone unknown to the server, so the login leads
        // to binding rather than straight in.
        String phone = newPhone();
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity login = Launch.next(main);
        // No QQ account has been set yet, so the tap ends with auth_cancel and starts no activity.
        tapForToast(login, R.id.img_qq_login, str(R.string.auth_cancel));
        assertNull(shadowOf(login).peekNextStartedActivity());

        UMShareAPI.setAccount(SHARE_MEDIA.QQ, profile("qq-" + phone, "企鹅用户", "http://app.broadcast.example/img/qq.png"));
        click(login, R.id.img_qq_login);
        // The authorisation and server lookup are asynchronous; the bind screen is taken only once
        // login has queued an activity start.
        Launch.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = Launch.next(login);
        assertEquals(str(R.string.bind_phone_num), text(bind, R.id.text_title));
        // The password fields stay hidden until a code has been requested; here they appear
        // because the phone has no account yet.
        assertEquals(View.GONE, bind.findViewById(R.id.edit_password).getVisibility());
        type(bind, R.id.edit_phone_number, phone);
        String code = requestCode(bind, phone);
        Launch.idleUntil(() -> bind.findViewById(R.id.edit_password).getVisibility() == View.VISIBLE);
        type(bind, R.id.edit_verify_code, code);
        type(bind, R.id.edit_password, "qq0001");
        type(bind, R.id.edit_confirm_password, "qq0001");
        tapForToast(bind, R.id.btn_commit, str(R.string.login_succeed));
        assertEquals(phone, SpUtil.getInstance().getPhone());
        assertEquals("企鹅用户", SpUtil.getInstance().getUserName());
        // Login is already finishing at the success toast, while the bind screen closes only after
        // the delay idled below.
        assertTrue(login.isFinishing());
        // Advancing the main looper by 1.5 seconds lets the bind screen's delayed close run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(bind.isFinishing());
        assertEquals("企鹅用户", text(main, R.id.text_portrait));
    }

    @Test
    public void knownWechatAccountLogsInAtOnceAndAProfileWithoutAvatarIsRefused() throws Exception {
        Activity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        UMShareAPI.setAccount(SHARE_MEDIA.SINA, profile("wb-x", "微博用户", null));
        // A Weibo profile whose avatar is null is refused with auth_failed.
        tapForToast(login, R.id.img_weibo_login, str(R.string.auth_failed));

        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, profile("wx-openid-2", "微信昵称", "http://app.broadcast.example/img/wx.png"));
        tapForToast(login, R.id.img_weixin_login, str(R.string.login_succeed));
        // The token "wx-openid-2" matches the server's user 2, so login takes that user's id and
        // stored name rather than the WeChat nickname.
        assertEquals(2, SpUtil.getInstance().getUserId());
        assertEquals("东岸观察员", SpUtil.getInstance().getUserName());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void bindingToAPhoneThatHasAPasswordAsksNoPassword() throws Exception {
        String phone = newPhone();
        // Registering gives the phone a password; clear() then leaves nobody logged in.
        register(phone, "老用户", "old001");
        SpUtil.getInstance().clear();
        Activity bind = Launch.start(new Intent(RuntimeEnvironment.getApplication(), RegisterOrUpdatePwdActivity.class)
                .putExtra("key_type", RegisterOrUpdatePwdActivity.TYPE_BIND_PHONE).putExtra("key_platform", 2)
                .putExtra("key_token", "wb-" + phone).putExtra("key_username", "微博名").putExtra("key_userAvatar", "http://a/b.png"));
        type(bind, R.id.edit_phone_number, phone);
        String code = requestCode(bind, phone);
        // The countdown reaching "60s" shows the code request was answered; at that point the
        // password field is still hidden because this phone already has a password.
        Launch.idleUntil(() -> text(bind, R.id.btn_get_verify_code).equals("60s"));
        assertEquals(View.GONE, bind.findViewById(R.id.edit_password).getVisibility());
        type(bind, R.id.edit_verify_code, code);
        tapForToast(bind, R.id.btn_commit, str(R.string.login_succeed));
        // The account keeps the phone owner's name, not the Weibo one.
        assertEquals("老用户", SpUtil.getInstance().getUserName());

        // The same Weibo account now signs in straight away as that user.
        SpUtil.getInstance().clear();
        UMShareAPI.setAccount(SHARE_MEDIA.SINA, profile("wb-" + phone, "微博名", "http://a/b.png"));
        Activity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tapForToast(login, R.id.img_weibo_login, str(R.string.login_succeed));
        assertEquals(phone, SpUtil.getInstance().getPhone());
    }

    @Test
    public void bindPhoneScreenRefusesAWrongCodeThenBindsTheAccount() throws Exception {
        String phone = newPhone();
        // BindPhoneActivity reads different extra keys from the register screen: platform, token,
        // username and poster.
        Activity bind = Launch.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("platform", 3).putExtra("token", "qq-" + phone).putExtra("username", "绑定者")
                .putExtra("poster", "http://app.broadcast.example/img/b.png"));
        type(bind, R.id.edit_phone_number, phone);
        String code = requestCode(bind, phone);
        Launch.idleUntil(() -> text(bind, R.id.btn_get_verify_code).equals("60s"));
        // Types a code that cannot be the real one: 000001 when the real code is 000000, otherwise
        // 000000.
        type(bind, R.id.edit_verify_code, code.equals("000000") ? "000001" : "000000");
        tapForToast(bind, R.id.btn_commit, "验证码错误");
        // After the rejected code nobody is logged in, so the stored user id is still -1.
        assertEquals(-1, SpUtil.getInstance().getUserId());

        type(bind, R.id.edit_verify_code, code);
        tapForToast(bind, R.id.btn_commit, str(R.string.bind_succeed));
        assertEquals(phone, SpUtil.getInstance().getPhone());
        assertEquals("绑定者", SpUtil.getInstance().getUserName());
        // As on the other bind screen, the close comes 1.5 seconds after success.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(bind.isFinishing());
    }
}
