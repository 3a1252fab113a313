/*
 * Binds LoginActivity's views and click handlers to a root view, and undoes that binding in
 * unbind. The constructor looks up each required view by id and casts it into the activity's
 * fields. For click targets it also attaches a DebouncingOnClickListener that calls the matching
 * activity method. Each clicked view is kept in its own field so unbind can detach its listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * This field and the seven below it hold the clickable views, so unbind can remove their
   * listeners without looking them up again.
   */
  private View view2131230776;

  private View view2131230964;

  private View view2131230990;

  private View view2131230989;

  private View view2131231344;

  private View view2131231384;

  private View view2131230781;

  private View view2131230904;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // uses the quoted description in the message.
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // The description names both the field and the handler method, because this one view fills a
    // field and also triggers login().
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'login'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230776 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // posted task, so a fast double tap calls login() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The three social icons share umengThirdLogin and pass the clicked view, which the handler
    // switches on by id.
    view = Utils.findRequiredView(source, R.id.img_qq_login, "field 'imgQqLogin' and method 'umengThirdLogin'");
    target.imgQqLogin = Utils.castView(view, R.id.img_qq_login, "field 'imgQqLogin'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.umengThirdLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weixin_login, "field 'imgWeixinLogin' and method 'umengThirdLogin'");
    target.imgWeixinLogin = Utils.castView(view, R.id.img_weixin_login, "field 'imgWeixinLogin'", ImageView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.umengThirdLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_weibo_login, "field 'imgWeiboLogin' and method 'umengThirdLogin'");
    target.imgWeiboLogin = Utils.castView(view, R.id.img_weibo_login, "field 'imgWeiboLogin'", ImageView.class);
    view2131230989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.umengThirdLogin(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textPudong = Utils.findRequiredViewAsType(source, R.id.text_pudong, "field 'textPudong'", TextView.class);
    // The views from here on are bound only for clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.text_forgot_password, "method 'forgotPassword'");
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_phone_register, "method 'phoneRegister'");
    view2131231384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_have_password, "method 'notHavePassword'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notHavePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.editPhoneNumber = null;
    target.editPassword = null;
    target.btnCommit = null;
    target.imgQqLogin = null;
    target.imgWeixinLogin = null;
    target.imgWeiboLogin = null;
    target.scrollView = null;
    target.textTitle = null;
    target.textPudong = null;

    // Each listener is removed so the views no longer hold closures that reference the activity.
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230989.setOnClickListener(null);
    view2131230989 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
  }
}
