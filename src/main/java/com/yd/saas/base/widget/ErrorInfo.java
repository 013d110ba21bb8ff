package com.yd.saas.base.widget;

/** A network's failure for one ad source. */
public class ErrorInfo {
    public String adv_id, tagid, code, msg;

    @Override
    public String toString() {
        return "ErrorInfo{adv_id=" + adv_id + ", tagid=" + tagid + ", code=" + code + ", msg=" + msg + "}";
    }
}
