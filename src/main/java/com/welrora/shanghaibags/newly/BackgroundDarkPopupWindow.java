package com.welrora.shanghaibags.newly;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup over the whole screen; its callers give it a dark see-through background.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
