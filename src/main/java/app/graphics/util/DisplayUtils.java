/*
 * Converts dp and sp sizes to pixels with the context's current display metrics, and reads the
 * screen size in pixels. Each call reads the metrics again, so results follow a change of density
 * or font scale.
 */
package app.graphics.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

    /** Scaled (sp) units to pixels. */
    public static int toPixels(Context context, int sp) {
        // The cast truncates: 10 sp at a scale of 2.75 is 27.5 px, returned as 27.
        return (int) spToPx(context, sp);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
