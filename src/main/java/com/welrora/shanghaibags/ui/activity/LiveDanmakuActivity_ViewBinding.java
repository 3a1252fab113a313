/*
 * Binds the live-danmaku screen's views from a root view into the fields of a LiveDanmakuActivity
 * using ButterKnife helpers, and wires four clickable views to three of the activity's methods.
 * The base class binds its own views first, through the super call, and clears them last.
 * Construction and unbind() form a pair: unbind() clears every field this class set, detaches
 * every listener it added and may run only once per binding.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;
import com.welrora.shanghaibags.ui.widget.TfEditView;

public class LiveDanmakuActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  /**
   * Held so unbind() can reach the activity; set to null there, which is how a second unbind() is
   * detected.
   */
  private LiveDanmakuActivity target;

  /**
   * Click targets are kept apart from the activity's fields so unbind() can still remove their
   * listeners after those fields are nulled; the rl_video_market view has no activity field at
   * all.
   */
  private View imgDicussClickView;
  private View viewDicussClickView;
  private View imgLikeClickView;
  private View rlVideoMarketClickView;

  @UiThread
  public LiveDanmakuActivity_ViewBinding(LiveDanmakuActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDanmakuActivity_ViewBinding(final LiveDanmakuActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the requested class,
    // so a layout change that breaks a binding fails here when the screen opens instead of later
    // in use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.imgAudio = Utils.findRequiredViewAsType(source, R.id.img_audio, "field 'imgAudio'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    // Found once as a plain View and then cast for the field, so the field and the click listener
    // share the same instance.
    view = Utils.findRequiredView(source, R.id.img_dicuss, "field 'imgDicuss' and method 'openDicuss'");
    target.imgDicuss = Utils.castView(view, R.id.img_dicuss, "field 'imgDicuss'", ImageView.class);
    imgDicussClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap calls openDicuss once; the anonymous listener captures target, which is why
    // unbind() must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDicuss();
      }
    });
    // The icon and this separate view both open the discussion, giving two tap targets for one
    // action.
    view = Utils.findRequiredView(source, R.id.view_dicuss, "field 'viewDicuss' and method 'openDicuss'");
    target.viewDicuss = view;
    viewDicussClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDicuss();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'likeOrCancelLike'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    imgLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOrCancelLike();
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_market_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.textInputNum = Utils.findRequiredViewAsType(source, R.id.text_input_num, "field 'textInputNum'", TextView.class);
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", TfEditView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    target.rlDicussList = Utils.findRequiredViewAsType(source, R.id.rl_dicuss_list, "field 'rlDicussList'", RelativeLayout.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_market_top_bar, "field 'rlTopBar'", RelativeLayout.class);
    // Bound only for its click, which toggles the video controller; no activity field refers to
    // this view.
    view = Utils.findRequiredView(source, R.id.rl_video_market, "method 'showOrHideVideoController'");
    rlVideoMarketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideVideoController();
      }
    });
  }

  @Override
  public void unbind() {
    LiveDanmakuActivity target = this.target;
    // A second call on the same binding fails here rather than clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.imgAudio = null;
    target.progressbar = null;
    target.imgBack = null;
    target.textTitle = null;
    target.imgShare = null;
    target.imgDicuss = null;
    target.viewDicuss = null;
    target.imgLike = null;
    target.rlBottomBar = null;
    target.btnSend = null;
    target.textInputNum = null;
    target.editInput = null;
    target.rlInput = null;
    target.rlDicussList = null;
    target.rlTopBar = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    imgDicussClickView.setOnClickListener(null);
    imgDicussClickView = null;
    viewDicussClickView.setOnClickListener(null);
    viewDicussClickView = null;
    imgLikeClickView.setOnClickListener(null);
    imgLikeClickView = null;
    rlVideoMarketClickView.setOnClickListener(null);
    rlVideoMarketClickView = null;

    // The base class clears its bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
