/*
 * Pairs a download URL with the local file path to save it to; each setter returns this, so both
 * can be set in one chained expression.
 */
package com.huawei.ott.sdk.network;

/**
 * 下载文件对象，封装下载地址及本地保存路径。
 */
public class MsaHttpDownloadFile {
    private String url;
    private String filePath;

    public String getURL() {
        return url;
    }

    public MsaHttpDownloadFile setURL(String url) {
        this.url = url;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public MsaHttpDownloadFile setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
