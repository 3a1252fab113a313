/*
 * Wires a ContentVideoHolder to its video layout. The constructor copies eight views into the
 * holder's fields and puts a click listener on img_full_small that calls the holder's setFull().
 * The listener is a debouncing one, so rapid repeat taps are dropped. unbind() reverses both steps
 * by nulling the fields and detaching the listener, and it may run only once.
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

public class StudioDetailsAdapterB$ContentVideoHolder_ViewBinding implements Unbinder {
  private StudioDetailsAdapterB.ContentVideoHolder target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View view2131230926;

  @UiThread
  public StudioDetailsAdapterB$ContentVideoHolder_ViewBinding(final StudioDetailsAdapterB.ContentVideoHolder target,
      View source) {
    this.target = target;

    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.videoController, "field 'videoController'", VideoControllerLittle.class);
    target.rlVideoLoading = Utils.findRequiredViewAsType(source, R.id.rl_video_loading, "field 'rlVideoLoading'", RelativeLayout.class);
    target.rlImgVideo = Utils.findRequiredViewAsType(source, R.id.rl_img_video, "field 'rlImgVideo'", RelativeLayout.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
    // viewPrepared is looked up as a plain View, so no type check is made for it.
    target.viewPrepared = Utils.findRequiredView(source, R.id.view_prepared, "field 'viewPrepared'");
    view2131230926 = Utils.findRequiredView(source, R.id.img_full_small, "method 'setFull'");
    // target is final so the anonymous listener can call setFull() on it; the listener holds on to
    // that holder until unbind().
    view2131230926.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFull();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailsAdapterB.ContentVideoHolder target = this.target;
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

    // Detaching the listener drops the reference to target that the anonymous class holds.
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
  }
}
