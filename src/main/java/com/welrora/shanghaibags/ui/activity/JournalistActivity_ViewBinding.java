/*
 * Finds each of JournalistActivity's bound views by resource ID, assigns it to the matching field
 * with a type check, and sets those fields back to null on unbind.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.TitleLayout;

public class JournalistActivity_ViewBinding implements Unbinder {
  private JournalistActivity target;

  @UiThread
  public JournalistActivity_ViewBinding(JournalistActivity target) {
    // The decor view of the activity's window serves as the root view for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalistActivity_ViewBinding(JournalistActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the ID is missing or the view has another type; the
    // quoted field name appears in that error message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recyclerView, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
    target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PullToRefreshFrameLayout.class);
        target.imgRetry = Utils.findRequiredViewAsType(source, R.id.img_retry, "field 'imgRetry'", ImageView.class);
        target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    JournalistActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.titleLayout = null;
    target.prRecyclerView = null;
    target.textNotData = null;
    target.ptrLayout = null;
      target.imgRetry = null;
      target.rlRetry = null;
  }
}
