/*
 * Shows one image at a time in a single ImageView clipped to rounded corners of 8 dp, and advances
 * through the items with a Runnable that posts itself again on the view's handler; setSource shows
 * the first item at once, startScroll begins the rotation, and detaching stops it until
 * startScroll is called again.
 */
package com.tordevia.pzh.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆角图片轮播: 每 5 秒换一页, 图片地址为空时显示占位图。
 */
public class RadiusImageBanner extends FrameLayout {
    private static final long PERIOD = 5000;
    private final ImageView imageView;
    private Drawable placeHolder;
    /**
     * setSource stores the caller's list object itself, so later changes to that list appear at
     * the next advance.
     */
    private List<BannerItem> source = new ArrayList<>();
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!source.isEmpty()) {
                // Wraps around, e.g. with 3 items current 2 moves to 0; an empty list just waits
                // for the next tick.
                show((current + 1) % source.size());
            }
            postDelayed(this, PERIOD);
        }
    };

    public RadiusImageBanner(Context context) {
        this(context, null);
    }

    public RadiusImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public RadiusImageBanner setPlaceHolderDrawable(Drawable drawable) {
        placeHolder = drawable;
        return this;
    }

    public RadiusImageBanner setSource(List<BannerItem> list) {
        source = list;
        show(0);
        return this;
    }

    public void startScroll() {
        // Removing any pending callback first keeps repeated calls from stacking several rotation
        // chains.
        removeCallbacks(next);
        postDelayed(next, PERIOD);
    }

    private void show(int position) {
        current = position;
        String url = source.isEmpty() ? null : source.get(position).getImgUrl();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(placeHolder);
        } else {
            // Glide.with(this) ties the load to this view, and the placeholder shows until the
            // image arrives.
            Glide.with(this).load(url).placeholder(placeHolder).into(imageView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
