// Stand-in for Tinker's com.tencent.tinker.lib.service.PatchResult (Tinker is not served): the
// outcome of applying a patch.
package com.tencent.tinker.lib.service;

public class PatchResult {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    public Throwable e;
    public String patchVersion;
}
