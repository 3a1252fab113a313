/*
 * Connects a VideoControllerLittle to the views of its layout. The constructor looks up each
 * required view by resource id, casts it and stores it in the target's fields. It also attaches
 * debounced click listeners, so a tap on the parent layout calls showOrHideController and a tap on
 * the play/pause image calls setVideoPlayOrPause. unbind undoes this by nulling the target's
 * fields and detaching both listeners, and it may succeed only once per binding.
 */
package com.welrora.shanghaibags.ui.widget.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class VideoControllerLittle_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private VideoControllerLittle target;

  /**
   * Holds the rl_parent view so that unbind can later remove its click listener without another
   * lookup.
   */
  private View view2131231208;

  private View view2131230956;

  @UiThread
  public VideoControllerLittle_ViewBinding(VideoControllerLittle target) {
    // The controller itself is used as the root to search, so every bound id must exist inside the
    // controller's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public VideoControllerLittle_ViewBinding(final VideoControllerLittle target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent' and method 'showOrHideController'");
    target.rlParent = Utils.castView(view, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    view2131231208 = view;
    // The anonymous listener captures target, which is why unbind must later detach it for the
    // view to stop referencing the controller.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideController();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_video_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_play_pause, "field 'imgPlayPause' and method 'setVideoPlayOrPause'");
    target.imgPlayPause = Utils.castView(view, R.id.img_play_pause, "field 'imgPlayPause'", ImageView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideoPlayOrPause();
      }
    });
    // Unlike in VideoController, img_full_small is bound here only as a field, with no click
    // handler.
    target.imgFullSmall = Utils.findRequiredViewAsType(source, R.id.img_full_small, "field 'imgFullSmall'", ImageView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.text_totalTime, "field 'textTotalTime'", TextView.class);
    target.textCurrentTime = Utils.findRequiredViewAsType(source, R.id.text_currentTime, "field 'textCurrentTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.video_controller_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoControllerLittle target = this.target;
    // A second unbind fails here before any field is touched, rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.textTitle = null;
    target.imgPlayPause = null;
    target.imgFullSmall = null;
    target.textTotalTime = null;
    target.textCurrentTime = null;
    target.seekbar = null;
    target.rlBottomBar = null;
    target.progressBar = null;

    // Listeners are removed only after the target fields are nulled; the local copy of target
    // keeps that nulling possible after this.target is cleared.
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
