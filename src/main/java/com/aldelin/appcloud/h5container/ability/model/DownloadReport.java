/*
 * Collects the names of finished and failed files for one download batch, along with the number of
 * files requested.
 */
package com.aldelin.appcloud.h5container.ability.model;

import java.util.ArrayList;
import java.util.List;

public class DownloadReport {

    private List<String> completeFiles;
    private List<String> failedFiles;
    private int requestCount;

    public DownloadReport() {
        this.completeFiles = new ArrayList<>();
        this.failedFiles = new ArrayList<>();
    }

    public List<String> getCompleteFiles() {
        return completeFiles;
    }

    public List<String> getFailedFiles() {
        return failedFiles;
    }

    /**
     * Counts finished plus failed entries; with 3 complete and 1 failed it returns 4. The
     * constructor creates both lists empty.
     */
    public int getResultCount() {

        if (completeFiles != null && failedFiles != null) {
            return completeFiles.size() + failedFiles.size();
        } else {
            return 0;
        }
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }
}
