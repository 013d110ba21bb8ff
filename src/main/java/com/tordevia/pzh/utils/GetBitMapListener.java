/*
 * Receives the finished QR code bitmap from ZXingUtils.encodeAsBitmap, synchronously on the
 * caller's thread.
 */
package com.tordevia.pzh.utils;

import android.graphics.Bitmap;

public interface GetBitMapListener {
    void getBit(Bitmap bitmap);
}
