/*
 * Groups two callbacks that hand over lists of loaded native ad objects: one for display-ready
 * native ads and one for video draw ads.
 */
package com.yd.saas.base.base.listener;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

public interface InnerNativeLoaded {
    /**
     * Loaded native ad
     */
    interface NativeDisplay {
        void onAdDisplay(List<YdNativePojo> nativePojos);
    }

    /**
     * Loaded video draw ad
     */
    interface DrawVideoLoaded {
        void onAdViewLoaded(List<YdNativePojo> nativePojos);
    }
}
