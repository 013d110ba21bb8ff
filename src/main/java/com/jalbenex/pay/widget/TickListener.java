package com.jalbenex.pay.widget;

/**
 * Called on the Timer thread with seconds left; the last call passes 0.
 */
public interface TickListener {
    /**
     * 次数递减值
     *
     * @param second 剩余秒数
     */
    void onTick(int second);
}
