// Stand-in for Baidu map SDK's BitmapDescriptor: a marker icon, kept as a drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        // Holds no bitmap: the icon is a resource id, so there is nothing to free.
    }
}
