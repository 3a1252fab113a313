/*
 * Stand-in for com.youth.banner.loader.ImageLoader (youth Banner 1.4, not served): the app's subclass
 * fills each banner page's ImageView from the image path it is given.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
