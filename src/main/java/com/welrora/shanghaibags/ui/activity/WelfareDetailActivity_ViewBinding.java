/*
 * Looks up twenty-two views of WelfareDetailActivity's layout and stores each in the activity's
 * field of the same name. No click listeners are set here, so the activity handles any taps
 * itself. Every lookup is required and throws when an id is absent or the view has another class,
 * so binding must follow the setting of the content view. unbind nulls all of these fields and can
 * be called once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.welrora.shanghaibags.R;

/**
 * Binds WelfareDetailActivity's header, detail, winner list, web view and retry views.
 */
public class WelfareDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind sees this and throws.
   */
  private WelfareDetailActivity target;

  @UiThread
  public WelfareDetailActivity_ViewBinding(WelfareDetailActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the window are found, the
    // header bar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareDetailActivity_ViewBinding(WelfareDetailActivity target, View source) {
    this.target = target;

    // Header views: the back, title and share views are only bound here. Their click handling is
    // not set in this class.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
    target.llWinner = Utils.findRequiredViewAsType(source, R.id.ll_winner, "field 'llWinner'", LinearLayout.class);
    target.textWinnerList = Utils.findRequiredViewAsType(source, R.id.text_winner_list, "field 'textWinnerList'", TextView.class);
    // The class given to each lookup must match the element in the layout; a NestedScrollView
    // declared as another scroll type would fail the cast check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.textNoWinner = Utils.findRequiredViewAsType(source, R.id.text_no_winner, "field 'textNoWinner'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
    // The web view class here must be the same one the layout declares, since
    // findRequiredViewAsType checks the class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.imgRetry = Utils.findRequiredViewAsType(source, R.id.img_retry, "field 'imgRetry'", ImageView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.textDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_detail_title, "field 'textDetailTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textTimeCountdown = Utils.findRequiredViewAsType(source, R.id.text_time_countdown, "field 'textTimeCountdown'", TextView.class);
    target.textGetTicket = Utils.findRequiredViewAsType(source, R.id.text_get_ticket, "field 'textGetTicket'", TextView.class);
    target.textActivityFinish = Utils.findRequiredViewAsType(source, R.id.text_activity_finish, "field 'textActivityFinish'", TextView.class);
    // If any earlier lookup throws, the fields after it stay unset and the activity is left partly
    // bound.
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor. A field added there must also be cleared
    // here.
    target.imgBack = null;
    target.textTitle = null;
    target.imgShare = null;
    target.imgDetail = null;
    target.llWinner = null;
    target.textWinnerList = null;
    target.scrollView = null;
    target.textNoWinner = null;
    target.recyclerView = null;
    target.rlFinish = null;
    target.webView = null;
    target.imgRetry = null;
    target.rlRetry = null;
    target.llNormal = null;
    target.imgTop = null;
    target.textDetailTitle = null;
    target.textTime = null;
    target.textAddress = null;
    target.textTimeCountdown = null;
    target.textGetTicket = null;
    target.textActivityFinish = null;
    target.llDetail = null;
  }
}
