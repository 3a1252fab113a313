package org.zendanor.carousel.listener;

import android.view.View;

public interface OnItemClickListener {
    /**
     * Called with the clicked page's view and its position in the image list.
     */
    void onClick(View view, int position);
}
