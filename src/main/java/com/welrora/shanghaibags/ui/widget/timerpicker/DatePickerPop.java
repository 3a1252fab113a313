/*
 * Builds a white vertical panel holding a DatePicker set to the given day and a confirm button,
 * and shows it as a full-width popup. The confirm click formats the picker's current day, passes
 * it to the listener if one is set, and dismisses; other ways of closing send nothing. showPopWin
 * anchors the popup to the activity's decor view at the bottom edge.
 */
package com.welrora.shanghaibags.ui.widget.timerpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrora.shanghaibags.R;

import java.util.Locale;

/**
 * A popup at the bottom of the screen to pick a day; confirming tells the listener the day as
 * yyyy-MM-dd and closes the popup.
 */
public class DatePickerPop extends PopupWindow {
    private final DatePicker datePicker;
    private OnDatePickerListener onDatePickerListener;

    /**
     * @param month 0 for January, as in Calendar
     */
    public DatePickerPop(Context context, int year, int month, int day) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        datePicker = new DatePicker(context);
        // With no change listener, the picker's value is read only when confirm is clicked.
        datePicker.init(year, month, day, null);
        content.addView(datePicker);
        Button confirm = new Button(context);
        confirm.setText(R.string.commit);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDatePickerListener != null) {
                    // getMonth is 0-based, hence the +1; Locale.US keeps the digits ASCII whatever
                    // the device language, and %02d pads month and day to two digits.
                    onDatePickerListener.OnItemSelect(String.format(Locale.US, "%04d-%02d-%02d",
                            datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });
        content.addView(confirm);
        setContentView(content);
        // Focusable lets the popup take touches and back presses; with outside touches on and a
        // background set, a tap outside dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent drawable, so only the panel's own white background shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnDatePickerListener(OnDatePickerListener onDatePickerListener) {
        this.onDatePickerListener = onDatePickerListener;
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public interface OnDatePickerListener {
        void OnItemSelect(String date);
    }
}
