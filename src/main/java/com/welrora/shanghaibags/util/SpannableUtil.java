/*
 * Joins a list of styled string pieces into one Spannable and puts spans over each piece's range.
 * buildSpannable makes two passes: the first concatenates the pieces and writes each one's start
 * and end offsets back into its StringWithStyle. The second uses those offsets to add an ImageSpan
 * or a TextAppearanceSpan, an optional underline, and a typeface span loaded from app assets.
 * CustomTypefaceSpan swaps the paint's typeface and fakes any bold or italic the new font lacks.
 */
package com.welrora.shanghaibags.util;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.welrora.shanghaibags.App;

import java.util.List;

public class SpannableUtil {

    public static Spannable buildSpannable(List<StringWithStyle> spanList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (StringWithStyle span : spanList) {
            // Ranges are half-open: pieces "ab" and "cde" get [0,2) and [2,5). Every call
            // overwrites these fields, so a piece reused in another list keeps the last list's
            // offsets. A null mStr is appended as the four characters "null".
            span.start = stringBuilder.length();
            stringBuilder.append(span.mStr);
            span.end = stringBuilder.length();
        }
        Spannable spannable = new SpannableString(stringBuilder.toString());
        for (StringWithStyle span : spanList) {
            // A drawable piece is drawn as the image in place of its characters; otherwise a
            // TextAppearanceSpan sets its color, size and style.
            if (span.mDrawable != null) {
                spannable.setSpan(buildImageSpan(span), span.start, span.end, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(buildTextAppearanceSpannable(span), span.start, span.end, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.showUnderLine) {
                spannable.setSpan(new UnderlineSpan(), span.start, span.end, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The font is loaded from assets again for each piece and applied to every range,
            // image pieces included.
            Typeface typeface = Typeface.createFromAsset(App.getInstance().getAssets(), "HYQIHEI.ttf");
            spannable.setSpan(new CustomTypefaceSpan(stringBuilder.toString(), typeface), span
                    .start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static ParcelableSpan buildTextAppearanceSpannable(StringWithStyle span) {
        ColorStateList colorStateList = null;
        // Ids of 0 or less, the default -1 included, leave the color list null, and the span then
        // keeps the existing text color.
        if (span.mColorId > 0) {
            colorStateList = App.getInstance().getResources().getColorStateList(span.mColorId);
        }
        return new TextAppearanceSpan("default", span.mTypeface, span.mSize, colorStateList, null);
    }

    public static ImageSpan buildImageSpan(StringWithStyle span) {
        return new ImageSpan(span.mDrawable, ImageSpan.ALIGN_BOTTOM);
    }


    /**
     * Style used to customize typefaces of views.
     */
    @SuppressLint("ParcelCreator")
    public static class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        private static void applyCustomTypeFace(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // Styles the old typeface had and the new one lacks are faked. An old BOLD_ITALIC (3)
            // with a NORMAL new font gives fake = 3, so both fake bold and a -0.25 skew apply. A
            // null old typeface counts as style 0, so nothing is faked.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

    public static class StringWithStyle {
        public String mStr;
        public int mColorId = -1;
        public int mSize = -1;
        public int mTypeface = Typeface.NORMAL;
        public boolean showUnderLine = false;
        public Drawable mDrawable;
        public int start;
        public int end;

        public StringWithStyle(String str) {
            mStr = str;
        }

        public StringWithStyle setColor(int colorId) {
            mColorId = colorId;
            return this;
        }

        public StringWithStyle setSize(int size) {
            mSize = size;
            return this;
        }

        public StringWithStyle setTypeface(int typeface) {
            mTypeface = typeface;
            return this;
        }

        public StringWithStyle showUnderLine(boolean show) {
            showUnderLine = show;
            return this;
        }

        public StringWithStyle setDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }
    }
}
