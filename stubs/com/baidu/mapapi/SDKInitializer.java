// Stand-in for Baidu map SDK's SDKInitializer: records the privacy agreement; initialising without it fails.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public final class SDKInitializer {
    private static boolean sAgreed;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agreed) {
        sAgreed = agreed;
    }

    /** The stand-in map draws the coordinates it is given as they are, whatever their system. */
    public static void setCoordType(CoordType type) {
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!sAgreed) {
            throw new BaiduMapSDKException("the privacy agreement has not been accepted");
        }
    }
}
