/*
 * Load, error, click and exposure callbacks that a self-rendered ad reports to its banner adapter.
 */
package com.yd.saas.base.inner.banner;

/**
 * 广告事件监听器
 */
public interface InnerADListener {
    void onADLoaded();

    void onADError(String code, String message);

    void onADClicked();

    void onADExposed();
}
