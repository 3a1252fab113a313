/*
 * Connects the activity's view fields to views in its layout in the way Butter Knife bindings do.
 * The base binding handles the inherited fields first, then each field here gets the view with the
 * matching id, checked against the field's type. unbind clears the same fields and then the base
 * ones, and a second unbind throws.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.base.BaseVideoActivity_ViewBinding;

public class ColumnDetailsActivity_ViewBinding extends BaseVideoActivity_ViewBinding {
    /**
     * Set while bound; a null value means unbind has already run.
     */
    private ColumnDetailsActivity target;

    @UiThread
    public ColumnDetailsActivity_ViewBinding(ColumnDetailsActivity target) {
        // Without a source view, lookups go through the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColumnDetailsActivity_ViewBinding(ColumnDetailsActivity target, View source) {
        // Binds the inherited fields before the fields of this activity.
        super(target,source);
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view is
        // of another type, so a layout change fails at bind time rather than later.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.clPastList = Utils.findRequiredViewAsType(source, R.id.cl_past_list, "field 'clPastList'", CoordinatorLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imgLiveAction = Utils.findRequiredViewAsType(source, R.id.img_live_action, "field 'imgLiveAction'", ImageView.class);
        target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
        target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
        target.imgDown = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'imgDown'", ImageView.class);
        target.prRecyclerView = Utils.findRequiredViewAsType(source, R.id.pr_recycler_view, "field 'prRecyclerView'", PullToRefreshRecyclerView.class);
        target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
        target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
        target.llOldShow= Utils.findRequiredViewAsType(source, R.id.ll_old_show,"field 'llOldShow'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ColumnDetailsActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any further unbind call hits the guard above.
        this.target = null;

        target.rlTop = null;
        target.clPastList = null;
        target.imgBack = null;
        target.textTitle = null;
        target.imgLiveAction = null;
        target.imgVideo = null;
        target.textName = null;
        target.textTime = null;
        target.textIntro = null;
        target.imgDown = null;
        target.prRecyclerView = null;
        target.textNotData = null;
        target.rlRetry = null;
        target.llOldShow=null;

        // Base fields are cleared last, the reverse of the order used when binding.
        super.unbind();
    }
}
