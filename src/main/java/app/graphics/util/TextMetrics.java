/*
 * Measures text through a Paint's getTextBounds: getCapitalHeight returns the bounds height of
 * 'M', cached per character, truncated text size and typeface, while measureTextWidth returns the
 * bounds width of a whole string without caching. Shared static Rects serve as scratch buffers, so
 * each measurement holds the lock of the cache or Rect it writes.
 */
package app.graphics.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.SparseArray;

public final class TextMetrics {
    // 텍스트 크기 계산 Text metrics utilities
    private static final char[] SAMPLE_CHARS = {'M'};
    private static final SparseArray<Float> HEIGHT_CACHE = new SparseArray<>();
    private static final Rect CHAR_BOUNDS = new Rect();
    private static final SparseArray<Float> WIDTH_CACHE = new SparseArray<>();
    private static final Rect WIDTH_BOUNDS = new Rect();
    private static final Rect TEXT_BOUNDS = new Rect();

    private TextMetrics() {
    }

    // 첫 문자의 높이를 캐시하여 계산 Measures and caches the height of the first character
    private static float getCachedCharHeight(char[] chars, android.graphics.Paint paint) {
        // Only the first character is measured and cached.
        int cacheKey = buildCacheKey(chars[0], paint);

        // The lock guards both the cache and the shared CHAR_BOUNDS scratch Rect written below.
        synchronized (HEIGHT_CACHE) {
            Float cached = HEIGHT_CACHE.get(cacheKey);
            if (cached != null) {
                return cached;
            }
            android.graphics.Rect bounds = CHAR_BOUNDS;
            paint.getTextBounds(chars, 0, 1, bounds);
            float height = bounds.height();
            HEIGHT_CACHE.put(cacheKey, height);
            return height;
        }
    }

    /**
     * Key is the character shifted left by 15 plus the truncated size, plus 4096 for DEFAULT_BOLD
     * or 8192 for MONOSPACE; other typefaces share DEFAULT's key. Example: 'M' (77) at size 40
     * bold gives 2523136 + 40 + 4096 = 2527272, and sizes 40.0 and 40.7 share one entry.
     */
    private static int buildCacheKey(char ch, android.graphics.Paint paint) {
        int size = (int) paint.getTextSize();
        android.graphics.Typeface typeface = paint.getTypeface();
        int key = ch << 15;
        if (typeface == android.graphics.Typeface.DEFAULT) {
            key += size;
        } else if (typeface == android.graphics.Typeface.DEFAULT_BOLD) {
            key += size + (1 << 12);
        } else if (typeface == android.graphics.Typeface.MONOSPACE) {
            key += size + (1 << 13);
        } else {
            key += size;
        }
        return key;
    }

    public static float getCapitalHeight(Paint paint) {
        return getCachedCharHeight(SAMPLE_CHARS, paint);
    }

    public static float measureTextWidth(String text, Paint paint) {
        Rect bounds = TEXT_BOUNDS;
        // getTextBounds writes into the shared TEXT_BOUNDS, so concurrent callers must not
        // interleave between writing and reading its width.
        synchronized (bounds) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        }
    }
}
