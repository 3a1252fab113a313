/*
 * Connects the views of an inflated layout to a MeFragment and later disconnects them. The
 * constructor looks up each view by id in the source view, writes twelve of them into the
 * fragment's fields, and gives seven views a click listener that forwards to the fragment's single
 * onClick method. The seven clickable views are also kept here so that unbind can detach their
 * listeners. unbind must come after construction and may run only once; a second call throws.
 */
package com.welrora.shanghaibags.ui.fragment;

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
import com.welrora.shanghaibags.ui.widget.NewSwitchButton;
import com.welrora.shanghaibags.ui.widget.roundImage.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
   * cleared.
   */
  private MeFragment target;

  /**
   * Each of these seven fields holds a view that received a click listener, so unbind can remove
   * it; the four rl* views are referenced only here because the fragment has no field for them.
   */
  private View imgPortraitView;
  private View textPortraitView;
  private View rlHistoryView;
  private View rlAboutAppView;
  private View rlFeedbackView;
  private View rlClearCacheView;
  private View textModifyPortraitView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so the view found once is
    // cast, stored and wired without a second lookup.
    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.imgBgPortrait = Utils.findRequiredViewAsType(source, R.id.img_bg_portrait, "field 'imgBgPortrait'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_portrait, "field 'imgPortrait' and method 'onClick'");
    target.imgPortrait = Utils.castView(view, R.id.img_portrait, "field 'imgPortrait'", RoundedImageView.class);
    imgPortraitView = view;
    // All seven listeners call the same target.onClick, so the fragment must tell the clicks apart
    // by the view it receives. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_portrait, "field 'textPortrait' and method 'onClick'");
    target.textPortrait = Utils.castView(view, R.id.text_portrait, "field 'textPortrait'", TextView.class);
    textPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgHistoryArrow = Utils.findRequiredViewAsType(source, R.id.img_history_arrow, "field 'imgHistoryArrow'", ImageView.class);
    target.switchBtnMobile = Utils.findRequiredViewAsType(source, R.id.switch_btn_mobile, "field 'switchBtnMobile'", NewSwitchButton.class);
    target.imgPudongArrow = Utils.findRequiredViewAsType(source, R.id.img_pudong_arrow, "field 'imgPudongArrow'", ImageView.class);
    target.imgFeedbackArrow = Utils.findRequiredViewAsType(source, R.id.img_feedback_arrow, "field 'imgFeedbackArrow'", ImageView.class);
    target.textCurrentVersion = Utils.findRequiredViewAsType(source, R.id.text_current_version, "field 'textCurrentVersion'", TextView.class);
    target.textCacheSize = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'textCacheSize'", TextView.class);
    target.imgCacheArrow = Utils.findRequiredViewAsType(source, R.id.img_cache_arrow, "field 'imgCacheArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_modify_portrait, "field 'textModifyPortrait' and method 'onClick'");
    target.textModifyPortrait = Utils.castView(view, R.id.text_modify_portrait, "field 'textModifyPortrait'", TextView.class);
    textModifyPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlTop is bound as a field only and gets no listener, so unbind just nulls it.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // Only a click handler is bound for these row layouts; the fragment itself never gets a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.rl_history, "method 'onClick'");
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_app, "method 'onClick'");
    rlAboutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_claer_cache, "method 'onClick'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Without this guard a second unbind would fail on the already-nulled view fields below
    // instead of reporting the real cause.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so this binding counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling the fragment's fields releases the view tree, which the fragment would otherwise
    // keep reachable after its views are gone.
    target.imgBgPortrait = null;
    target.imgPortrait = null;
    target.textPortrait = null;
    target.imgHistoryArrow = null;
    target.switchBtnMobile = null;
    target.imgPudongArrow = null;
    target.imgFeedbackArrow = null;
    target.textCurrentVersion = null;
    target.textCacheSize = null;
    target.imgCacheArrow = null;
    target.textModifyPortrait = null;
    target.rlTop = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment before the view reference here is released.
    imgPortraitView.setOnClickListener(null);
    imgPortraitView = null;
    textPortraitView.setOnClickListener(null);
    textPortraitView = null;
    textModifyPortraitView.setOnClickListener(null);
    textModifyPortraitView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;
    rlAboutAppView.setOnClickListener(null);
    rlAboutAppView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
  }
}
