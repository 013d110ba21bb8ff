/*
 * Turns a string into a black-and-white ARGB bitmap through ZXing, as a QR code or a Code 128
 * barcode, and then draws extras on top: a logo centred on the QR code, or the text under the
 * barcode. Both public methods build the bitmap through encode, which returns null on any failure,
 * and they skip drawing when the bitmap is null.
 */
package com.jalbenex.pay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** QR codes (with a logo in the middle) and Code 128 barcodes as bitmaps. */
public class QRCodeUtil {

    public static Bitmap createQRCodeBitmap(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H lets about 30% of the modules be lost and still decode, which leaves room to
        // cover the centre with a logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        if (bitmap != null && logo != null) {
            // The logo square is a fifth of the shorter side: at 800×800 it is 160 px, drawn from
            // 320 to 480 on both axes.
            int size = Math.min(width, height) / 5;
            int left = (width - size) / 2, top = (height - size) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }

    public static Bitmap createBarcode(Context context, String content, int width, int height, boolean showText) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap bitmap = encode(content, BarcodeFormat.CODE_128, width, height, hints);
        if (bitmap != null && showText) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The text is a sixth of the height: at 200 px that is about 33.3 px. The white strip
            // behind it is 1.3 times that, about 43.3 px, painted over the bottom of the bars.
            paint.setTextSize(height / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            Canvas canvas = new Canvas(bitmap);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, height - paint.getTextSize() * 1.3f, width, height, paint);
            paint.setColor(Color.BLACK);
            // The baseline sits descent() above the bottom edge, so letters with descenders stay
            // inside the bitmap.
            canvas.drawText(content, width / 2f, height - paint.descent(), paint);
        }
        return bitmap;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // ZXing returns a matrix at least as large as requested, so reading width×height cells
            // stays inside it.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set bits become black and all others white, with no grey levels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // Any exception, such as empty content, text Code 128 cannot encode or a size the
            // bitmap cannot take, ends in null.
            return null;
        }
    }
}
