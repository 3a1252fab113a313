/*
 * Assigns the view fields of ActivityDetailActivity from views found by id in a layout, and clears
 * them again on unbind. The single-argument constructor searches from the activity window's decor
 * view, and the two-argument one searches from any given root. Every lookup is required, so a
 * layout that lacks any of these ids fails during construction, with the quoted field name in the
 * message. No click listeners are attached, so unbind only nulls the target and its fields.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.welrora.shanghaibags.R;

public class ActivityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private ActivityDetailActivity target;

    @UiThread
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target, View source) {
        this.target = target;

        // The lookups cover the title bar (title, back and share), the header image, the detail
        // title, time and address texts, the finished, countdown and ticket views, the number and
        // arrow, the list, the detail image, the web view and the retry panel.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
        target.textDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_detail_title, "field 'textDetailTitle'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
        target.textActivityFinish = Utils.findRequiredViewAsType(source, R.id.text_activity_finish, "field 'textActivityFinish'", TextView.class);
        target.textTimeCountdown = Utils.findRequiredViewAsType(source, R.id.text_time_countdown, "field 'textTimeCountdown'", TextView.class);
        target.textGetTicket = Utils.findRequiredViewAsType(source, R.id.text_get_ticket, "field 'textGetTicket'", TextView.class);
        target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
        target.imgArrowDown = Utils.findRequiredViewAsType(source, R.id.img_arrow_down, "field 'imgArrowDown'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
        // The web view is the WebView type from com.tencent.smtt.sdk rather than android.webkit,
        // so the layout must declare that class for the cast to succeed.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.imgRetry = Utils.findRequiredViewAsType(source, R.id.img_retry, "field 'imgRetry'", ImageView.class);
        target.rlRetry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // Calling unbind a second time throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity stops holding its views once the bindings are
        // released.
        target.textTitle = null;
        target.imgBack = null;
        target.imgShare = null;
        target.rlTop = null;
        target.imgTop = null;
        target.textDetailTitle = null;
        target.textTime = null;
        target.textAddress = null;
        target.textActivityFinish = null;
        target.textTimeCountdown = null;
        target.textGetTicket = null;
        target.textNumber = null;
        target.imgArrowDown = null;
        target.recyclerView = null;
        target.imgDetail = null;
        target.webView = null;
        target.imgRetry = null;
        target.rlRetry = null;
    }
}
