package com.yd.saas.base.manager;

/** Whether the app allows personalised ads; sent with the device facts. */
public class AdPersonalizedManager {
    private static volatile boolean personalized = true;

    public static void updateAdPersonalizedConfig(boolean isCanPersonalized) {
        personalized = isCanPersonalized;
    }

    public static boolean isPersonalized() {
        return personalized;
    }
}
