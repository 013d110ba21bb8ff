// Stand-in for xuexiang XUI's TabSegment: a row of text tabs joined to a ViewPager; the selected tab takes the selected colour.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabSegment extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public static class Tab {
        final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    private final List<TextView> mTabViews = new ArrayList<>();
    private int mSelectedColor = Color.BLUE;
    private int mSelected;
    private ViewPager mPager;

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabSegment addTab(Tab tab) {
        final int index = mTabViews.size();
        TextView view = new TextView(getContext());
        view.setText(tab.text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (mPager != null) mPager.setCurrentItem(index, false);
            else select(index);
        });
        mTabViews.add(view);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        select(mSelected);
        return this;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        select(mSelected);
    }

    /** Tabs stay equal-width (fixed) either way. */
    public void setMode(int mode) {
    }

    /**
     * useAdapterTitle is ignored: tabs come only from addTab, whereas the library, when it is
     * true, builds the tabs from the adapter's page titles.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setTextColor(i == index ? mSelectedColor : Color.DKGRAY);
        }
    }
}
