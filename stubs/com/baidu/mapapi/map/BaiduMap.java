// Stand-in for Baidu map SDK's BaiduMap: keeps the map's status, overlays, info window and listeners; MapView draws them.
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        /** The reason a change started: a user gesture. */
        int REASON_GESTURE = 1;
        /** The reason a change started: an animation the app asked for. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mView;
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    MapStatus status;
    OnMapStatusChangeListener statusListener;
    OnMapTouchListener touchListener;
    OnMarkerClickListener markerListener;

    BaiduMap(MapView view, LatLng center) {
        mView = view;
        status = new MapStatus(center, 12f);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mView.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            mView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Moves to the new status at once, telling the status listener the app started it. */
    public void animateMapStatus(MapStatusUpdate update) {
        startChange(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        MapStatus next = update.status;
        moveTo(next.target != null ? next.target : status.target, next.zoom >= 0 ? next.zoom : status.zoom);
        finishChange();
    }

    /** The location layer shows only location data, which the app never sets; so nothing is drawn for it. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    void startChange(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    void moveTo(LatLng target, float zoom) {
        status = new MapStatus(target, zoom);
        if (statusListener != null) statusListener.onMapStatusChange(status);
        mView.requestLayout();
        mView.invalidate();
    }

    void finishChange() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }
}
