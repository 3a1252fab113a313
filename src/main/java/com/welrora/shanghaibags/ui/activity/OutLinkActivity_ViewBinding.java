/*
 * Binds the six views of the external-link screen to fields of an OutLinkActivity and clears them
 * again on unbind, with no click handlers. The constructor finds each view by id under the source
 * view and throws if one is missing or of the wrong type. unbind nulls the fields and may run only
 * once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.HorizontalProgressView;

public class OutLinkActivity_ViewBinding implements Unbinder {
  private OutLinkActivity target;

  @UiThread
  public OutLinkActivity_ViewBinding(OutLinkActivity target) {
    // Searches from the window's decor view, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutLinkActivity_ViewBinding(OutLinkActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", HorizontalProgressView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutLinkActivity target = this.target;
    // The cleared target marks the binding as spent, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textTitle = null;
    target.imgRefresh = null;
    target.imgShare = null;
    target.progressView = null;
    target.webView = null;
  }
}
