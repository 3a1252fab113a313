/*
 * Connects AboutActivity's view fields and its back-button click to views found by id in its
 * layout, and releases them on unbind. The constructor looks up and casts each view. It keeps the
 * back button view so that unbind can detach its click listener.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AboutActivity target;

    private View imgBackView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // When no root view is given, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'goBack'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps calls goBack
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textBrief = Utils.findRequiredViewAsType(source, R.id.text_brief, "field 'textBrief'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.textTitle = null;
        target.textBrief = null;

        // The click listener is removed so the view no longer refers back to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
