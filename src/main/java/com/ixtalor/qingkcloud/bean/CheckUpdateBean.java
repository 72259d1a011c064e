/*
 * Result of the version check: the server version, its description, whether the update is forced,
 * the download address, and the home layout. forceUpdate is a primitive, so it reads false when it
 * was never set. layout stays encoded here, and its decoded text is the layout XML that BaseBean
 * models.
 */
package com.ixtalor.qingkcloud.bean;

/**
 * 版本检测结果：layout 为base64的首页布局xml
 */
public class CheckUpdateBean {
    private String version;
    private String descript;
    private boolean forceUpdate;
    private String downloadUrl;
    private String layout;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }
}
