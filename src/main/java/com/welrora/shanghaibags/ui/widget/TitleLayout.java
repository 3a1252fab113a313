/*
 * Builds its two children in code. The layout's android:text is read once in the constructor and
 * given to a centred title TextView, and a back TextView on the left finishes the hosting Activity
 * when clicked. The title view is kept in a field so setTypeface can change its font later.
 */
package com.welrora.shanghaibags.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back button on the left that closes the screen, and the title, the
 * android:text given in the layout, in the middle.
 */
public class TitleLayout extends RelativeLayout {
    private final TextView textTitle;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only android:text from the layout's attributes; with no attrs or no text, the
        // title is null and nothing shows. The array is recycled once the text is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        TextView textBack = new TextView(context);
        textBack.setText("\u2039");
        textBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textBack.setTextColor(0xFF333333);
        textBack.setGravity(Gravity.CENTER);
        // 12dp of side padding converted to pixels; at density 2.0 that is 24px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textBack.setPadding(padding, 0, padding, 0);
        textBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is an Activity; under any other context
                // the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // MATCH_PARENT height makes the tap area as tall as the bar; with no layout rule, the view
        // stays at the left.
        addView(textBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        textTitle = new TextView(context);
        textTitle.setText(title);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textTitle.setTextColor(0xFF000000);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textTitle, params);
    }

    /**
     * Puts the title font, assets/FZQK.ttf, on the title.
     */
    public void setTypeface() {
        // A new Typeface is created from assets on every call.
        textTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "FZQK.ttf"));
    }
}
