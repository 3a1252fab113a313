/*
 * Stand-in for com.umeng.socialize.media.UMImage (Umeng share, not served): a share thumbnail, from a
 * drawable resource or an image URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, int resId) {
        this.source = context.getResources().getResourceName(resId);
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    @Override
    public String toString() {
        return source;
    }
}
