/*
 * Persists two integer patch codes, the current one and a likely one, through a
 * SharedPreferencesHelper that the lazily created singleton builds from
 * PatchUpgradeManager.patchSdkContext. That context must be set before the first getInstance call.
 * While the helper is null, reads return 0 and writes are skipped.
 */
package com.aldelin.appcloud.update.sdk.patch;

import com.aldelin.appcloud.update.sdk.patch.util.SharedPreferencesHelper;

public class PatchCodeSp {
    private static PatchCodeSp instance;
    private SharedPreferencesHelper sharedPreferenceHelper;

    private PatchCodeSp() {
        sharedPreferenceHelper = SharedPreferencesHelper.getInstance(PatchUpgradeManager.patchSdkContext);
    }

    public static PatchCodeSp getInstance() {
        if (instance == null) {
            instance = new PatchCodeSp();
        }
        return instance;
    }

    /**
     * 设置当前补丁包版本号
     *
     * @param currentPatchCode 当前补丁包
     */
    public void setCurrentPatchCode(int currentPatchCode) {
        if (sharedPreferenceHelper != null) {
            sharedPreferenceHelper.putInt("patch_code", currentPatchCode);
        }
    }

    /**
     * Returns 0 when nothing was stored. The result callback treats that as lower than any
     * recorded code, since recorded codes are at least 1.
     */
    public int getCurrentPatchCode() {
        if (sharedPreferenceHelper != null) {
            return sharedPreferenceHelper.getInt("patch_code", 0);
        } else {
            return 0;
        }
    }

    public void setLikelyPatchCode(int likelyPatchCode) {
        if (sharedPreferenceHelper != null) {
            sharedPreferenceHelper.putInt("likely_patch_code", likelyPatchCode);
        }
    }

    public int getLikelyPatchCode() {
        if (sharedPreferenceHelper != null) {
            return sharedPreferenceHelper.getInt("likely_patch_code", 0);
        } else {
            return 0;
        }
    }
}
