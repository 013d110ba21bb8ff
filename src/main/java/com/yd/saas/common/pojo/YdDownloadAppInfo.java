/*
 * The writable form of NativeADAppMiitInfo. Its setters fill the protected fields that the
 * parent's getters read, so an object can be built step by step and handed out as the read-only
 * type.
 */
package com.yd.saas.common.pojo;

public class YdDownloadAppInfo extends NativeADAppMiitInfo {
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public void setPrivacyProtocolUrl(String url) {
        this.privacyProtocolUrl = url;
    }

    public void setPermissionProtocolUrl(String url) {
        this.permissionProtocolUrl = url;
    }
}
