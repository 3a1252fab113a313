/*
 * Binds seventeen views of the album screen to AlbumActivity's fields through ButterKnife's Utils
 * lookups and clears them again in unbind(). No click listeners are set here, because the activity
 * installs its own in bindEvent. The binding can be released only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.DragSlopLayout;

public class AlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the bindings were already
   * released.
   */
  private AlbumActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set.
   */
  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // given class, so a layout change that drops or retypes a view fails here rather than later.
    target.viewPageMain = Utils.findRequiredViewAsType(source, R.id.view_page_main, "field 'viewPageMain'", ViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.textNumberSum = Utils.findRequiredViewAsType(source, R.id.text_number_sum, "field 'textNumberSum'", TextView.class);
    target.textNumberNow = Utils.findRequiredViewAsType(source, R.id.text_number_now, "field 'textNumberNow'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textEditor = Utils.findRequiredViewAsType(source, R.id.text_editor, "field 'textEditor'", TextView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // scrollView is found under the nested_scroll_view id, so the field name and the id differ.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.textHideNumberSum = Utils.findRequiredViewAsType(source, R.id.text_hide_number_sum, "field 'textHideNumberSum'", TextView.class);
    target.textHideNumberNow = Utils.findRequiredViewAsType(source, R.id.text_hide_number_now, "field 'textHideNumberNow'", TextView.class);
    target.rlHide = Utils.findRequiredViewAsType(source, R.id.rl_hide, "field 'rlHide'", RelativeLayout.class);
    target.dragSlopLayout = Utils.findRequiredViewAsType(source, R.id.drag_slop_layout, "field 'dragSlopLayout'", DragSlopLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, since this binding attached no listeners.
    target.viewPageMain = null;
    target.imgBack = null;
    target.imgShare = null;
    target.textNumberSum = null;
    target.textNumberNow = null;
    target.textContent = null;
    target.textTitle = null;
    target.textDate = null;
    target.textEditor = null;
    target.rlRetry = null;
    target.rlTop = null;
    target.scrollView = null;
    target.textHideNumberSum = null;
    target.textHideNumberNow = null;
    target.rlHide = null;
    target.dragSlopLayout = null;
    target.llNormal = null;
  }
}
