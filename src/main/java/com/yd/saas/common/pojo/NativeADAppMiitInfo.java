package com.yd.saas.common.pojo;

/** The facts about a download ad's app that must be shown with it. */
public class NativeADAppMiitInfo {
    protected String appName, appVersion, developers, privacyProtocolUrl, permissionProtocolUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }
}
