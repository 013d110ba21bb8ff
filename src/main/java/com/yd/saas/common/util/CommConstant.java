package com.yd.saas.common.util;

/** Log tags: "YdSDK-" plus the object's class. */
public class CommConstant {
    public static String getObjTag(Object obj) {
        return "YdSDK-" + obj.getClass().getSimpleName();
    }

    public static String getObjTag(String prefix, Object obj) {
        return "YdSDK-" + prefix + "-" + obj.getClass().getSimpleName();
    }
}
