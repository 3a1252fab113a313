/*
 * Callback that fills a given ImageView for an item position, using the supplied Context.
 */
package org.zendanor.carousel.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageloaderListener {
    void loadImage(final Context context, final ImageView imageView,final int position);
}
