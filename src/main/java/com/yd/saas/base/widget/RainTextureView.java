/*
 * A translucent red overlay that records the first finger lift as a click and then stops. stop can
 * detach the view from its parent and runs the status listener at most once.
 */
package com.yd.saas.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.yd.saas.common.util.ViewHelper;

/**
 * The red-packet rain over an interstitial: a layer the size of the ad that takes the first tap as
 * a caught packet, then stops.
 */
public class RainTextureView extends View {
    private boolean autoRemove, clicked;
    private Runnable statusListener;

    public RainTextureView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(60, 230, 40, 40));
    }

    public void setAutoRemove() {
        autoRemove = true;
    }

    public void setOnStatusListener(Runnable statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The check uses the view's bounds in its parent's coordinates, so x and y must be in that
     * space too.
     */
    public boolean isClickItem(float x, float y) {
        return isShown() && x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    public boolean hasClickItem() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift counts as a click, but down and move are still consumed, so the whole
        // gesture stays with this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
            stop();
        }
        return true;
    }

    public void stop() {
        if (autoRemove) ViewHelper.removeParent(this);
        if (statusListener != null) statusListener.run();
        // Clearing the listener means a later stop, such as from a second tap, does not run it
        // again.
        statusListener = null;
    }
}
