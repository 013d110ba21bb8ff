/*
 * Returns the same pixel width and height as DisplayUtils, read from the context's current display
 * metrics.
 */
package app.graphics.util;

import android.content.Context;

public class ScreenMetrics {
    public static int widthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
