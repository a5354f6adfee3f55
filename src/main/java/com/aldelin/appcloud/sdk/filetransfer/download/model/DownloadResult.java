/*
 * Collects a download's outcome as two lists, one for completed and one for failed URLs, beside
 * the request count the caller sets. The lists exist from construction and are handed out as they
 * are, so callers add entries to them directly.
 */
package com.aldelin.appcloud.sdk.filetransfer.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 下载后返回的结果
 */

public class DownloadResult {

    // 返回的已经下载成功的url
    private List<String> completeFiles = new ArrayList<>() ;
    // 返回的下载失败的url
    private List<String> failedFiles = new ArrayList<>();

    public List<String> getCompleteFiles() {
        return completeFiles;
    }

    public List<String> getFailedFiles() {
        return failedFiles;
    }

    /**
     * Sums the two list sizes, so three completed and one failed give four; this returns zero only
     * if either list is null.
     */
    public int getResultCount() {
        if(completeFiles != null && failedFiles != null) {
            return completeFiles.size() + failedFiles.size();
        }
        return 0;
    }

    /**
     * Holds only what setRequestCount last stored, zero by default.
     */
    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    // 请求的总数
    private int requestCount;

}
