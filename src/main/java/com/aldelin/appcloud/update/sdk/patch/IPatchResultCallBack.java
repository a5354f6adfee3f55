package com.aldelin.appcloud.update.sdk.patch;

import com.aldelin.appcloud.update.sdk.patch.model.TqPatchResult;

/**
 * Told the outcome of applying a patch.
 */
public interface IPatchResultCallBack {
    void onPatchResult(TqPatchResult result);
}
