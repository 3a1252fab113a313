package com.welrora.shanghaibags.util;

import android.graphics.Bitmap;

public class ImageHelper {

    /**
     * The bitmap scaled to the width, keeping its aspect ratio.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
