/*
 * Describes an available app update: version code, change notes, download address and whether the
 * update is forced. The two strings read "" when missing; versionCode defaults to 0 and
 * forcedUpdate to false.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 版本更新信息
 */

public class UpdateVersionBean extends BaseBean {

    //版本号
    private int versionCode;
    //更新内容
    private String updateContent;
    //下载地址
    private String downloadUrl;
    //是否强制更新
    private boolean forcedUpdate;

    /**
     * A missing code reads as 0, below any positive installed version code.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return updateContent == null ? "" : updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl == null ? "" : downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Reads false when the flag is absent.
     */
    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }
}
