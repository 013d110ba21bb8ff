/*
 * Keeps one RxPermissions in a process-wide singleton, created from the activity passed on the
 * first request. Later calls return that same object, even for another activity, until unregister
 * drops it.
 */
package com.jalbenex.pay.utils;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/** One RxPermissions for the web page shown now. */
public class RxPermissionsUtil {
    private static final RxPermissionsUtil INSTANCE = new RxPermissionsUtil();
    private RxPermissions permissions;

    public static RxPermissionsUtil getInstance() {
        return INSTANCE;
    }

    public RxPermissions getPermissions(AppCompatActivity activity) {
        // Only the first activity passed is used; a later activity gets the object bound to the
        // first one until unregister is called.
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        return permissions;
    }

    public void unregister() {
        permissions = null;
    }
}
