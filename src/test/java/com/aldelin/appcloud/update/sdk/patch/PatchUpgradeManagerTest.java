package com.aldelin.appcloud.update.sdk.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.update.sdk.patch.impl.PatchDefaultInstallStrategy;
import com.aldelin.appcloud.update.sdk.patch.model.TqPatchResult;
import com.tencent.tinker.loader.app.ApplicationLike;

import org.garrotra.framework.updatepluginlib.model.Update;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hot patch: a downloaded patch goes to Tinker through the install strategy, and Tinker's result
 * (the stand-in reports every patch as not applied) reaches the host and the stored patch code.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchUpgradeManagerTest {

    @Test
    public void failedPatchIsNotRecordedAsApplied() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PatchUpgradeManager.getInstance(app).initTinkerSdk(new ApplicationLike(app) { });
        AtomicReference<TqPatchResult> told = new AtomicReference<>();
        PatchUpgradeConfig.getInstance().setPatchResultCallBack(told::set);

        File patch = new File(app.getCacheDir(), "patch-3.apk");
        try (FileOutputStream out = new FileOutputStream(patch)) {
            out.write("patch 3".getBytes("UTF-8"));
        }
        Update update = new Update();
        update.setVersionCode(3);
        new PatchDefaultInstallStrategy().install(app, patch.getAbsolutePath(), update);

        assertNotNull(told.get());
        assertFalse(told.get().isSuccess);
        assertEquals(0, PatchCodeSp.getInstance().getCurrentPatchCode());
    }
}
