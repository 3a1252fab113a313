package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshFrameLayout;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;
import com.welrora.shanghaibags.ui.widget.PinnedSectionRecyclerView;

/**
 * Fills StudioDetailsActivity's view fields in the same way as the B variant, but wires no click
 * handlers. It binds a plain PinnedSectionRecyclerView under the recycler_view id and a share
 * image in place of the bottom comment and like bar. The base binding runs first in the
 * constructor, and unbind calls the base unbind last. Each lookup throws if its id is absent from
 * the given root, so the layout must contain all fifteen views.
 */
public class StudioDetailsActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
  private StudioDetailsActivity target;

  @UiThread
  public StudioDetailsActivity_ViewBinding(StudioDetailsActivity target) {
    // The decor view is the search root here, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioDetailsActivity_ViewBinding(StudioDetailsActivity target, View source) {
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
    // rlIntro, vSpliter and rlPrevious are found with no type check, so any view type with that id
    // is accepted.
    target.rlIntro = Utils.findRequiredView(source, R.id.rl_intro, "field 'rlIntro'");
    target.vSpliter = Utils.findRequiredView(source, R.id.v_spliter, "field 'vSpliter'");
    target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PinnedSectionRecyclerView.class);
    target.rlPrevious = Utils.findRequiredView(source, R.id.rl_previous, "field 'rlPrevious'");
    target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudioDetailsActivity target = this.target;
    // A second unbind hits this guard because target was set to null the first time.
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
    target.recyclerView = null;
    target.rlPrevious = null;
    target.rlRetry = null;
    target.imgShare = null;

    // Clearing these fields before the base unbind mirrors the constructor, which bound the base
    // views first.
    super.unbind();
  }
}
