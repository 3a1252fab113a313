/*
 * Connects a ContentVideoHolder to the views of its video layout and routes taps on the
 * full-screen button to the holder's setFull. The constructor assigns eight view fields and
 * installs the click listener. unbind reverses both steps: it clears the fields and removes the
 * listener, so the button no longer calls into a released holder. The button is kept in its own
 * field because the holder has no field for it, yet unbind still needs it.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.video.VideoControllerLittle;
import com.welrora.shanghaibags.ui.widget.video.VideoView;

public class StudioDetailsAdapter$ContentVideoHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapter.ContentVideoHolder target;

  /**
   * Kept only so unbind can remove the listener installed in the constructor.
   */
  private View viewImgFullSmall;

  @UiThread
  public StudioDetailsAdapter$ContentVideoHolder_ViewBinding(final StudioDetailsAdapter.ContentVideoHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.videoController, "field 'videoController'", VideoControllerLittle.class);
    target.rlVideoLoading = Utils.findRequiredViewAsType(source, R.id.rl_video_loading, "field 'rlVideoLoading'", RelativeLayout.class);
    target.rlImgVideo = Utils.findRequiredViewAsType(source, R.id.rl_img_video, "field 'rlImgVideo'", RelativeLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
    // Uses the untyped lookup because the holder field is a plain View.
    target.viewPrepared = Utils.findRequiredView(source, R.id.view_prepared, "field 'viewPrepared'");
    // The description names the method the click drives, so a missing button is reported against
    // setFull.
    viewImgFullSmall = Utils.findRequiredView(source, R.id.img_full_small, "method 'setFull'");
    // The debouncing listener filters out rapid repeated taps, so setFull runs once per burst.
    viewImgFullSmall.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFull();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapter.ContentVideoHolder target = this.target;
    // Fails on a second call, since target is cleared below before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textContent = null;
    target.videoView = null;
    target.videoController = null;
    target.rlVideoLoading = null;
    target.rlImgVideo = null;
    target.imgVideo = null;
    target.imgLiveAction = null;
    target.viewPrepared = null;

    // Without this the button would keep the anonymous listener, which holds the holder through
    // its captured target.
    viewImgFullSmall.setOnClickListener(null);
    viewImgFullSmall = null;
  }
}
