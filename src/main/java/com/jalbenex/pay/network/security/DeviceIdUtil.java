package com.jalbenex.pay.network.security;

import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceIdUtil {

    /** The device's Android id, the identifier apps may read. */
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can no longer read the IMEI; the device id stands for it. */
    public static String getImei() {
        return getDeviceId();
    }

    /** The first IPv4 address of this device that is not loopback, or "" without one. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
