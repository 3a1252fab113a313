/*
 * Binds the views of a news article screen to fields of a NewsContentActivity and sends clicks on
 * six views to its handler methods, using Butter Knife's helper calls. The constructor looks up
 * each view by id under the source view and assigns it to the target's field. For clickable views
 * it also keeps the view in a private field and attaches a debouncing listener that calls the
 * target. unbind undoes this: it nulls every target field, detaches each stored listener and then
 * hands off to the base binding. It may be called only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;

public class NewsContentActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  /**
   * Held from construction until unbind and null afterwards, which is how a second unbind is
   * detected.
   */
  private NewsContentActivity target;

  /**
   * Views that carry click listeners, kept so unbind can detach each listener; views bound only as
   * fields are not kept here.
   */
  private View llRetryView;
  private View imgDicussView;
  private View textDicussView;
  private View imgFavorView;
  private View rlNewscontentLikeView;
  private View imgBackView;

  @UiThread
  public NewsContentActivity_ViewBinding(NewsContentActivity target) {
    // Uses the activity's window decor view as the root, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsContentActivity_ViewBinding(final NewsContentActivity target, View source) {
    // The base binding runs first with the same target and source, before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // Views with no click handler are found and cast in one call; a view of the wrong type fails
    // with an exception naming the field.
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // findRequiredView throws an exception naming the field and method when the id is absent, so
    // every id here must exist in the layout. The view is found once, then cast to the field type
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_retry, "field 'llRetry' and method 'getData'");
    target.llRetry = Utils.castView(view, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
    llRetryView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start getData
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getData();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dicuss, "field 'imgDicuss' and method 'scrollToDicuss'");
    target.imgDicuss = Utils.castView(view, R.id.img_dicuss, "field 'imgDicuss'", ImageView.class);
    imgDicussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollToDicuss();
      }
    });
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_newscontent_like, "field 'imgLike'", ImageView.class);
    target.textNewsLikeNum = Utils.findRequiredViewAsType(source, R.id.text_news_like_num, "field 'textNewsLikeNum'", TextView.class);
    target.imgBottomShare = Utils.findRequiredViewAsType(source, R.id.img_bottom_share, "field 'imgBottomShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_dicuss, "field 'textDicuss' and method 'openInput'");
    target.textDicuss = Utils.castView(view, R.id.text_dicuss, "field 'textDicuss'", TextView.class);
    textDicussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only openInput receives the clicked view; the other handlers take no arguments.
        target.openInput(p0);
      }
    });
    target.rlDicuss = Utils.findRequiredViewAsType(source, R.id.rl_dicuss, "field 'rlDicuss'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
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
    imgFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFavor();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.rlAbstract = Utils.findRequiredViewAsType(source, R.id.rl_abstract, "field 'rlAbstract'", RelativeLayout.class);
    target.textAbstract = Utils.findRequiredViewAsType(source, R.id.text_abstract, "field 'textAbstract'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.recyclerViewSubscribe = Utils.findRequiredViewAsType(source, R.id.recyclerView_subscribe, "field 'recyclerViewSubscribe'", RecyclerView.class);
    target.recyclerViewDicuss = Utils.findRequiredViewAsType(source, R.id.recyclerView_dicuss, "field 'recyclerViewDicuss'", RecyclerView.class);
    target.llDicussList = Utils.findRequiredViewAsType(source, R.id.ll_dicuss_list, "field 'llDicussList'", LinearLayout.class);
    target.recyclerViewOtherNews = Utils.findRequiredViewAsType(source, R.id.recyclerView_other_news, "field 'recyclerViewOtherNews'", RecyclerView.class);
    target.llOtherNews = Utils.findRequiredViewAsType(source, R.id.ll_other_news, "field 'llOtherNews'", LinearLayout.class);
    // This view and the back button have no field on the activity; only their click handlers are
    // bound, and their views are kept just so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.rl_newscontent_like, "method 'likeOrCancelLike'");
    rlNewscontentLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOrCancelLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'closeActivity'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  public void unbind() {
    NewsContentActivity target = this.target;
    // A second unbind throws IllegalStateException because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be reclaimed even while this binding
    // object is still reachable.
    target.rlLoading = null;
    target.llRetry = null;
    target.imgDicuss = null;
    target.imgLike = null;
    target.textNewsLikeNum = null;
    target.imgBottomShare = null;
    target.textDicuss = null;
    target.rlDicuss = null;
    target.scrollView = null;
    target.llContent = null;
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
    target.webView = null;
    target.recyclerViewSubscribe = null;
    target.recyclerViewDicuss = null;
    target.llDicussList = null;
    target.recyclerViewOtherNews = null;
    target.llOtherNews = null;

    // Each anonymous listener captures target, so detaching it breaks the link from the view back
    // to the activity.
    llRetryView.setOnClickListener(null);
    llRetryView = null;
    imgDicussView.setOnClickListener(null);
    imgDicussView = null;
    textDicussView.setOnClickListener(null);
    textDicussView = null;
    imgFavorView.setOnClickListener(null);
    imgFavorView = null;
    rlNewscontentLikeView.setOnClickListener(null);
    rlNewscontentLikeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
