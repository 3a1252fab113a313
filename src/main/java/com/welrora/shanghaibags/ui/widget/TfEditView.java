/*
 * Wraps the input connection the EditText creates, so that each finishComposingText call from the
 * input method also reaches the listener after the text view has handled it.
 */
package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * An EditText that tells its listener when the input method finishes composing, as it does when
 * the keyboard goes away.
 */
public class TfEditView extends EditText {
    private OnFinishComposingListener onFinishComposingListener;

    public TfEditView(Context context) {
        super(context);
    }

    public TfEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TfEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFinishComposingListener(OnFinishComposingListener onFinishComposingListener) {
        this.onFinishComposingListener = onFinishComposingListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The base class may return null for a view that takes no input; null is passed on and no
        // wrapper is made.
        if (connection == null) {
            return null;
        }
        // With mutable set to false, the wrapper's target cannot be replaced later through
        // setTarget.
        return new InputConnectionWrapper(connection, false) {
            @Override
            public boolean finishComposingText() {
                // The base call runs first so the composing text is committed before the listener
                // hears of it; the input method may call this more than once, and the listener
                // fires each time.
                boolean done = super.finishComposingText();
                if (onFinishComposingListener != null) {
                    onFinishComposingListener.finishComposing();
                }
                return done;
            }
        };
    }

    public interface OnFinishComposingListener {
        void finishComposing();
    }
}
