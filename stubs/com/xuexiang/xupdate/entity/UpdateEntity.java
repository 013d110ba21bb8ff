// Stand-in for xuexiang XUpdate's UpdateEntity: what the update dialog offers (version, notes, APK URL, forced or not).
package com.xuexiang.xupdate.entity;

/**
 * This stub keeps only the version name, notes, download URL and the has-update, force, ignorable
 * and silent flags. XUpdate's UpdateEntity also carries a version code, and it keeps the download
 * URL in a nested DownloadEntity together with the file's size and checksum.
 */
public class UpdateEntity {
    private boolean hasUpdate;
    private boolean isForce;
    private boolean isIgnorable;
    private boolean isSilent;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return isForce;
    }

    public UpdateEntity setForce(boolean force) {
        isForce = force;
        return this;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    public UpdateEntity setIsIgnorable(boolean ignorable) {
        isIgnorable = ignorable;
        return this;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public UpdateEntity setIsSilent(boolean silent) {
        isSilent = silent;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
