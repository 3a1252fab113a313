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
    static int mark;
    static String code(String phone) throws Exception {
        final String[] c = new String[1];
        final int from = mark;
        Launch.idleUntil(() -> {
            String s; synchronized (out) { s = new String(out.toByteArray(), from, out.size() - from, "UTF-8"); mark = out.size(); }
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

    @Test
    public void third() throws Exception {
        Activity main = Launch.startApp();
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity login = Launch.next(main);
        click(login, R.id.img_qq_login);
        System.out.println("NOACC toast: " + Explore10.toast());
        Thread.sleep(1100);
        java.util.Map<String, String> m = new java.util.HashMap<>();
        m.put("accessToken", "qq-tok-9"); m.put("uid", "u9"); m.put("screen_name", "QQ小九"); m.put("profile_image_url", "http://app.broadcast.example/img/q9.png");
        com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.QQ, m);
        click(login, R.id.img_qq_login);
        Launch.idleUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity bind = Launch.next(login);
        System.out.println("BIND: " + Launch.texts(bind));
        type(bind, R.id.edit_phone_number, "13900000019");
        click(bind, R.id.btn_get_verify_code);
        String c = code("13900000019");
        Launch.idleUntil(() -> ((TextView) bind.findViewById(R.id.btn_get_verify_code)).getText().toString().endsWith("s"));
        System.out.println("pwd visible " + bind.findViewById(R.id.edit_password).getVisibility());
        type(bind, R.id.edit_verify_code, c);
        type(bind, R.id.edit_password, "qq1234");
        type(bind, R.id.edit_confirm_password, "qq1234");
        click(bind, R.id.btn_commit);
        Launch.idleUntil(() -> SpUtil.getInstance().getPhone().equals("13900000019"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("after: bind finishing " + bind.isFinishing() + " login finishing " + login.isFinishing() + " " + Explore10.toast() + " " + SpUtil.getInstance().getUserName());
        System.out.println("ME after: " + Launch.texts(main));
    }

    static Activity register(String phone, String name, String pwd) throws Exception {
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RegisterOrUpdatePwdActivity.class).putExtra("key_type", 1);
        Activity reg = Launch.start(i);
        type(reg, R.id.edit_phone_number, phone);
        click(reg, R.id.btn_get_verify_code);
        String c = code(phone);
        type(reg, R.id.edit_nick_name, name);
        click(reg, R.id.rl_choose_gender);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_complete).performClick();
        type(reg, R.id.edit_verify_code, c);
        type(reg, R.id.edit_password, pwd);
        type(reg, R.id.edit_confirm_password, pwd);
        click(reg, R.id.img_switch);
        click(reg, R.id.btn_commit);
        Launch.idleUntil(() -> phone.equals(SpUtil.getInstance().getPhone()));
        return reg;
    }
    static PopupWindow pop() { return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }

    @Test
    public void profile() throws Exception {
        Activity main = Launch.startApp();
        register("13900000029", "资料", "pp1234");
        Thread.sleep(1100);
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity info = Launch.next(main);
        Launch.idleUntil(() -> Launch.texts(info).contains("13900000029"));
        System.out.println("INFO: " + Launch.texts(info));
        click(info, R.id.text_user_nickname);
        PopupWindow p = pop();
        ((EditText) p.getContentView().findViewById(R.id.edit_pop_nickname)).setText("改名");
        p.getContentView().findViewById(R.id.text_pop_commit).performClick();
        Launch.idleUntil(() -> Launch.texts(info).contains("改名"));
        System.out.println("NAME toast " + Explore10.toast() + " sp " + SpUtil.getInstance().getUserName() + " ME " + Launch.texts(main));
        Thread.sleep(1100);
        click(info, R.id.rl_user_gender);
        p = pop();
        com.welrora.shanghaibags.newly.DatePickerView w = p.getContentView().findViewById(R.id.wheelView);
        System.out.println("wheel h " + w.getHeight() + " val " + w.getValue());
        w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DPAD_DOWN));
        for (int k = 0; k < 30; k++) { ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); w.computeScroll(); }
        System.out.println("wheel val " + w.getValue());
        p.getContentView().findViewById(R.id.text_complete).performClick();
        Launch.idleUntil(() -> "修改成功".equals(Explore10.toast()) || Explore10.toast().contains("失败"));
        System.out.println("GENDER toast " + Explore10.toast() + " sp " + SpUtil.getInstance().getUserGender() + " texts " + Launch.texts(info));
    }

    @Test
    public void profile2() throws Exception {
        Activity main = Launch.startApp();
        register("13900000039", "头像", "pp1234");
        Thread.sleep(1100);
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity info = Launch.next(main);
        Launch.idleUntil(() -> Launch.texts(info).contains("13900000039"));
        click(info, R.id.rl_user_portrait);
        pop().getContentView().findViewById(R.id.text_album).performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        System.out.println("PICK " + pick);
        java.io.File f = new java.io.File(info.getCacheDir(), "pic.jpg");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o); }
        org.robolectric.Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        Activity crop = Launch.next(info);
        System.out.println("CROP " + Launch.texts(crop));
        click(crop, R.id.text_crop_confirm);
        Launch.idleUntil(() -> crop.isFinishing());
        System.out.println("AVATAR toast " + Explore10.toast() + " sp " + SpUtil.getInstance().getAvatar());
        Thread.sleep(1100);
        java.util.Map<String, String> m = new java.util.HashMap<>();
        m.put("accessToken", "qq-tok-39"); m.put("screen_name", "QQ39"); m.put("profile_image_url", "http://app.broadcast.example/img/q39.png");
        com.umeng.socialize.UMShareAPI.setAccount(com.umeng.socialize.bean.SHARE_MEDIA.QQ, m);
        android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo(); pi.packageName = "com.tencent.mobileqq";
        org.robolectric.Shadows.shadowOf(info.getPackageManager()).installPackage(pi);
        info.findViewById(R.id.switch_button_qq).performClick();
        Launch.idleUntil(() -> ((com.welrora.shanghaibags.ui.widget.SwitchButton) info.findViewById(R.id.switch_button_qq)).isChecked());
        System.out.println("BIND toast " + Explore10.toast());
        Thread.sleep(1100);
        info.findViewById(R.id.switch_button_qq).performClick();
        Launch.idleUntil(() -> !((com.welrora.shanghaibags.ui.widget.SwitchButton) info.findViewById(R.id.switch_button_qq)).isChecked());
        System.out.println("UNBIND toast " + Explore10.toast());
        Thread.sleep(1100);
        click(info, R.id.btn_logout);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.dialog_prompt_ok).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("LOGOUT info finishing " + info.isFinishing() + " sp " + SpUtil.getInstance().getUserId() + " ME " + Launch.texts(main));
    }

    @Test
    public void misc() throws Exception {
        Activity main = Launch.startApp();
        register("13900000049", "豆子", "pp1234");
        Thread.sleep(1100);
        click(main, R.id.rl_slide_magic_bean);
        Activity bean = Launch.next(main);
        Launch.idleUntil(() -> Launch.texts(bean).size() > 4);
        ShadowLooper.idleMainLooper();
        System.out.println("BEAN " + Launch.texts(bean));
        click(main, R.id.rl_me);
        click(main, R.id.rl_feedback);
        Activity fb = Launch.next(main);
        System.out.println("FB " + Launch.texts(fb));
        click(fb, R.id.rl_btn_commit);
        System.out.println("FB untouched toast " + Explore10.toast());
        Thread.sleep(1100);
        fb.findViewById(R.id.edit_opinion).requestFocus();
        ShadowLooper.idleMainLooper();
        System.out.println("FB focused " + Launch.texts(fb));
        click(fb, R.id.rl_btn_commit);
        System.out.println("FB empty toast " + Explore10.toast());
        Thread.sleep(1100);
        type(fb, R.id.edit_opinion, "很好用");
        System.out.println("FB typed " + Launch.texts(fb));
        click(fb, R.id.rl_btn_commit);
        Launch.idleUntil(() -> fb.isFinishing());
        System.out.println("FB toast " + Explore10.toast());
        click(main, R.id.rl_about_app);
        Activity about = Launch.next(main);
        System.out.println("ABOUT " + Launch.texts(about));
        click(main, R.id.ll_left_subscribe);
        Activity sub = Launch.next(main);
        Launch.idleUntil(() -> ((android.support.v7.widget.RecyclerView) sub.findViewById(R.id.recycler_view)).getChildCount() > 0);
        System.out.println("SUB " + Launch.texts(sub));
    }

    @Test
    public void pwd() throws Exception {
        Activity main = Launch.startApp();
        register("13900000059", "密码", "pp1234");
        Thread.sleep(1100);
        click(main, R.id.rl_me);
        click(main, R.id.text_portrait);
        Activity info = Launch.next(main);
        click(info, R.id.rl_update_password);
        Activity upd = Launch.next(info);
        System.out.println("UPD " + Launch.texts(upd));
        click(upd, R.id.btn_get_verify_code);
        String c = code("13900000059");
        type(upd, R.id.edit_verify_code, "000000".equals(c) ? "111111" : "000000");
        type(upd, R.id.edit_password, "new999");
        type(upd, R.id.edit_confirm_password, "new999");
        Thread.sleep(1100);
        click(upd, R.id.btn_commit);
        Launch.idleUntil(() -> Explore10.toast().contains("验证码"));
        System.out.println("WRONG CODE toast " + Explore10.toast());
        type(upd, R.id.edit_verify_code, c);
        click(upd, R.id.btn_commit);
        Launch.idleUntil(() -> upd.isFinishing());
        ShadowLooper.idleMainLooper();
        System.out.println("UPD done: info finishing " + info.isFinishing() + " sp " + SpUtil.getInstance().getUserId() + " ME " + Launch.texts(main));
        Activity login = Launch.next(upd);
        System.out.println("LOGIN " + login);
        click(login, R.id.text_forgot_password);
        Activity fg = Launch.next(login);
        System.out.println("FORGOT " + Launch.texts(fg));
        type(fg, R.id.edit_phone_number, "13900000059");
        click(fg, R.id.btn_get_verify_code);
        Thread.sleep(300);
        c = code("13900000059");
        System.out.println("code " + c);
    }

    @Test
    public void bindsub() throws Exception {
        Activity main = Launch.startApp();
        Activity bp = Launch.start(new android.content.Intent(main, BindPhoneActivity.class).putExtra("platform", 2).putExtra("token", "wb-tok-69").putExtra("username", "微博六九").putExtra("poster", "http://app.broadcast.example/img/w69.png"));
        System.out.println("BP " + Launch.texts(bp));
        type(bp, R.id.edit_phone_number, "13900000069");
        click(bp, R.id.btn_get_verify_code);
        String c = code("13900000069");
        type(bp, R.id.edit_verify_code, c);
        click(bp, R.id.btn_commit);
        Launch.idleUntil(() -> "13900000069".equals(SpUtil.getInstance().getPhone()));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("BP done " + bp.isFinishing() + " " + Explore10.toast() + " " + SpUtil.getInstance().getUserName() + " drawer " + ((TextView) main.findViewById(R.id.text_avator)).getText());
        Thread.sleep(1100);
        click(main, R.id.ll_left_subscribe);
        Activity sub = Launch.next(main);
        android.support.v7.widget.RecyclerView rv = sub.findViewById(R.id.recycler_view);
        Launch.idleUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(1).performClick();
        Launch.idleUntil(() -> Explore10.toast() != null && Explore10.toast().contains("订阅"));
        System.out.println("SUB toast " + Explore10.toast());
        ShadowLooper.idleMainLooper();
        for (int k = 0; k < rv.getChildCount(); k++) {
            android.widget.ImageView iv = rv.getChildAt(k).findViewById(R.id.img_subscribed);
            System.out.println(k + " " + org.robolectric.Shadows.shadowOf(iv.getDrawable()).getCreatedFromResId() + " " + R.drawable.ic_already_subscribed);
        }
    }
}
