/*
 * Binds the thirteen views of the live details screen into LiveDetailsActivity's @BindView fields,
 * after the base class binds its own, and nulls them again in unbind(). No click listeners are set
 * here; the activity attaches its own in bindEvent, so unbind() has none to remove.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;

public class LiveDetailsActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  /**
   * Cleared by unbind(), which uses the null value to reject a second call.
   */
  private LiveDetailsActivity target;

  @UiThread
  public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so layout ids and
    // field types must agree before the screen can open.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // The imgLivePoster field is filled from the view with id img_video, so renaming either side
    // means updating this line.
    target.imgLivePoster = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgLivePoster'", ImageView.class);
    target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
    target.textLiveTitle = Utils.findRequiredViewAsType(source, R.id.text_live_title, "field 'textLiveTitle'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    target.rlLiveTitle = Utils.findRequiredViewAsType(source, R.id.rl_live_title, "field 'rlLiveTitle'", RelativeLayout.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    LiveDetailsActivity target = this.target;
    // A second unbind() on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.imgBack = null;
    target.textTitle = null;
    target.imgLivePoster = null;
    target.imgLiveAction = null;
    target.textLiveTitle = null;
    target.textStartTime = null;
    target.textIntro = null;
    target.rlLiveTitle = null;
    target.textNotData = null;
    target.rlLoading = null;
    target.llRetry = null;
    target.scrollView = null;

    // Base class bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
