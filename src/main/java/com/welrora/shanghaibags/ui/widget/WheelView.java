package com.welrora.shanghaibags.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welrora.shanghaibags.newly.DatePickerView;

/**
 * A wheel of texts that is asked for the index picked.
 */
public class WheelView extends DatePickerView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefault(int index) {
        setSelected(index);
    }

    public int getSelected() {
        return getValue();
    }
}
