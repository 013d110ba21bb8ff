/*
 * Downloads and decodes an image on the thread pool, then posts the result to the main thread.
 * onLoaded gets the bitmap and onFailed gets a YdError naming the url. Both public methods go
 * through load, and loadImageDrawable wraps the bitmap in a BitmapDrawable using the app
 * resources.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.io.InputStream;
import java.net.URL;

/** Fetches an image on a worker thread and hands it over on the main thread. */
public class ImageLoader {
    public static void loadImageDrawable(String url, Consumer<Drawable> onLoaded, Consumer<YdError> onFailed) {
        load(url, bitmap -> onLoaded.accept(new BitmapDrawable(DeviceUtil.getContext().getResources(), bitmap)), onFailed);
    }

    public static void loadImageBitmap(String url, Consumer<Bitmap> onLoaded) {
        // The failure consumer does nothing, so errors are dropped.
        load(url, onLoaded, error -> { });
    }

    private static void load(String url, Consumer<Bitmap> onLoaded, Consumer<YdError> onFailed) {
        ThreadPoolManager.getInstance().addTask(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data that is not an image, which ends in the
                // failure branch just like a network exception.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            DeviceUtil.postUI(() -> {
                if (result != null) onLoaded.accept(result);
                else onFailed.accept(new YdError("image load failed: " + url));
            });
        });
    }
}
