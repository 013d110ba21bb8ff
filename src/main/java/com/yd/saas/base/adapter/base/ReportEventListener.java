/*
 * Lifecycle events an adapter reports: loaded, clicked and shown.
 */
package com.yd.saas.base.adapter.base;

public interface ReportEventListener {
    void onLoadedEvent();

    void onClickedEvent();

    void onShowEvent();
}
