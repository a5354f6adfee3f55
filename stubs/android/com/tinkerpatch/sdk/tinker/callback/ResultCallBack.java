// Stand-in for TinkerPatch's com.tinkerpatch.sdk.tinker.callback.ResultCallBack (not served).
package com.tinkerpatch.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {
    void onPatchResult(PatchResult patchResult);
}
