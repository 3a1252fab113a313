/*
 * Connects NewNewsContentActivity to its layout, on top of the views that
 * BaseVideoActivity_ViewBinding binds. The constructor runs the base binding first. It then
 * assigns this screen's required views to the activity's fields and sets click listeners on five
 * views. Three of those five (retry, discussion text, favourite) are fields and click targets at
 * once. The other two (like row, back button) only trigger a method. Each clicked view is stored
 * in a private field so that unbind can detach its listener. unbind clears this class's fields and
 * listeners before it calls the base unbind.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;

public class NewNewsContentActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  /**
   * Kept apart from the base binding's target; nulling it in unbind lets this class detect a
   * second call.
   */
  private NewNewsContentActivity target;

  /**
   * This field and the four below each hold one view that got a click listener. In order they are
   * ll_retry, text_dicuss, img_favor, rl_newscontent_like and img_back, kept only for unbind.
   */
  private View view2131231050;

  private View view2131231339;

  private View view2131230924;

  private View view2131231206;

  private View view2131230904;

  @UiThread
  public NewNewsContentActivity_ViewBinding(NewNewsContentActivity target) {
    // Searches from the decor view, so setContentView must have run before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNewsContentActivity_ViewBinding(final NewNewsContentActivity target, View source) {
    // The base views are resolved from the same source root before any of this screen's views are
    // looked up.
    super(target, source);

    this.target = target;

    View view;
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The retry view is both a field and a click target: it is found once untyped for the
    // listener, then cast for the field. The message names both uses, so a missing id reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'llRetry' and method 'getData'");
    target.llRetry = Utils.castView(view, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    view2131231050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tapping the retry area calls getData again.
        target.getData();
      }
    });
    target.imgDicuss = Utils.findRequiredViewAsType(source, R.id.img_dicuss, "field 'imgDicuss'", ImageView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_newscontent_like, "field 'imgLike'", ImageView.class);
    target.textNewsLikeNum = Utils.findRequiredViewAsType(source, R.id.text_news_like_num, "field 'textNewsLikeNum'", TextView.class);
    target.imgBottomShare = Utils.findRequiredViewAsType(source, R.id.img_bottom_share, "field 'imgBottomShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_dicuss, "field 'textDicuss' and method 'openInput'");
    target.textDicuss = Utils.castView(view, R.id.text_dicuss, "field 'textDicuss'", TextView.class);
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the tapped view on to the activity; every other handler calls a
        // method that takes no arguments.
        target.openInput(p0);
      }
    });
    target.rlDicuss = Utils.findRequiredViewAsType(source, R.id.rl_dicuss, "field 'rlDicuss'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ll_b_all = Utils.findRequiredViewAsType(source, R.id.ll_b_all, "field 'll_b_all'", LinearLayout.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textColumnName = Utils.findRequiredViewAsType(source, R.id.text_column_name, "field 'textColumnName'", TextView.class);
    target.rlReport = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    target.textWriter = Utils.findRequiredViewAsType(source, R.id.text_writer, "field 'textWriter'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrowRight'", ImageView.class);
    target.textReporterName = Utils.findRequiredViewAsType(source, R.id.text_reporter_name, "field 'textReporterName'", TextView.class);
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'textDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_favor, "field 'imgFavor' and method 'addFavor'");
    target.imgFavor = Utils.castView(view, R.id.img_favor, "field 'imgFavor'", ImageView.class);
    view2131230924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavor();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlAbstract = Utils.findRequiredViewAsType(source, R.id.rl_abstract, "field 'rlAbstract'", RelativeLayout.class);
    target.textAbstract = Utils.findRequiredViewAsType(source, R.id.text_abstract, "field 'textAbstract'", TextView.class);
    // The webView1 id is bound as a plain ViewGroup, so any ViewGroup subclass at that id passes
    // the type check.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mViewParent'", ViewGroup.class);
    target.recyclerViewSubscribe = Utils.findRequiredViewAsType(source, R.id.recyclerView_subscribe, "field 'recyclerViewSubscribe'", RecyclerView.class);
    target.recyclerViewDicuss = Utils.findRequiredViewAsType(source, R.id.recyclerView_dicuss, "field 'recyclerViewDicuss'", RecyclerView.class);
    target.llDicussList = Utils.findRequiredViewAsType(source, R.id.ll_dicuss_list, "field 'llDicussList'", LinearLayout.class);
    target.recyclerViewOtherNews = Utils.findRequiredViewAsType(source, R.id.recyclerView_other_news, "field 'recyclerViewOtherNews'", RecyclerView.class);
    target.llOtherNews = Utils.findRequiredViewAsType(source, R.id.ll_other_news, "field 'llOtherNews'", LinearLayout.class);
    // Like row binding with no field: the activity only gets the likeOrCancelLike callback, and
    // the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_newscontent_like, "method 'likeOrCancelLike'");
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOrCancelLike();
      }
    });
    // Here the back button calls closeActivity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'closeActivity'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    NewNewsContentActivity target = this.target;
    // Throws on a repeated unbind, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoading = null;
    target.llRetry = null;
    target.imgDicuss = null;
    target.imgLike = null;
    target.textNewsLikeNum = null;
    target.imgBottomShare = null;
    target.textDicuss = null;
    target.rlDicuss = null;
    target.llContent = null;
    target.ll_b_all = null;
    target.textTime = null;
    target.textColumnName = null;
    target.rlReport = null;
    target.textWriter = null;
    target.imgAvatar = null;
    target.imgArrowRight = null;
    target.textReporterName = null;
    target.textDescription = null;
    target.imgFavor = null;
    target.textTitle = null;
    target.rlAbstract = null;
    target.textAbstract = null;
    target.mViewParent = null;
    target.recyclerViewSubscribe = null;
    target.recyclerViewDicuss = null;
    target.llDicussList = null;
    target.recyclerViewOtherNews = null;
    target.llOtherNews = null;

    // Detaches each of the five listeners in the order they were set, then drops the stored view
    // so this binding holds no views.
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131230924.setOnClickListener(null);
    view2131230924 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;

    // The base bindings are released last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
