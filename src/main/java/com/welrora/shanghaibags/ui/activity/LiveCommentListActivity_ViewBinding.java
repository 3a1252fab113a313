/*
 * Binds the views of a LiveCommentListActivity layout to that activity's fields and wires one
 * click handler, then releases them all in unbind. The constructor looks up each view by id under
 * a root view and fails if one is missing or has the wrong type. The comment text view also gets a
 * debouncing listener that calls openInput. unbind clears every field and that listener, and it
 * can run only once.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class LiveCommentListActivity_ViewBinding implements Unbinder {
  private LiveCommentListActivity target;

  /**
   * Kept apart from target.textComment so that unbind can still detach the click listener after
   * the target's fields are cleared.
   */
  private View textCommentView;

  @UiThread
  public LiveCommentListActivity_ViewBinding(LiveCommentListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCommentListActivity_ViewBinding(final LiveCommentListActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view is not the given
    // class; the string names the field in that error.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_comment_list, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Looks up and casts in two separate steps because the raw View is also needed to attach the
    // listener.
    View view = Utils.findRequiredView(source, R.id.text_comment, "field 'textComment' and method 'openInput'");
    target.textComment = Utils.castView(view, R.id.text_comment, "field 'textComment'", TextView.class);
    textCommentView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so rapid taps
    // call openInput once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openInput(clickedView);
      }
    });
    target.textNewsCommentNum = Utils.findRequiredViewAsType(source, R.id.text_news_comment_num, "field 'textNewsCommentNum'", TextView.class);
    target.imgNewsComment = Utils.findRequiredViewAsType(source, R.id.img_news_comment, "field 'imgNewsComment'", ImageView.class);
    target.rlNewsComment = Utils.findRequiredViewAsType(source, R.id.rl_news_comment, "field 'rlNewsComment'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.imgRetry = Utils.findRequiredViewAsType(source, R.id.img_retry, "field 'imgRetry'", ImageView.class);
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCommentListActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.prRecyclerView = null;
    target.textNotData = null;
    target.ptrLayout = null;
    target.imgBack = null;
    target.textComment = null;
    target.textNewsCommentNum = null;
    target.imgNewsComment = null;
    target.rlNewsComment = null;
    target.rlBottom = null;
    target.imgRetry = null;
    target.rlRetry = null;

    // Clearing the listener drops the anonymous class's captured reference to the activity.
    textCommentView.setOnClickListener(null);
    textCommentView = null;
  }
}
