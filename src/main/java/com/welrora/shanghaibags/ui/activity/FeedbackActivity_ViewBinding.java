/*
 * Attaches FeedbackActivity's seven views to their ids in activity_feedback and detaches them
 * again in unbind. These are the title, the back icon, the phone and opinion inputs, the commit
 * button, the content area and the character counter. The activity's click, focus and text
 * listeners in bindEvent use these fields, so the binding has to happen before bindEvent runs.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source view given, the window's decor view is the root that all seven ids are looked
    // up under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing or the view has a
    // different type, so a layout change that drops a view fails at bind time.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.rlBtnCommit = Utils.findRequiredViewAsType(source, R.id.rl_btn_commit, "field 'rlBtnCommit'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the fields are null, so none of the activity's listeners can use them
    // anymore.
    target.textTitle = null;
    target.imgBack = null;
    target.editPhoneNumber = null;
    target.editOpinion = null;
    target.rlBtnCommit = null;
    target.rlContent = null;
    target.tvTextCount = null;
  }
}
