package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;
import com.welrora.shanghaibags.ui.widget.PullToRefreshPinnedSectionRecyclerView;

/**
 * Fills StudioDetailsActivityB's view fields from a root view and wires three of them to click
 * handlers: the comment text opens input, the comment area shows all comments, and the like area
 * toggles the like. The base binding runs first, so the inherited fields are set before these. The
 * three clickable views are kept in view1 to view3 so unbind can detach their listeners. unbind
 * nulls the fields and listeners, then calls the base unbind last.
 */
public class StudioDetailsActivityB_ViewBinding extends BaseVideoActivity_ViewBinding {
  private StudioDetailsActivityB target;

  /**
   * Held only so unbind can reach the comment text view and remove its listener. view2 and view3
   * do the same for the comment and like areas.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public StudioDetailsActivityB_ViewBinding(StudioDetailsActivityB target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioDetailsActivityB_ViewBinding(final StudioDetailsActivityB target, View source) {
    super(target, source);

    this.target = target;

    target.prFramelayout = Utils.findRequiredViewAsType(source, R.id.pr_framelayout, "field 'prFramelayout'", PullToRefreshFrameLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.clPastList = Utils.findRequiredViewAsType(source, R.id.cl_past_list, "field 'clPastList'", CoordinatorLayout.class);
    target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    // findRequiredView returns a plain View with no type check, unlike the typed lookups around
    // it.
    target.rlIntro = Utils.findRequiredView(source, R.id.rl_intro, "field 'rlIntro'");
    target.vSpliter = Utils.findRequiredView(source, R.id.v_spliter, "field 'vSpliter'");
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recycler_view, "field 'prRecyclerView'", PullToRefreshPinnedSectionRecyclerView.class);
    target.rlPrevious = Utils.findRequiredView(source, R.id.rl_previous, "field 'rlPrevious'");
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    // One lookup serves both the field and the click listener. Its error text names both, so a
    // missing id reports the method as well.
    view1 = Utils.findRequiredView(source, R.id.text_comment, "field 'textComment' and method 'openInput'");
    // castView only checks the type of the view already found in the line above; it does not
    // search again.
    target.textComment = Utils.castView(view1, R.id.text_comment, "field 'textComment'", TextView.class);
    target.textNewsCommentNum = Utils.findRequiredViewAsType(source, R.id.text_news_comment_num, "field 'textNewsCommentNum'", TextView.class);
    target.imgNewsComment = Utils.findRequiredViewAsType(source, R.id.img_news_comment, "field 'imgNewsComment'", ImageView.class);
    view2 = Utils.findRequiredView(source, R.id.rl_news_comment, "field 'rlNewsComment' and method 'seeAllComments'");
    target.rlNewsComment = Utils.castView(view2, R.id.rl_news_comment, "field 'rlNewsComment'", RelativeLayout.class);
    target.textNewsLikeNum = Utils.findRequiredViewAsType(source, R.id.text_news_like_num, "field 'textNewsLikeNum'", TextView.class);
    target.imgNewsLike = Utils.findRequiredViewAsType(source, R.id.img_news_like, "field 'imgNewsLike'", ImageView.class);
    view3 = Utils.findRequiredView(source, R.id.rl_news_like, "field 'rlNewsLike' and method 'likeOrCancelLike'");
    target.rlNewsLike = Utils.castView(view3, R.id.rl_news_like, "field 'rlNewsLike'", RelativeLayout.class);
    target.imgBottomShare = Utils.findRequiredViewAsType(source, R.id.img_bottom_share, "field 'imgBottomShare'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);

    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // frame, so a fast double tap calls openInput only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // openInput receives the clicked view, while seeAllComments and likeOrCancelLike below
        // take no argument.
        target.openInput(view);
      }
    });

    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.seeAllComments();
      }
    });

    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.likeOrCancelLike();
      }
    });
  }

  @Override
  public void unbind() {
    StudioDetailsActivityB target = this.target;
    // A null target means unbind already ran; the binding cannot be reused after this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prFramelayout = null;
    target.rlTop = null;
    target.imgBack = null;
    target.textTitle = null;
    target.clPastList = null;
    target.imgLiveAction = null;
    target.imgVideo = null;
    target.appBar = null;
    target.rlIntro = null;
    target.vSpliter = null;
    target.textIntro = null;
    target.prRecyclerView = null;
    target.rlPrevious = null;
    target.rlRetry = null;
    target.textComment = null;
    target.textNewsCommentNum = null;
    target.imgNewsComment = null;
    target.rlNewsComment = null;
    target.textNewsLikeNum = null;
    target.imgNewsLike = null;
    target.rlNewsLike = null;
    target.imgBottomShare = null;
    target.rlBottom = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
