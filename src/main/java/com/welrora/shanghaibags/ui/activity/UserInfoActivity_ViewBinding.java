/*
 * Looks up each view of UserInfoActivity's layout by id and stores it in the activity's field of
 * the same name. Clicks on the back image, the nickname text, the nickname arrow and the logout
 * button all go to the activity's single onClick(View), which must tell them apart by the view it
 * receives. The constructor runs on the UI thread once the layout is in place. unbind later nulls
 * every field and detaches the four listeners, and may run only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.SwitchButton;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

/**
 * Binds UserInfoActivity's views; back, nickname, nickname arrow and logout all call onClick(View).
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private UserInfoActivity target;

  /**
   * The four clickable views are kept here as well as in the activity. unbind nulls the activity's
   * fields first, so it reaches the listeners through these copies.
   */
  private View imgBackView;
  private View textUserNicknameView;
  private View imgNicknameArrowView;
  private View btnLogoutView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the whole window, so it must be called after the activity's content view is
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no img_back. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // After one debounced click, the debouncing listener ignores any further debounced click, on
    // this view or another, until the main thread runs the re-enable step it posted. A double tap
    // on back therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws both when the id is absent and when the view found is not of
    // the given class.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.switchButtonWeibo = Utils.findRequiredViewAsType(source, R.id.switch_button_weibo, "field 'switchButtonWeibo'", SwitchButton.class);
    target.switchButtonWechat = Utils.findRequiredViewAsType(source, R.id.switch_button_wechat, "field 'switchButtonWechat'", SwitchButton.class);
    target.switchButtonQq = Utils.findRequiredViewAsType(source, R.id.switch_button_qq, "field 'switchButtonQq'", SwitchButton.class);
    target.imgUserPortrait = Utils.findRequiredViewAsType(source, R.id.img_user_portrait, "field 'imgUserPortrait'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.text_user_nickname, "field 'textUserNickName' and method 'onClick'");
    target.textUserNickName = Utils.castView(view, R.id.text_user_nickname, "field 'textUserNickName'", TextView.class);
    textUserNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textUserIntegral = Utils.findRequiredViewAsType(source, R.id.text_user_integral, "field 'textUserIntegral'", TextView.class);
    target.textUserPhone = Utils.findRequiredViewAsType(source, R.id.text_user_phone, "field 'textUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_nickname_arrow, "field 'imgNicknameArrow' and method 'onClick'");
    target.imgNicknameArrow = Utils.castView(view, R.id.img_nickname_arrow, "field 'imgNicknameArrow'", ImageView.class);
    imgNicknameArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUserPortrait = Utils.findRequiredViewAsType(source, R.id.rl_user_portrait, "field 'rlUserPortrait'", RelativeLayout.class);
    target.rlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_password, "field 'rlUpdatePwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlUserGender = Utils.findRequiredViewAsType(source, R.id.rl_user_gender, "field 'rlUserGender'", RelativeLayout.class);
    target.textUserGender = Utils.findRequiredViewAsType(source, R.id.text_user_gender, "field 'textUserGender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A repeated unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no view from this binding.
    target.imgBack = null;
    target.textTitle = null;
    target.switchButtonWeibo = null;
    target.switchButtonWechat = null;
    target.switchButtonQq = null;
    target.imgUserPortrait = null;
    target.textUserNickName = null;
    target.textUserIntegral = null;
    target.textUserPhone = null;
    target.imgNicknameArrow = null;
    target.rlUserPortrait = null;
    target.rlUpdatePwd = null;
    target.btnLogout = null;
    target.rlUserGender = null;
    target.textUserGender = null;

    // The anonymous listeners capture target. Without this they would keep calling onClick on an
    // activity that has already been unbound.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    textUserNicknameView.setOnClickListener(null);
    textUserNicknameView = null;
    imgNicknameArrowView.setOnClickListener(null);
    imgNicknameArrowView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
