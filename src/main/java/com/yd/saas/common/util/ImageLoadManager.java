/*
 * A shared entry point that loads a url into an ImageView. The bitmap is set on the main thread,
 * and a failed load leaves the view unchanged.
 */
package com.yd.saas.common.util;

import android.widget.ImageView;

public class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.loadImageBitmap(url, imageView::setImageBitmap);
    }
}
