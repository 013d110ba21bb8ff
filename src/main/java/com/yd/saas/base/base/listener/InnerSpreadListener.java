/*
 * Callbacks fired as a splash ad is shown, clicked and closed.
 */
package com.yd.saas.base.base.listener;

public interface InnerSpreadListener {
    void onAdClose();

    void onAdDisplay();

    void onAdClick(String url);
}
