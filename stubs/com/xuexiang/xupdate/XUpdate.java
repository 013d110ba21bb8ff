// Stand-in for xuexiang XUpdate's XUpdate: global settings (HTTP backend, failure listener) and UpdateManager builders.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    IUpdateHttpService mHttpService;
    OnUpdateFailureListener mFailureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    // debug, isWifiOnly, isGet, isAutoMode and supportSilentInstall shape XUpdate's own checking and installing,
    // which this stand-in leaves to the app (it checks by itself and hands an UpdateEntity over).
    public XUpdate debug(boolean debug) {
        return this;
    }

    public XUpdate isWifiOnly(boolean wifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        return this;
    }

    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    public XUpdate supportSilentInstall(boolean support) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        mHttpService = service;
        return this;
    }

    public void init(Application application) {
    }

    static void onFailure(int code, String message) {
        if (INSTANCE.mFailureListener != null) {
            INSTANCE.mFailureListener.onFailure(new UpdateError(code, message));
        }
    }
}
