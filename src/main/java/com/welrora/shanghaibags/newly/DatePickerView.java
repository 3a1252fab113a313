/*
 * A NumberPicker that shows a list of strings in place of numbers and reports the chosen string.
 * setData replaces the list and resets the range to its indices. Value changes made by the user go
 * through the constructor's listener, which maps the new index back to a string.
 */
package com.welrora.shanghaibags.newly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A wheel of texts to pick one from; the listener gets the text the wheel stops at.
 */
public class DatePickerView extends NumberPicker {
    /**
     * Its indices are the picker's values, since the minimum is always 0.
     */
    private ArrayList<String> data = new ArrayList<>();
    private onSelectListener onSelectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stops the picker's inner text field from taking focus, so the keyboard does not open and
        // the wheel only scrolls.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener != null) {
                    // Because the range starts at 0, newVal is directly the list index of the
                    // shown text.
                    onSelectListener.onSelect(data.get(newVal));
                }
            }
        });
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // Clearing the labels before the range changes keeps the picker from reading an old,
        // shorter label array while the maximum grows.
        setDisplayedValues(null);
        setMinValue(0);
        // A list of n items gives the range 0 to n-1; an empty list gives 0 to 0.
        setMaxValue(Math.max(0, data.size() - 1));
        // For an empty list the wheel is left without labels.
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        // With wrapping off, scrolling stops at the first and last entries.
        setWrapSelectorWheel(false);
    }

    public void setSelected(int index) {
        // Calls NumberPicker.setValue, which does not fire the value-change listener.
        setValue(index);
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
