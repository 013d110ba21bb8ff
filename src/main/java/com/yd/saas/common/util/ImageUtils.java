/*
 * Draws text into a small bitmap used as the ad label.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ImageUtils {
    /** The ad corner mark: the text in white on a dark grey tag. */
    public static Bitmap textToAdLogo(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        paint.setColor(Color.WHITE);
        // There are six pixels of padding on each side, so text 40 px wide gives a 52 px bitmap;
        // max only guards against a width below 1.
        int width = (int) paint.measureText(text) + 12;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.argb(160, 0, 0, 0));
        // A baseline at 24 in a 32 px high bitmap leaves room below for descenders.
        canvas.drawText(text, 6, 24, paint);
        return bitmap;
    }
}
