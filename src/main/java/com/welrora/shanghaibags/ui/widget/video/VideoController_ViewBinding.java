/*
 * Connects a VideoController to the views of its layout. The constructor finds each required view
 * by resource id, casts it to its widget type and stores it in the target's fields. It also
 * attaches debounced click listeners to five views: the parent layout, play/pause, full/small,
 * lock and back. These forward to showOrHideController, setVideoPlayOrPause, setFullOrSmall,
 * setLock and onBack. unbind nulls every target field and then detaches the five listeners, and
 * calling it a second time throws.
 */
package com.welrora.shanghaibags.ui.widget.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class VideoController_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks a binding that can no longer be unbound.
   */
  private VideoController target;

  /**
   * This field and the four view fields after it keep the clickable views, so that unbind can
   * remove their listeners.
   */
  private View view2131231208;

  private View view2131230956;

  private View view2131230926;

  private View view2131230983;

  private View view2131230941;

  @UiThread
  public VideoController_ViewBinding(VideoController target) {
    // Searching from the controller itself means all ids below must be found within the
    // controller's own hierarchy.
    this(target, target);
  }

  @UiThread
  public VideoController_ViewBinding(final VideoController target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with this description in the message, so the
    // layout must contain every view named in this constructor.
    view = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent' and method 'showOrHideController'");
    target.rlParent = Utils.castView(view, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    view2131231208 = view;
    // A debounced listener ignores a repeat click until the main thread has re-enabled it, so a
    // fast double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideController();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_video_title, "field 'textTitle'", TextView.class);
    // The top bar is stored as a field but gets no click handler.
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_play_pause, "field 'imgPlayPause' and method 'setVideoPlayOrPause'");
    target.imgPlayPause = Utils.castView(view, R.id.img_play_pause, "field 'imgPlayPause'", ImageView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideoPlayOrPause();
      }
    });
    // Unlike in VideoControllerLittle, this image both fills imgFullSmall and forwards taps to
    // setFullOrSmall.
    view = Utils.findRequiredView(source, R.id.img_full_small, "field 'imgFullSmall' and method 'setFullOrSmall'");
    target.imgFullSmall = Utils.castView(view, R.id.img_full_small, "field 'imgFullSmall'", ImageView.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFullOrSmall();
      }
    });
    target.imgVolume = Utils.findRequiredViewAsType(source, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.text_totalTime, "field 'textTotalTime'", TextView.class);
    target.textCurrentTime = Utils.findRequiredViewAsType(source, R.id.text_currentTime, "field 'textCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    // The lock image is bound the same way, with the view both stored in a field and given a
    // listener that calls setLock.
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imgLock' and method 'setLock'");
    target.imgLock = Utils.castView(view, R.id.img_lock, "field 'imgLock'", ImageView.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLock();
      }
    });
    target.imgCrop = Utils.findRequiredViewAsType(source, R.id.img_crop, "field 'imgCrop'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_video_share, "field 'imgShare'", ImageView.class);
    target.llShareCrop = Utils.findRequiredViewAsType(source, R.id.ll_share_crop, "field 'llShareCrop'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_controller_progress, "field 'progressBar'", ProgressBar.class);
    // The back image is looked up only to receive a click that calls onBack. No target field is
    // assigned, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.img_video_back, "method 'onBack'");
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoController target = this.target;
    // Fails fast on a repeated unbind, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy of target, because this.target is already null at
    // this point.
    target.rlParent = null;
    target.textTitle = null;
    target.llTopBar = null;
    target.imgPlayPause = null;
    target.imgFullSmall = null;
    target.imgVolume = null;
    target.textTotalTime = null;
    target.textCurrentTime = null;
    target.seekbar = null;
    target.rlBottomBar = null;
    target.imgLock = null;
    target.imgCrop = null;
    target.imgShare = null;
    target.llShareCrop = null;
    target.progressBar = null;

    // Each anonymous listener captures target, so detaching it stops the view from keeping the
    // controller reachable.
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
