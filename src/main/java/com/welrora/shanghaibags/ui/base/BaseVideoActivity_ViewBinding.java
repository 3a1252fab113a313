/*
 * Binds the video screen's views into a BaseVideoActivity's fields and clears them again. The
 * constructor looks up each view by id under a root view and stores it in the matching field.
 * unbind nulls those same fields and detaches this binder from the activity, so it can run only
 * once. No click listeners are attached, so unbinding has nothing else to release.
 */
package com.welrora.shanghaibags.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.HorizontalProgressView;
import com.welrora.shanghaibags.ui.widget.video.VideoController;
import com.welrora.shanghaibags.ui.widget.video.VideoView;

public class BaseVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private BaseVideoActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must be called after the activity has
   * set its content view; otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public BaseVideoActivity_ViewBinding(BaseVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVideoActivity_ViewBinding(BaseVideoActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field from the description
    // string, if the id is missing under source or the view is not of the given class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.videoController, "field 'videoController'", VideoController.class);
    target.rlVideoLoading = Utils.findRequiredViewAsType(source, R.id.rl_video_loading, "field 'rlVideoLoading'", RelativeLayout.class);
    target.rlImgVideo = Utils.findRequiredViewAsType(source, R.id.rl_img_video, "field 'rlImgVideo'", RelativeLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
    // Bound as a plain View, so no type check is applied to it.
    target.viewPrepared = Utils.findRequiredView(source, R.id.view_prepared, "field 'viewPrepared'");
    target.verticalSeekBarWrapper = Utils.findRequiredViewAsType(source, R.id.vertical_seekbar_wrapper, "field 'verticalSeekBarWrapper'", VerticalSeekBarWrapper.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.vertical_seekbar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.rlVolumeController = Utils.findRequiredViewAsType(source, R.id.rl_volume_controller, "field 'rlVolumeController'", RelativeLayout.class);
    target.horizontalProgressView = Utils.findRequiredViewAsType(source, R.id.progress_volume, "field 'horizontalProgressView'", HorizontalProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoActivity target = this.target;
    // The target is read into a local before the field is cleared, so a repeated call fails at
    // once instead of nulling fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoController = null;
    target.rlVideoLoading = null;
    target.rlImgVideo = null;
    target.imgVideo = null;
    target.imgLiveAction = null;
    target.viewPrepared = null;
    target.verticalSeekBarWrapper = null;
    target.verticalSeekBar = null;
    target.rlVolumeController = null;
    target.horizontalProgressView = null;
  }
}
