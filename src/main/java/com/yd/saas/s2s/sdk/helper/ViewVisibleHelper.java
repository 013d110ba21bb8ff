/*
 * Registers a pre-draw listener that runs onVisible once, on the first draw in which the container
 * is shown and part of it is on screen, then unregisters itself.
 */
package com.yd.saas.s2s.sdk.helper;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Runs onVisible when a bound container is first drawn on screen. */
public class ViewVisibleHelper {
    private final Runnable onVisible;
    private boolean destroyed;

    private ViewVisibleHelper(Runnable onVisible) {
        this.onVisible = onVisible;
    }

    public static ViewVisibleHelper bind(ViewGroup container, Runnable onVisible) {
        ViewVisibleHelper helper = new ViewVisibleHelper(onVisible);
        helper.bindView(container);
        return helper;
    }

    public void bindView(ViewGroup container) {
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // && binds tighter than ||, so the test reads as destroyed, or shown and visible.
                // A destroyed helper still removes its listener on the next draw but skips
                // onVisible.
                if (destroyed || container.isShown() && container.getGlobalVisibleRect(new Rect())) {
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!destroyed) onVisible.run();
                }
                // Returning true lets the draw go ahead.
                return true;
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
