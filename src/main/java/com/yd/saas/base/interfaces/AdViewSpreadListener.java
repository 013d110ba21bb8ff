package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerSpreadListener;

/** 开屏广告 */
public interface AdViewSpreadListener extends AdViewListener, InnerSpreadListener {
}
