/*
 * Lays out every adapter item in one pass, placing item i on page i / (rows * columns) and then by
 * row and column; scrolling shifts all children by a shared offset that clamp keeps between 0 and
 * the laid-out extent, and paging does nothing until a layout has set pageSize.
 */
package com.tordevia.pzh.widget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页网格: 每页 rows x columns 格, 页按 orientation 横向 (HORIZONTAL) 或竖向 (VERTICAL) 排开,
 * 可滚动, 也可 scrollToPrePager / scrollToNextPager 整页翻。
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static boolean debug;
    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * offset is how far the content has moved along the paging axis, extent is the length of all
     * pages together, and pageSize is the length of one page.
     */
    private int offset;
    private int extent;
    private int pageSize;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every view is scrapped and every item re-added, so all items stay attached and none are
        // recycled while scrolling.
        detachAndScrapAttachedViews(recycler);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int cellW = w / columns;
        // A fixed-height RecyclerView splits its height evenly across the rows; otherwise 0 lets
        // each child report its natural height.
        int cellH = getHeightMode() == View.MeasureSpec.EXACTLY ? (getHeight() - getPaddingTop() - getPaddingBottom()) / rows : 0;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY), cellH > 0
                    ? View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // e.g. rows 2 and columns 4: i = 13 gives page 1, row 1, column 1.
            int page = i / perPage, row = i % perPage / columns, col = i % columns;
            int pageH = h * rows;
            pageSize = orientation == HORIZONTAL ? w : pageH;
            int left = getPaddingLeft() + col * cellW + (orientation == HORIZONTAL ? page * w - offset : 0);
            int top = getPaddingTop() + row * h + (orientation == VERTICAL ? page * pageH - offset : 0);
            layoutDecorated(child, left, top, left + cellW, top + h);
            extent = (page + 1) * pageSize;
        }
        if (debug) {
            Log.d("PagerGridLayoutManager", "items " + getItemCount() + ", extent " + extent);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The returned amount can be smaller than dx at either end, which tells RecyclerView that
        // the scroll stopped at an edge.
        int d = clamp(dx, getWidth());
        offsetChildrenHorizontal(-d);
        return d;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int d = clamp(dy, getHeight());
        offsetChildrenVertical(-d);
        return d;
    }

    public void scrollToPrePager() {
        scrollPages(-1);
    }

    public void scrollToNextPager() {
        scrollPages(1);
    }

    private void scrollPages(int pages) {
        if (pageSize == 0) {
            return;
        }
        // Aims at the start of the page next to the one holding offset, rounded down: with
        // pageSize 1000 and offset 1400, next goes to 2000 and previous to 0.
        int d = clamp((offset / pageSize + pages) * pageSize - offset, pageSize);
        if (orientation == HORIZONTAL) {
            offsetChildrenHorizontal(-d);
        } else {
            offsetChildrenVertical(-d);
        }
    }

    private int clamp(int d, int visible) {
        // e.g. extent 3000, visible 1000, offset 1900 and d 300: next is capped at 2000, and 100
        // is returned.
        int next = Math.max(0, Math.min(offset + d, Math.max(0, extent - visible)));
        d = next - offset;
        offset = next;
        return d;
    }
}
