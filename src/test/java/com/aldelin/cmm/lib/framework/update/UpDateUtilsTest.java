package com.aldelin.cmm.lib.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.app.main.mine.usercenter.UpdateLogsActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogEntity;
import com.aldelin.cmm.lib.framework.greendao.UpdateLogsDaoManager;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServerTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.BasesRoutes;
import stubs.server.StubServer;

/**
 * Self-update from the update log screen's menu: the check asks the server for the app's version;
 * the same version as installed (1.0) only says so, a newer one offers the download and logs it;
 * taking the offer downloads the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpDateUtilsTest.ShadowCheckNetWorkTask.class, instrumentedPackages = "com.aldelin.cmm.lib.framework.update")
public class UpDateUtilsTest {
    private StubServer server;

    /** The outside-network probe (a ping of a public host) answers "no outside network". */
    @Implements(CheckNetWorkTask.class)
    public static class ShadowCheckNetWorkTask extends ShadowPausedAsyncTask<String, String, Boolean> {
        @Implementation
        protected boolean checkUriConnect(String uri) {
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        FrameworkTestSupport.signIn(1L, "四川省");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serverVersion(String version) {
        JsonObject v = new JsonObject();
        v.addProperty("appName", ActivityUtils.getAppName(ApplicationProvider.getApplicationContext()));
        v.addProperty("version", version);
        v.addProperty("updateDate", "2018-01-01 00:00:00");
        v.addProperty("url", "/files/app-" + version + ".apk");
        server.store.save("appVersions", v);
    }

    private void checkFromMenu() throws InterruptedException {
        UpdateLogsActivity activity = Robolectric.buildActivity(UpdateLogsActivity.class).setup().get();
        int before = server.calls.size();
        shadowOf(activity).clickMenuItem(R.id.menu_id_update);
        FrameworkTestSupport.await(() -> server.calls.subList(before, server.calls.size())
                .contains("GET /pluginVersionManage/findPluginVersionManageByParams.action")
                && (ShadowToast.getLatestToast() != null || offer() != null));
        assertTrue(server.calls.subList(before, server.calls.size()).contains("GET /appVersionManage/findAppVersionByAppName.action"));
    }

    private static MaterialDialog offer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MaterialDialog) return (MaterialDialog) d;
        return null;
    }

    @Test
    public void sameVersionSaysLatestNewerOffersDownload() throws Exception {
        serverVersion("1.0");
        checkFromMenu();
        assertEquals("当前为最新版本，无需更新。", ShadowToast.getTextOfLatestToast());
        assertNull(offer());

        serverVersion("1.1");
        ShadowToast.reset();
        checkFromMenu();
        MaterialDialog offer = offer();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        List<UpdateLogEntity> logs = UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().loadAll();
        assertEquals(1, logs.size());
        assertEquals("1.1", logs.get(0).getAppVersion());

        // taking the offer downloads the package from the server
        byte[] apk = "apk 1.1".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        BasesRoutes.FILES.put("app-1.1.apk", apk);
        AreaPickerForServerTest.withText(offer.getWindow().getDecorView(), offer.getContext().getString(R.string.confirm)).performClick();
        FrameworkTestSupport.await(() -> UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().loadAll().size() == 3);
        assertTrue(server.calls.contains("GET /files/app-1.1.apk"));
        logs = UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().loadAll();
        assertEquals(Long.valueOf(2), logs.get(1).getUpdateType());
        assertEquals(Long.valueOf(6), logs.get(2).getUpdateType());
        java.io.File saved = new java.io.File(com.aldelin.lib.util.TQPathUtils.CACHE_PATH_APP,
                ActivityUtils.getAppName(ApplicationProvider.getApplicationContext()) + "_1.1.apk");
        org.junit.Assert.assertArrayEquals(apk, java.nio.file.Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadFromLogWithoutStoragePermissionSaysSo() {
        // a declined offer of 1.1 in the update log, taken from the log screen on a device that
        // gives the app no storage permission
        UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().deleteAll();
        UpgradeInfo declined = new UpgradeInfo();
        declined.appVersionManage = new AppVersionManage();
        declined.appVersionManage.setAppName(ActivityUtils.getAppName(ApplicationProvider.getApplicationContext()));
        declined.appVersionManage.setVersion("1.1");
        declined.appVersionManage.setUrl("/files/app-1.1.apk");
        UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().insert(new UpdateLogEntity().transformation2UpdateLogEntity(4L, declined));
        shadowOf((Application) ApplicationProvider.getApplicationContext()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UpdateLogsActivity activity = Robolectric.buildActivity(UpdateLogsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.logs_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MaterialDialog confirm = offer();
        assertNotNull(confirm);
        AreaPickerForServerTest.withText(confirm.getWindow().getDecorView(), confirm.getContext().getString(R.string.confirm)).performClick();
        assertEquals("下载出错，缺少文件读取权限", ShadowToast.getTextOfLatestToast());
        UpdateLogsDaoManager.getInstance().getDaoSession().getUpdateLogEntityDao().deleteAll();
    }
}
