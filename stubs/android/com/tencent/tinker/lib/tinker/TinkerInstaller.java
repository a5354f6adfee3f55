// Stand-in for Tinker's com.tencent.tinker.lib.tinker.TinkerInstaller (Tinker is not served):
// receiving a patch reports it as not applied (hot patching can't run here) to TinkerPatch's
// result callback, with the patch file's MD5 as its version.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tinkerpatch.sdk.TinkerPatch;

import java.io.File;

public class TinkerInstaller {

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchLocation;
        result.patchVersion = SharePatchFileUtil.getMD5(new File(patchLocation));
        result.isSuccess = false;
        result.e = new UnsupportedOperationException("hot patching is not available");
        TinkerPatch patch = TinkerPatch.with();
        if (patch != null) {
            patch.onPatchResult(result);
        }
    }
}
