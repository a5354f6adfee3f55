package com.aldelin.cmm.app.intelligenceclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.appcloud.shortvideo.VideoCaptureActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.IntelligenceCluesActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.PeopleDefenseLIneActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.ReportIntelligenceCluesActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.VerifyClueActivity;
import com.aldelin.cmm.app.intelligenceclues.ui.activity.VerifyClueDetailActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.enter.loadInfo.OrgInfoLoad;
import com.aldelin.lib.router.TQRouter;
import com.cjt2325.cameralibrary.JCameraView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Intelligence clues, from their route: a clue reported with a photo, a clue verified. */
@RunWith(RobolectricTestRunner.class)
public class IntelligenceCluesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        // as the host setting is written (no trailing slash): the upload path is appended to it
        com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url();
        HomeTestSupport.freshDevice();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeTestSupport.signIn("admin", "123456");
        OrgInfoLoad.syncMember();
    }

    /** The people's defence line menu, reached from the module's route. */
    private PeopleDefenseLIneActivity defenseLine() {
        Intent route = TQRouter.getIntentOfUri("intelligence/intelligence_clues", ApplicationProvider.getApplicationContext());
        IntelligenceCluesActivity entry = Robolectric.buildActivity(IntelligenceCluesActivity.class, route).setup().get();
        entry.findViewById(R.id.rl_people_defense_line).performClick();
        return Robolectric.buildActivity(PeopleDefenseLIneActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
    }

    @Test
    public void reportsAClueWithAPhotoAVideoAndARecording() throws Exception {
        PeopleDefenseLIneActivity menu = defenseLine();
        menu.findViewById(R.id.rl_report_intelligence_clues).performClick();
        ReportIntelligenceCluesActivity report = Robolectric.buildActivity(ReportIntelligenceCluesActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        // no source channel: refused before anything is sent
        report.findViewById(R.id.tv_report).performClick();
        clickInDialog("确认");
        assertEquals("请选择渠道来源", ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.tv_source_channel).performClick();
        HomeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog("OK");
        assertEquals("群众举报", ((TextView) report.findViewById(R.id.tv_source_channel)).getText().toString());
        ((TextView) report.findViewById(R.id.tv_select_date)).setText("2026-12-10 08:30:00");
        ((EditText) report.findViewById(R.id.edit_address)).setText("幸福小区5栋");
        ((EditText) report.findViewById(R.id.edit_content)).setText("发现可疑人员出入");

        report.findViewById(R.id.attach_view_take_picture).performClick();
        Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
        File picture = ReflectionHelpers.getField(report, "picture");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView attachments = report.findViewById(R.id.attach_list_view);
        HomeTestSupport.waitUntil(() -> attachments.getAdapter().getItemCount() == 1);

        // a short video: the record button held past the form's 8 seconds
        report.findViewById(R.id.attach_view_film).performClick();
        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        JCameraView recorder = capture.findViewById(com.aldelin.appcloud.shortvideo.R.id.jcameraview);
        View hold = withText(recorder, "●");
        touch(hold, MotionEvent.ACTION_DOWN);
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "videoFile")).toPath(), new byte[]{0, 0, 0, 24});
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        touch(hold, MotionEvent.ACTION_UP);
        HomeTestSupport.waitUntil(() -> attachments.getAdapter().getItemCount() == 2);

        // a recording, started and completed in the record panel
        report.findViewById(R.id.attach_view_record).performClick();
        View panel = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        View start = panel.findViewById(R.id.image_view_start_recorder);
        start.performClick();
        File recording = ReflectionHelpers.getField(shadowOf(start).getOnClickListener(), "recordFile");
        Files.write(recording.toPath(), new byte[]{(byte) 0xff, (byte) 0xfb, 0, 0});
        panel.findViewById(R.id.image_view_complete_record).performClick();
        RecyclerView recordings = report.findViewById(R.id.record_list_view);
        HomeTestSupport.waitUntil(() -> recordings.getAdapter().getItemCount() == 1);

        int before = server.store.table("nslClues").size();
        report.findViewById(R.id.tv_report).performClick();
        clickInDialog("确认");
        HomeTestSupport.waitUntil(() -> server.store.table("nslClues").size() == before + 1);
        List<JsonObject> clues = server.store.table("nslClues");
        JsonObject clue = clues.get(clues.size() - 1);
        assertEquals("811", clue.get("channelSource").getAsString());
        assertEquals("幸福小区5栋", clue.get("detailedAddress").getAsString());
        assertEquals("发现可疑人员出入", clue.get("clueDescribe").getAsString());
        assertEquals("1", clue.get("gridUserId").getAsString());
        com.google.gson.JsonArray files = clue.getAsJsonArray("commBaseFileVOList");
        assertEquals("jpg", files.get(0).getAsJsonObject().get("fileType").getAsString());
        assertEquals("mp4", files.get(1).getAsJsonObject().get("fileType").getAsString());
        assertEquals("mp3", files.get(2).getAsJsonObject().get("fileType").getAsString());
        HomeTestSupport.waitUntil(report::isFinishing);
    }

    @Test
    public void aPhotoTheServerFailsToTakeIsLeftOut() throws Exception {
        PeopleDefenseLIneActivity menu = defenseLine();
        menu.findViewById(R.id.rl_report_intelligence_clues).performClick();
        ReportIntelligenceCluesActivity report = Robolectric.buildActivity(ReportIntelligenceCluesActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        String path = "/tq-scgrid-common/tqOssFileManage/upload";
        StubServer.Handler upload = server.handler(path);
        server.on(path, r -> StubServer.Response.status(500, "服务器忙"));
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            report.findViewById(R.id.attach_view_take_picture).performClick();
            Intent camera = shadowOf(report).getNextStartedActivityForResult().intent;
            File picture = ReflectionHelpers.getField(report, "picture");
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            int before = java.util.Collections.frequency(server.calls, "POST " + path);
            shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
            HomeTestSupport.waitUntil(() -> java.util.Collections.frequency(server.calls, "POST " + path) > before);
            // the upload's wait dialog closes when its answer has been handled
            HomeTestSupport.waitUntil(() -> report.getSupportFragmentManager().getFragments().stream()
                    .noneMatch(f -> f instanceof androidx.fragment.app.DialogFragment));
            RecyclerView attachments = report.findViewById(R.id.attach_list_view);
            // the failed upload adds nothing, and the app goes on
            assertEquals(0, attachments.getAdapter().getItemCount());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(app);
            server.on(path, upload);
        }
    }

    @Test
    public void verifiesAPendingClue() throws Exception {
        PeopleDefenseLIneActivity menu = defenseLine();
        menu.findViewById(R.id.rl_verified_clues).performClick();
        ActivityController<VerifyClueActivity> shown = Robolectric.buildActivity(VerifyClueActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        VerifyClueActivity list = shown.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        HomeTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        View row = rows.getChildAt(0);
        assertEquals("请核实幸福小区3栋聚众赌博情况", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.item_layout).performClick();

        VerifyClueDetailActivity detail = Robolectric.buildActivity(VerifyClueDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView clue = detail.findViewById(R.id.tv_clues_content);
        HomeTestSupport.waitUntil(() -> clue.getText().length() > 0);
        assertEquals("有人在小区内聚众赌博", clue.getText().toString());
        ((EditText) detail.findViewById(R.id.edit_content)).setText("已核实，属实");
        detail.findViewById(R.id.tv_report).performClick();
        clickInDialog("确认");
        JsonObject verify = server.store.get("nslClueVerifies", "id", "901");
        HomeTestSupport.waitUntil(() -> verify.has("verifyStatus"));
        assertEquals("已核实，属实", verify.get("verifyContent").getAsString());
        assertEquals("2", verify.get("verifyOrgId").getAsString());
        HomeTestSupport.waitUntil(detail::isFinishing);

        // answered: no longer in the list when it shows again
        shown.pause().resume();
        HomeTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void clickInDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
