/*
 * Binds LoopPageFragment's three view fields: bind wraps the target in a ViewUnbinder whose
 * constructor assigns each field by its R.id through the Finder, and unbind sets those fields back
 * to null.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welrora.shanghaibags.R;

public class LoopPageFragment$$ViewBinder<T extends LoopPageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends LoopPageFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rlBanner = finder.a(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
      target.imgBanner = finder.a(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
      target.textBannerTitle = finder.a(source, R.id.text_banner_title, "field 'textBannerTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      target.rlBanner = null;
      target.imgBanner = null;
      target.textBannerTitle = null;
      // Clearing target last means a second unbind call throws a NullPointerException at the first
      // field assignment.
      target = null;
    }
  }
}
