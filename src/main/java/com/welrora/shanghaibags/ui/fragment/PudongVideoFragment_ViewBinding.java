/*
 * Connects the fragment's view fields to views in the inflated layout by id, and clears them again
 * on unbind. Each required lookup throws if its id is missing, and the typed lookups also check
 * the view's class. A binding can be unbound only once.
 */
package com.welrora.shanghaibags.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;
import com.welrora.shanghaibags.ui.widget.NoScrollGridView;

public class PudongVideoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; setting it to null on unbind marks this binding as
     * used up.
     */
    private PudongVideoFragment target;
    @UiThread
    public PudongVideoFragment_ViewBinding(PudongVideoFragment target, View source) {
        this.target = target;
        // The message string names the field in the exception thrown when the view is absent or of
        // the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.textNotData = Utils.findRequiredViewAsType(source, R.id.text_not_data, "field 'textNotData'", TextView.class);
        target.llRetry = Utils.findRequiredViewAsType(source, R.id.ll_retry, "field 'llRetry'", LinearLayout.class);
        target.ngv_video= Utils.findRequiredViewAsType(source, R.id.ngv_video, "field 'ngv_video'", NoScrollGridView.class);
        target.rl_video= Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        // v_sx is declared as a plain View, so this lookup needs no type cast.
        target.v_sx= Utils.findRequiredView(source, R.id.v_sx, "field 'v_sx'");
    }


    @Override
    @CallSuper
    public void unbind() {
        PudongVideoFragment target=this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null){throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // Nulling every bound field lets the old views be collected while the fragment object
        // itself lives on.
        target.recyclerView=null;
        target.textNotData=null;
        target.llRetry=null;
        target.ngv_video=null;
        target.rl_video=null;
        target.v_sx=null;
    }
}
