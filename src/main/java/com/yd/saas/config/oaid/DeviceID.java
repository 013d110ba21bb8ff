package com.yd.saas.config.oaid;

import android.content.Context;

public class DeviceID {
    /**
     * The OAID comes from a vendor's identifier service. A device without one (as this one) answers
     * with an error.
     */
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
