/*
 * Stand-in for OkGo's com.lzy.okgo.model.Progress (see com.lzy.okgo.OkGo): how much of a download
 * has come.
 */
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
