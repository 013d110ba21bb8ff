/*
 * Renders a string as a square QR code bitmap and hands it to a GetBitMapListener on the calling
 * thread; a WriterException from encoding propagates, and the listener is then not called.
 */
package com.tordevia.pzh.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtils {

    /**
     * 生成 size x size 的二维码 (ISO-8859-1, 与 ConvertUtil.convertQrCode 的字节一致),
     * isDeleteWhite 时不留白边, logo 不为空时画在中间。
     */
    public static void encodeAsBitmap(String content, int size, boolean isDeleteWhite, Bitmap logo,
                                      GetBitMapListener listener) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
        // The margin is the quiet zone in modules; 0 lets the code fill the bitmap edge to edge.
        hints.put(EncodeHintType.MARGIN, isDeleteWhite ? 0 : 4);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // createBitmap from a pixel array returns an immutable bitmap, so a mutable copy is
            // needed before a Canvas can draw on it.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo is scaled to a fifth of the side and centred, e.g. size 500 gives a 100 px
            // logo drawn at 200, 200.
            int l = size / 5;
            new Canvas(bitmap).drawBitmap(Bitmap.createScaledBitmap(logo, l, l, true), (size - l) / 2f, (size - l) / 2f, null);
        }
        listener.getBit(bitmap);
    }
}
