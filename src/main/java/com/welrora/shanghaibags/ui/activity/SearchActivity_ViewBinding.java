/*
 * Assigns the search activity's seven view fields by looking up each id in a source view, and
 * clears them again in unbind. Each lookup is required, so Butter Knife's Utils throws if a view
 * is missing or of the wrong type. No listeners are bound here, so unbind only nulls fields.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second call is rejected.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.text_cancel, "field 'textCancel'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // The field receives the PullToRefreshRecyclerView wrapper found at pr_result; SearchActivity
    // reaches the inner RecyclerView through getRefreshableView.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_result, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.recyclerViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_search_history, "field 'recyclerViewSearchHistory'", RecyclerView.class);
    target.textSearchNull = Utils.findRequiredViewAsType(source, R.id.text_search_null, "field 'textSearchNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textCancel = null;
    target.editSearch = null;
    target.rlSearch = null;
    target.pullToRefreshRecyclerView = null;
    target.recyclerViewSearchHistory = null;
    target.textSearchNull = null;
  }
}
