/*
 * Decodes Base64-encoded image strings into Bitmaps or BitmapDrawables, optionally downsampled
 * toward a target size, and builds solid-color rounded-rectangle placeholder drawables. The scaled
 * path decodes the bytes twice: a bounds-only pass reads the image dimensions, calculateSampleSize
 * turns them into an inSampleSize, and a second pass decodes the pixels at that reduced size.
 * Placeholders are RoundedColorDrawable instances, which paint their whole bounds as one rounded
 * rectangle.
 */
package app.graphics.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

public class Base64Bitmaps {

    // 둥근 모서리 플레이스홀더 생성 Build a rounded placeholder drawable
    public static Drawable createPlaceholder(int color, int cornerRadius) {
        // The int radius widens to float for the two-argument constructor.
        return new RoundedColorDrawable(color, cornerRadius);
    }

    public static Drawable decodeDrawable(String base64Image) {
        return new BitmapDrawable(decodeBitmap(base64Image));
    }

    public static Bitmap decodeBitmap(String base64Image) {
        // Base64.decode throws IllegalArgumentException on malformed input, and
        // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
        byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public static Drawable decodeScaledDrawable(String base64Image, int targetWidth, int targetHeight) {
        return new BitmapDrawable(decodeScaledBitmap(base64Image, targetWidth, targetHeight));
    }

    public static Bitmap decodeScaledBitmap(String base64Image, int targetWidth, int targetHeight) {
        byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }

    /**
     * Returns 1 when the image fits both requested dimensions; otherwise divides the shorter side
     * by its requested size, rounds up to a multiple of 8 above 8, and to the next power of two at
     * or below 8. Example: 4000x3000 toward 400x300 gives 3000/300 = 10, which becomes 16;
     * 1200x900 toward 400x300 gives 3, which becomes 4. A ratio that rounds to 0 leaves the loop
     * unrun and yields 1.
     */
    private static int calculateSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int height = opts.outHeight;
        int width = opts.outWidth;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                sampleSize = Math.round((float) height / reqHeight);
            } else {
                sampleSize = Math.round((float) width / reqWidth);
            }

            if (sampleSize > 8) {
                // 8의 배수로 올림 Round up to a multiple of 8
                sampleSize = (sampleSize + 7) / 8 * 8;
            } else {
                int powerOfTwo = 1;
                while (powerOfTwo < sampleSize) {
                    powerOfTwo = powerOfTwo << 1;
                }
                sampleSize = powerOfTwo;
            }
        }

        return sampleSize;
    }

    /**
     * Overrides ColorDrawable's drawing so the current bounds are filled as a rounded rectangle
     * with an anti-aliased Paint of the same color; the radius is 16 when the one-argument
     * constructor is used.
     */
    static class RoundedColorDrawable extends ColorDrawable {

        private final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float myCornerRadius = 16f;

        public RoundedColorDrawable(int color, float cornerRadius) {
            // The chained constructor must run first, so the paint color is set before the radius
            // replaces the default.
            this(color);
            myCornerRadius = cornerRadius;
        }

        public RoundedColorDrawable(int color) {
            super(color);
            myPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            RectF rectF = new RectF(getBounds());
            canvas.drawRoundRect(rectF, myCornerRadius, myCornerRadius, myPaint);
        }
    }
}
