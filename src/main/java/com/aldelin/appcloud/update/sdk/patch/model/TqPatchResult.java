package com.aldelin.appcloud.update.sdk.patch.model;

/**
 * The outcome of applying a patch, as the host is told it.
 */
public class TqPatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    public Throwable e;
    public String patchVersion;
}
