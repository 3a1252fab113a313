/*
 * Binds the activity's view fields to views found by id in a source view, and gives two buttons
 * debounced click listeners that call the activity's getVerifyCode and commit methods. Each lookup
 * is required, so Butter Knife's Utils throws if an id is missing or a view has the wrong type.
 * unbind undoes the work: it nulls every bound field and detaches both listeners, and it can run
 * only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class RegisterOrUpdatePwdActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, which marks the binding as cleared.
   */
  private RegisterOrUpdatePwdActivity target;

  /**
   * Kept so unbind can still detach the verify-code listener after the activity's button field has
   * been nulled.
   */
  private View getVerifyCodeView;

  /**
   * The commit button has no activity field, so this reference is unbind's only handle for
   * removing its listener.
   */
  private View commitView;

  @UiThread
  public RegisterOrUpdatePwdActivity_ViewBinding(RegisterOrUpdatePwdActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOrUpdatePwdActivity_ViewBinding(final RegisterOrUpdatePwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
    // The view is found once as a plain View, and that same reference serves the field cast, the
    // listener and the later detach.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'getVerifyCode'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    getVerifyCodeView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps, so a quick double tap does not
    // call getVerifyCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVerifyCode();
      }
    });
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.imgSwitch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    target.textUserAgreement = Utils.findRequiredViewAsType(source, R.id.text_user_agreement, "field 'textUserAgreement'", TextView.class);
    target.editNickName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'editNickName'", EditText.class);
    target.rlChooseGender = Utils.findRequiredViewAsType(source, R.id.rl_choose_gender, "field 'rlChooseGender'", RelativeLayout.class);
    target.textGender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'textGender'", TextView.class);
    target.imgChooseGender = Utils.findRequiredViewAsType(source, R.id.img_choose_gender, "field 'imgChooseGender'", ImageView.class);
    // Only the click method is bound here, and no activity field receives this button.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrUpdatePwdActivity target = this.target;
    // A second unbind call fails here rather than acting on state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.rlTop = null;
    target.editPhoneNumber = null;
    target.editVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.editPassword = null;
    target.editConfirmPassword = null;
    target.llAgreement = null;
    target.imgSwitch = null;
    target.textUserAgreement = null;
    target.editNickName = null;
    target.rlChooseGender = null;
    target.textGender = null;
    target.imgChooseGender = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
