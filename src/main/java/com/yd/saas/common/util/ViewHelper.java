/*
 * Small view helpers: inflating, showing or hiding text, detaching, self-measuring and full-size
 * layout params.
 */
package com.yd.saas.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ViewHelper {
    public static View inflate(Context context, int layoutId) {
        // With no root, the layout's root attributes are not turned into LayoutParams until the
        // caller adds the view.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextView(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void removeParent(View view) {
        ViewParent parent = view.getParent();
        // A view with no ViewGroup parent is left as is, so calling this twice does nothing more.
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
    }

    /** The view's own size {width, height}, measured without limits. */
    public static int[] selfMeasure(View view) {
        // UNSPECIFIED lets the view report its desired size, so a wrap_content view gives its
        // content size before any layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static ViewGroup.LayoutParams getMatchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
