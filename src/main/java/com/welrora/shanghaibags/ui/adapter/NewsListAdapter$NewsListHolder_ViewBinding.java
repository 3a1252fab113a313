/*
 * Binds each view field of NewsListAdapter.NewsListHolder to the view with the matching id inside
 * an inflated news row, and clears those fields again later. The constructor does every lookup at
 * once. unbind nulls the same thirteen fields and drops its reference to the holder, so it may run
 * only once per binding.
 */
package com.welrora.shanghaibags.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

import org.zendanor.carousel.CarouselView;

public class NewsListAdapter$NewsListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private NewsListAdapter.NewsListHolder target;

  @UiThread
  public NewsListAdapter$NewsListHolder_ViewBinding(NewsListAdapter.NewsListHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. It fails when the id is missing from source or the view is not of
    // the given class, and the quoted field name describes the failing field in the error.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textProducer = Utils.findRequiredViewAsType(source, R.id.text_producer, "field 'textProducer'", TextView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTag = Utils.findRequiredViewAsType(source, R.id.text_tag, "field 'textTag'", TextView.class);
    // The avatar view must be a RoundedImageView, matching the holder's field type, or the lookup
    // fails.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_reporter_avatar, "field 'imgAvatar'", RoundedImageView.class);
    target.textReportName = Utils.findRequiredViewAsType(source, R.id.text_reporter_name, "field 'textReportName'", TextView.class);
    target.rlReporter = Utils.findRequiredViewAsType(source, R.id.rl_reporter, "field 'rlReporter'", RelativeLayout.class);
    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselView.class);
    target.rlCarousel = Utils.findRequiredViewAsType(source, R.id.rl_carousel, "field 'rlCarousel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below still reaches the holder.
    NewsListAdapter.NewsListHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitle = null;
    target.textTime = null;
    target.textProducer = null;
    target.imgVideo = null;
    target.llBottom = null;
    target.textTitle = null;
    target.textTag = null;
    target.imgAvatar = null;
    target.textReportName = null;
    target.rlReporter = null;
    target.rlNormal = null;
    target.carouselView = null;
    target.rlCarousel = null;
  }
}
