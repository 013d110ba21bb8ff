/*
 * Holds, for reading only, the step string and the outapdu object from a write-card reply.
 */
package com.tordevia.pzh.entity.inspection;

/**
 * 年检写卡的返回: 下一步 step 与要发给卡片的指令。
 */
public class WriteCardBean {
    private String step;
    private OutApdu outapdu;

    public String getStep() {
        return step;
    }

    public OutApdu getOutapdu() {
        return outapdu;
    }
}
