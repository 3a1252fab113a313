/*
 * Connects BindPhoneActivity's annotated view fields to views found under a source view and sends
 * clicks on three views to the activity's methods. The constructor looks up each view, assigns the
 * fields and sets debouncing click listeners; unbind clears the fields and removes those
 * listeners.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BindPhoneActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131230904;
    private View view2131230776;
    private View view2131230779;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // With only the activity given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw with the quoted description if the id
        // is missing or the view has the wrong type.
        target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'bindPhone'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        view2131230776 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhone();
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'getVerifyCode'");
        target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
        view2131230779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCode();
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textPudong = Utils.findRequiredViewAsType(source, R.id.text_pudong, "field 'textPudong'", TextView.class);
        // The back image has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
        view2131230904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhoneNumber = null;
        target.btnCommit = null;
        target.scrollView = null;
        target.editVerifyCode = null;
        target.btnGetVerifyCode = null;
        target.textTitle = null;
        target.textPudong = null;

        // Removing the listeners stops these views from referring to the activity through them.
        view2131230776.setOnClickListener(null);
        view2131230776 = null;
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
        view2131230904.setOnClickListener(null);
        view2131230904 = null;
    }
}
