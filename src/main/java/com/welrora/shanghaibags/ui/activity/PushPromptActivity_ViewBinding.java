/*
 * Copies the five views of the prompt layout into PushPromptActivity's fields when constructed,
 * and sets them back to null on unbind so the activity drops its view references.
 */
package com.welrora.shanghaibags.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrora.shanghaibags.R;

public class PushPromptActivity_ViewBinding implements Unbinder {
	private PushPromptActivity target;

	@UiThread
	public PushPromptActivity_ViewBinding(PushPromptActivity target) {
		// Uses the window's decor view as the search root, so any view in the activity's window
		// can be found by id.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PushPromptActivity_ViewBinding(PushPromptActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has a different type; the
		// quoted field name goes into that error message.
		target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_rootView, "field 'rlRootView'", RelativeLayout.class);
		target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
		target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
		target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
		target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PushPromptActivity target = this.target;
		// A second unbind throws rather than passing silently, because target is cleared on the
		// first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rlRootView = null;
		target.textTitle = null;
		target.textContent = null;
		target.btnOk = null;
		target.btnCancel = null;
	}
}
