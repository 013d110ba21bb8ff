/*
 * A frame that decides, before its children see a touch, whether to keep it. addFilterViews lists
 * the views whose screen area still passes touches through, and a non-zero setFilterPattern
 * switches that filter on. setOutIntercept adds the caller's own test, which is checked first.
 */
package com.yd.saas.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes touches away from its children: those the out-intercept claims, and, while the filter
 * pattern is not 0, every touch outside the filter views.
 */
public class InterceptClickLayout extends FrameLayout {
    private final List<View> filterViews = new ArrayList<>();
    private int filterPattern;
    private OutIntercept outIntercept;

    public interface OutIntercept {
        boolean intercept(float x, float y);
    }

    public InterceptClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFilterViews(View... views) {
        for (View view : Arrays.asList(views)) {
            if (view != null) filterViews.add(view);
        }
    }

    public void setFilterPattern(int filterPattern) {
        this.filterPattern = filterPattern;
    }

    public void setOutIntercept(OutIntercept outIntercept) {
        this.outIntercept = outIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The out-intercept gets coordinates local to this layout, unlike the filter check, which
        // uses screen coordinates.
        if (outIntercept != null && outIntercept.intercept(ev.getX(), ev.getY())) return true;
        // With the pattern on, a touch inside a visible filter view goes to the children and any
        // other touch is taken. With pattern 0, only the out-intercept can take touches.
        return filterPattern != 0 && !onFilterView(ev);
    }

    private boolean onFilterView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : filterViews) {
            // Raw screen coordinates are compared with each view's global visible rect, and a view
            // with no visible area gives false here and never matches.
            if (view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) return true;
        }
        return false;
    }
}
