/*
 * Robolectric tests for the profile screen. Each test registers a user through AccountSteps and
 * opens UserInfoActivity, either from the Me tab or directly. It then drives the popups, dialogs
 * and switches the screen opens. Results are checked on screen, in SpUtil, and in one case after
 * logging in again, to show the server kept them. Third-party binding reuses
 * ThirdLoginJobTest.profile and installs fake packages so the app's install checks pass.
 */
package com.welrora.shanghaibags.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welrora.shanghaibags.Launch;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.Screens;
import com.welrora.shanghaibags.newly.DatePickerView;
import com.welrora.shanghaibags.ui.widget.SwitchButton;
import com.welrora.shanghaibags.util.SpUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.welrora.shanghaibags.ui.activity.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the profile screen: name, gender, avatar, platform binding, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        reset();
    }

    /**
     * The phone number appearing on screen marks the profile as loaded, so a user must already be
     * logged in.
     */
    static Activity openProfile() throws Exception {
        Activity info = Launch.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        Launch.idleUntil(() -> Launch.texts(info).contains(SpUtil.getInstance().getPhone()));
        return info;
    }

    /** Turns the wheel one item down, as a tap below its middle does; the wheel moves on the next frames. */
    static void turnWheel(DatePickerView wheel) {
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            wheel.computeScroll();
        }
    }

    @Test
    public void fromMeTabChangeNameAndGenderThenLogOut() throws Exception {
        String phone = newPhone();
        register(phone, "原名", "pw0001");
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity info = Launch.next(main);
        Launch.idleUntil(() -> Launch.texts(info).contains(phone));
        assertEquals("原名", text(info, R.id.text_user_nickname));
        // A newly registered user shows gender 男 and 0 points.
        assertEquals("男", text(info, R.id.text_user_gender));
        assertEquals("0", text(info, R.id.text_user_integral));

        click(info, R.id.text_user_nickname);
        PopupWindow pop = popup();
        assertEquals("原名", ((EditText) pop.getContentView().findViewById(R.id.edit_pop_nickname)).getText().toString());
        ((EditText) pop.getContentView().findViewById(R.id.edit_pop_nickname)).setText(" 新名 ");
        Launch.toastGap();
        pop.getContentView().findViewById(R.id.text_pop_commit).performClick();
        Launch.idleUntil(() -> str(R.string.modify_nickname_succeed).equals(toast()));
        assertEquals("新名", text(info, R.id.text_user_nickname));
        assertEquals("新名", SpUtil.getInstance().getUserName());
        // The Me tab's portrait text on the main screen changes as well.
        assertEquals("新名", text(main, R.id.text_portrait));

        click(info, R.id.rl_user_gender);
        pop = popup();
        // One step down from 男 selects 女.
        turnWheel(pop.getContentView().findViewById(R.id.wheelView));
        Launch.toastGap();
        pop.getContentView().findViewById(R.id.text_complete).performClick();
        Launch.idleUntil(() -> str(R.string.modify_succeed).equals(toast()));
        assertEquals("女", text(info, R.id.text_user_gender));
        assertEquals("女", SpUtil.getInstance().getUserGender());

        click(info, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_prompt_ok).performClick();
        // Logout closes the screen only after a delay, so one second is idled before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(info.isFinishing());
        assertEquals(-1, SpUtil.getInstance().getUserId());
        assertEquals(str(R.string.click_to_login), text(main, R.id.text_portrait));

        // What the server stored comes back on the next login.
        register(newPhone(), "别人", "pw0002");
        SpUtil.getInstance().clear();
        Activity login = Launch.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.edit_phone_number, phone);
        type(login, R.id.edit_password, "pw0001");
        tapForToast(login, R.id.btn_commit, str(R.string.login_succeed));
        Activity again = openProfile();
        assertEquals("新名", text(again, R.id.text_user_nickname));
        assertEquals("女", text(again, R.id.text_user_gender));
    }

    @Test
    public void emptyNameIsRefusedAndKeepsThePopupOpen() throws Exception {
        register(newPhone(), "有名", "pw0001");
        Activity info = openProfile();
        // The arrow opens the same nickname popup as the name itself.
        click(info, R.id.img_nickname_arrow);
        PopupWindow pop = popup();
        ((EditText) pop.getContentView().findViewById(R.id.edit_pop_nickname)).setText("   ");
        Launch.toastGap();
        pop.getContentView().findViewById(R.id.text_pop_commit).performClick();
        Launch.idleUntil(() -> str(R.string.null_nickname).equals(toast()));
        assertTrue(pop.isShowing());
        assertEquals("有名", text(info, R.id.text_user_nickname));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndStored() throws Exception {
        register(newPhone(), "换头像", "pw0001");
        Activity info = openProfile();
        click(info, R.id.rl_user_portrait);
        popup().getContentView().findViewById(R.id.text_album).performClick();
        // The album choice starts an ACTION_PICK for a result; its intent is needed to deliver the
        // reply.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 64×48 JPEG is written to the cache directory so the crop screen has a readable
        // file.
        File picture = new File(info.getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Activity crop = Launch.next(info);
        // The picked file Uri reaches the crop screen as a plain path in the "image" extra.
        assertEquals(picture.getPath(), crop.getIntent().getStringExtra("image"));
        Launch.toastGap();
        click(crop, R.id.text_crop_confirm);
        Launch.idleUntil(crop::isFinishing);
        assertEquals(str(R.string.upload_success), toast());
        String avatar = SpUtil.getInstance().getAvatar();
        // The failure message is the avatar itself; the stored avatar is an address under the
        // upload host.
        assertTrue(avatar, avatar.startsWith("http://upload.example/files/"));

        // The profile loaded again shows the stored avatar's address from the server.
        openProfile();
        assertEquals(avatar, SpUtil.getInstance().getAvatar());
    }

    @Test
    public void qqIsBoundAndUnboundButNotWithoutItsAppOrWhenBoundElsewhere() throws Exception {
        String phone = newPhone();
        register(phone, "绑QQ", "pw0001");
        Activity info = openProfile();
        SwitchButton qq = info.findViewById(R.id.switch_button_qq);
        Launch.toastGap();
        qq.performClick();
        // Without the QQ package installed, the switch only asks the user to install QQ.
        Launch.idleUntil(() -> str(R.string.install_qq).equals(toast()));

        shadowOf(info.getPackageManager()).installPackage(packageInfo("com.tencent.mobileqq"));
        Launch.toastGap();
        qq.performClick();
        Launch.idleUntil(() -> str(R.string.auth_cancel).equals(toast()));
        // With QQ installed but no account set, authorisation is cancelled and the switch stays
        // off.
        assertFalse(qq.isChecked());

        UMShareAPI.setAccount(SHARE_MEDIA.QQ, ThirdLoginJobTest.profile("qq-" + phone, "QQ名", "http://app.broadcast.example/img/q.png"));
        Launch.toastGap();
        qq.performClick();
        Launch.idleUntil(() -> str(R.string.bind_succeed).equals(toast()));
        // The toast and the switch state can land at different times, so the test waits for both
        // the check mark and QqAuth equal to 1.
        Launch.idleUntil(() -> qq.isChecked() && SpUtil.getInstance().getQqAuth() == 1);

        Launch.toastGap();
        qq.performClick();
        Launch.idleUntil(() -> str(R.string.unbind_succeed).equals(toast()));
        // A second tap on a bound switch unbinds the account and turns the switch off again.
        assertFalse(qq.isChecked());

        // The seeded WeChat account belongs to user 2: binding it here is refused.
        shadowOf(info.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, ThirdLoginJobTest.profile("wx-openid-2", "微信", "http://app.broadcast.example/img/w.png"));
        info.findViewById(R.id.switch_button_wechat).performClick();
        Launch.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_title) != null // not the loading dialog
                && str(R.string.bind_already).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompt_title)).getText().toString()));
        assertFalse(((SwitchButton) info.findViewById(R.id.switch_button_wechat)).isChecked());
    }

    /**
     * Only packageName is set; this is enough for the install checks above to find the package.
     */
    static PackageInfo packageInfo(String name) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        return app;
    }
}
