package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

/**
 * Binds LoopPageFragment's banner views for butterknife 8.8.1, as its LoopPageFragment$$ViewBinder does for the older one.
 */
public class LoopPageFragment_ViewBinding implements Unbinder {
  private LoopPageFragment target;

  @UiThread
  public LoopPageFragment_ViewBinding(LoopPageFragment target, View source) {
    this.target = target;

    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.textBannerTitle = Utils.findRequiredViewAsType(source, R.id.text_banner_title, "field 'textBannerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoopPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBanner = null;
    target.imgBanner = null;
    target.textBannerTitle = null;
  }
}
