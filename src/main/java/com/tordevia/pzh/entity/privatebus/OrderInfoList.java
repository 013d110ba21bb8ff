/*
 * Wraps the userOrdersInfo list of OrderInfo summaries; the list is null until setUserOrdersInfo
 * is called.
 */
package com.tordevia.pzh.entity.privatebus;

import java.util.List;

public class OrderInfoList {
    private List<OrderInfo> userOrdersInfo;

    public List<OrderInfo> getUserOrdersInfo() {
        return userOrdersInfo;
    }

    public void setUserOrdersInfo(List<OrderInfo> userOrdersInfo) {
        this.userOrdersInfo = userOrdersInfo;
    }

}
