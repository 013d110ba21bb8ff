package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerNativeListener;
import com.yd.saas.base.base.listener.InnerNativeLoaded;

/**
 * 信息流广告
 */
public interface AdViewNativeListener extends AdViewListener, InnerNativeListener, InnerNativeLoaded.NativeDisplay {
}
