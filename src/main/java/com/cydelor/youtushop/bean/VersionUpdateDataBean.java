/*
 * Holds update information: version code and name, download URL, update notes and a forced-update
 * flag. The code is a String, so comparing it with the installed version requires parsing it to a
 * number first.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：版本更新bean data
  */
public class VersionUpdateDataBean {
    /**
     * Parse before comparing: as text "10" is less than "9", so a string comparison would rank a
     * newer version as older.
     */
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateContent;
    /**
     * isForcedUpdate returns false unless setForcedUpdate(true) has run.
     */
    private boolean forcedUpdate;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }
}
