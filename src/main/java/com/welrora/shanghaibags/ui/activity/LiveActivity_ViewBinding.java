/*
 * Binds LiveActivity's view fields to views looked up by id, after the base class has bound its
 * own, and clears them again in unbind. The one-argument constructor searches the window's decor
 * view, and each lookup requires the view to exist with the stated type. A second unbind throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;

public class LiveActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    super(target, source);
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlTop'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.llColumn = Utils.findRequiredViewAsType(source, R.id.ll_column, "field 'llColumn'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlTop = null;
    target.textTitle = null;
    target.llColumn = null;
    target.frameLayout = null;
    target.llRetry = null;
    target.rlLoading = null;
    target.imgAudio = null;

    // The base class releases its own bindings only after this class's fields have been cleared.
    super.unbind();
  }
}
