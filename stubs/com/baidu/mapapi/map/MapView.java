// Stand-in for Baidu map SDK's MapView: a plain map surface (no tiles) that draws its markers and info window around the centre, pans on drag and reports marker taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final int mTouchSlop;
    private float mLastX, mLastY, mDownX, mDownY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMap = new BaiduMap(this, new LatLng(
                Double.parseDouble(System.getProperty("stub.location.lat", "26.582373")),
                Double.parseDouble(System.getProperty("stub.location.lng", "101.718507"))));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The stand-in has no zoom buttons to show. */
    public void showZoomControls(boolean show) {
    }

    /**
     * The SDK's MapView resumes its map rendering here; this stub has nothing to resume.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * Scales degrees linearly at 256 × 2^zoom / 360 px each, so zoom 12 gives about 2913 px per
     * degree; the SDK places points through a Mercator projection instead.
     */
    private double pxPerDegree() {
        return 256 * Math.pow(2, mMap.status.zoom) / 360;
    }

    private float screenX(LatLng p) {
        return (float) (getWidth() / 2f + (p.longitude - mMap.status.target.longitude) * pxPerDegree());
    }

    private float screenY(LatLng p) {
        return (float) (getHeight() / 2f - (p.latitude - mMap.status.target.latitude) * pxPerDegree());
    }

    /**
     * Draws only marker icons on a plain background, where the SDK draws map tiles beneath them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : mMap.overlays) {
            Marker m = (Marker) o;
            if (m.options.icon == null || m.options.position == null) continue;
            Drawable d = ContextCompat.getDrawable(getContext(), m.options.icon.resId);
            if (d == null) continue;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
            int x = (int) screenX(m.options.position), y = (int) screenY(m.options.position);
            d.setBounds(x - w / 2, y - h, x + w / 2, y);
            d.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow iw = mMap.infoWindow;
        if (iw != null && iw.position != null) {
            View v = iw.view;
            int x = (int) screenX(iw.position) - v.getMeasuredWidth() / 2;
            int y = (int) screenY(iw.position) - v.getMeasuredHeight() - iw.yOffset;
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    /**
     * Handles only drag-to-pan and tap; the SDK's MapView also zooms with pinch gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mMap.touchListener != null) mMap.touchListener.onTouch(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.hypot(e.getX() - mDownX, e.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mMap.startChange(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                if (mDragging) {
                    LatLng t = mMap.status.target;
                    double k = pxPerDegree();
                    mMap.moveTo(new LatLng(t.latitude + (e.getY() - mLastY) / k, t.longitude - (e.getX() - mLastX) / k), mMap.status.zoom);
                }
                mLastX = e.getX();
                mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    mMap.finishChange();
                } else {
                    tap(e.getX(), e.getY());
                }
                return true;
        }
        return true;
    }

    /** A tap within 24dp of a clickable marker's foot goes to the marker listener. */
    private void tap(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        for (int i = mMap.overlays.size() - 1; i >= 0; i--) {
            Marker m = (Marker) mMap.overlays.get(i);
            if (m.options.clickable && m.options.position != null
                    && Math.hypot(screenX(m.options.position) - x, screenY(m.options.position) - reach / 2 - y) <= reach) {
                if (mMap.markerListener != null) mMap.markerListener.onMarkerClick(m);
                return;
            }
        }
    }
}
