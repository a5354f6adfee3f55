package com.aldelin.cmm.app.newevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.newevent.provider.eventDao.NewIssueItemCacheDaoManage;
import com.aldelin.cmm.app.newevent.provider.pojo.item.Issue;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueItemCacheEntity;
import com.aldelin.cmm.app.newevent.ui.activity.DraftMenuActivity;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventAddActivity;
import com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationAddActivity;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventListActivity;
import com.aldelin.cmm.app.newevent.ui.activity.NewEventViewActivity;
import com.aldelin.cmm.app.newevent.ui.activity.SelectIssueDealUserActivity;
import com.aldelin.cmm.app.newevent.ui.activity.draft.NewEventAddFromDraftActivity;
import com.aldelin.cmm.app.newevent.ui.activity.draft.NewEventDraftListActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.SearchEventTypeActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.SelectEventTypeActivity;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.service.EventSubmissionService;
import com.aldelin.cmm.app.newevent.ui.service.EventTimeService;
import com.aldelin.cmm.app.newevent.ui.commonutil.PowerAttachView;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventItemAdapter;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Events: report one (type, text, photo) and have it sent by the upload service; the event list
 * with its drafts; viewing and dealing with an event; the menus; publicity education.
 */
@RunWith(RobolectricTestRunner.class)
public class NewEventTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        // as the host setting is written (no trailing slash): the upload paths are appended to it
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url();
        HomeTestSupport.freshDevice();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TQNetwork.setApiBaseUrl(server.url() + "/");
        // the admin of 成都市, above the grid
        HomeTestSupport.signIn("admin", "123456");
        for (String table : new String[]{"issues", "issueLogs", "issueComments", "pubEdus", "eventFiles", "checkIssues"}) server.store.table(table).clear();
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().deleteAll();
    }

    @Test
    public void reportsAnEventWithAPhotoAndTheServiceSendsIt() throws Exception {
        // the seed's grid member: the grid 春熙路街道 is preselected as where the event occurs
        HomeTestSupport.signInWithTheOldSystem("grid03", "grid03pass");
        Application app = ApplicationProvider.getApplicationContext();
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        assertEquals("春熙路街道", ((TextView) add.findViewById(R.id.text_view_select_org)).getText().toString());

        // the type: picked in the tree the server's tags make
        pickType(add, "家庭纠纷");

        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("楼道堆放杂物");

        // the photo: taken with the camera, then uploaded at once
        add.findViewById(R.id.attach_view_take_picture).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File picture = ReflectionHelpers.getField(add, "picture");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView attachments = add.findViewById(R.id.power_attach_list_view);
        HomeTestSupport.waitUntil(() -> attachments.getAdapter().getItemCount() == 1);

        // report: kept in the database, then sent by the upload service
        add.findViewById(R.id.text_view_submit_event).performClick();
        ShadowLooper.idleMainLooper();
        clickButtonWithText(add, "上报");
        assertTrue(add.isFinishing());
        List<NewIssueItemCacheEntity> kept = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(0L, (long) kept.get(0).getPostState());

        send(app);
        HomeTestSupport.waitUntil(() -> !server.store.table("issues").isEmpty());

        JsonObject issue = server.store.table("issues").get(0);
        assertEquals("楼道堆放杂物", issue.get("content").getAsString());
        assertEquals("4", issue.get("occurOrgId").getAsString());
        assertEquals("家庭纠纷", issue.getAsJsonArray("issueTags").get(0).getAsJsonObject().get("sysTagName").getAsString());
        assertEquals(1, issue.getAsJsonArray("attachFiles").size());
        HomeTestSupport.waitUntil(() -> NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll().get(0).getPostState() == 11L);
    }

    @Test
    public void attachesAVideoAndARecordingEachUploaded() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("河道漂浮垃圾");

        // the video: the capture screen hands its recording back, which is uploaded at once
        add.findViewById(R.id.attach_view_film).performClick();
        Intent capture = shadowOf(add).getNextStartedActivity();
        assertEquals(com.aldelin.appcloud.shortvideo.VideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        File video = new File(app.getCacheDir(), "river.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        ((com.aldelin.appcloud.shortvideo.ShortVideoManager) com.aldelin.appcloud.shortvideo.ShortVideoManager.getInstance())
                .getOnRecordingFinish(capture.getStringExtra("intent_key"))
                .onRecordingFinish(new Intent().putExtra("video_path", video.getPath()).putExtra("thumb_path", ""));
        RecyclerView attachments = add.findViewById(R.id.power_attach_list_view);
        HomeTestSupport.waitUntil(() -> attachments.getAdapter().getItemCount() == 1);

        // the sound: recorded in the dialog, finished with its tick, then uploaded
        add.findViewById(R.id.attach_view_record).performClick();
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        View start = dialog.findViewById(R.id.image_view_start_recorder);
        start.performClick();
        File recording = ReflectionHelpers.getField(shadowOf(start).getOnClickListener(), "recordFile");
        java.nio.file.Files.write(recording.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, 0, 0});
        dialog.findViewById(R.id.image_view_complete_record).performClick();
        RecyclerView sounds = add.findViewById(R.id.power_record_list_view);
        HomeTestSupport.waitUntil(() -> sounds.getAdapter().getItemCount() == 1);

        add.findViewById(R.id.text_view_save_draft).performClick();
        NewIssueItemCacheEntity kept = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll().get(0);
        assertEquals(1, new org.json.JSONArray(kept.getMp4FileArray()).length());
        assertEquals(1, new org.json.JSONArray(kept.getSoundFileArray()).length());
        assertTrue(server.store.table("eventFiles").toString().contains(".mp4"));
        assertTrue(server.store.table("eventFiles").toString().contains(".mp3"));
    }

    @Test
    public void restoresTheLastDraftWithItsRecordingAndKeepsItOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // a draft with a recording, kept on the device
        NewEventAddActivity first = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        ((EditText) first.findViewById(R.id.text_view_event_content)).setText("夜间施工噪音");
        record(first, app);
        first.findViewById(R.id.text_view_save_draft).performClick();

        // a new event with a recording of its own; the last draft restored over it and kept again
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        record(add, app);
        add.findViewById(R.id.text_view_edit_last_content).performClick();
        assertEquals("夜间施工噪音", ((EditText) add.findViewById(R.id.text_view_event_content)).getText().toString());
        add.findViewById(R.id.text_view_save_draft).performClick();
        List<NewIssueItemCacheEntity> kept = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll();
        assertEquals(1, kept.size());
        org.json.JSONArray sounds = new org.json.JSONArray(kept.get(0).getSoundFileArray());
        assertEquals(1, sounds.length());
        assertEquals(1, new org.json.JSONObject(sounds.getString(0)).getInt("fileType"));
    }

    @Test
    public void aPhotoWhoseUploadFailsIsNotAttached() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        // the server can't be reached when the photo is sent
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = "http://127.0.0.1:1";
        add.findViewById(R.id.attach_view_take_picture).performClick();
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        File picture = ReflectionHelpers.getField(add, "picture");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        HomeTestSupport.waitUntil(() -> "附件上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) add.findViewById(R.id.power_attach_list_view)).getAdapter().getItemCount());
    }

    @Test
    public void theAttachViewPresetsItsPickedPhotosAndSendsEachOnce() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PowerAttachView attach = new PowerAttachView(host, null);
        host.setContentView(attach);
        attach.setContentActivity(host);
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            File file = new File(host.getExternalFilesDir(null), "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            PhotoItem photo = new PhotoItem();
            photo.setPhotoID(i);
            photo.setPhotoPath(file.getPath());
            photos.add(photo);
        }
        RecyclerView grid = attach.findViewById(R.id.power_attach_list_view);
        attach.findViewById(R.id.attach_image_view_picture).performClick();
        int picker = shadowOf(host).getNextStartedActivityForResult().requestCode;
        attach.onActivityResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", new ArrayList<>(photos.subList(0, 1))));
        HomeTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);

        // opened again: the first photo is preselected; picking one more sends only that one
        attach.findViewById(R.id.attach_image_view_picture).performClick();
        assertEquals(1, shadowOf(host).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("select_photo_list").size());
        attach.onActivityResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", photos));
        HomeTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() >= 2);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void theIssueListRowShowsItsIssue() {
        Issue issue = new Issue();
        issue.setContent("楼道堆放杂物");
        RecyclerView.Adapter adapter = new NewEventItemAdapter(ApplicationProvider.getApplicationContext(), java.util.Collections.singletonList(issue));
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(ApplicationProvider.getApplicationContext()), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("楼道堆放杂物", ((TextView) row.itemView.findViewById(R.id.text_view_event_type_item)).getText().toString());
    }

    @Test
    public void selfDealsAnEventNamingASpecialPersonListedOnItsTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", app)).setup().get();
        // a type of the second first-level type: the tree opened with no first-level type shows them all
        pickType(add, "治安隐患");
        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("患者夜间吵闹");

        // the person named: one of the special groups' residents on the server
        add.findViewById(R.id.text_view_add_pop).performClick();
        com.aldelin.cmm.app.newevent.ui.activity.pop.SelectPopulationActivity people = Robolectric.buildActivity(
                com.aldelin.cmm.app.newevent.ui.activity.pop.SelectPopulationActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((LRecyclerView) people.findViewById(R.id.select_pop_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        ((View) rowWithText(rows, "张华").getParent()).performClick();
        people.findViewById(R.id.btn_save_event_type).performClick();
        assertTrue(people.isFinishing());
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.special_pop_list_view)).getAdapter().getItemCount());

        // the admin's 成都市 is no grid: the grid is picked in 发生区域 (成都市 > 锦江区 > 春熙路街道)
        add.findViewById(R.id.text_view_self_deal_event).performClick();
        assertEquals("请点击发生区域选择网格！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.text_view_select_org).performClick();
        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ListView tree = picker.findViewById(R.id.simple_list_view);
        for (int level = 0; level < 2; level++) {
            int shown = level + 2;
            tree.getAdapter().getView(level, null, tree).findViewById(R.id.id_item_icon).performClick();
            HomeTestSupport.waitUntil(() -> tree.getAdapter().getCount() == shown);
        }
        tree.getAdapter().getView(2, null, tree).findViewById(R.id.org_list_item_layout).performClick();
        picker.findViewById(R.id.org_confirm).performClick();
        assertEquals("春熙路街道", ((TextView) add.findViewById(R.id.text_view_select_org)).getText().toString());

        // dealt with by the member himself: sent as such, and listed on the self-handled tab
        add.findViewById(R.id.text_view_self_deal_event).performClick();
        ShadowLooper.idleMainLooper();
        clickButtonWithText(add, "确认");
        send(app);
        HomeTestSupport.waitUntil(() -> !server.store.table("checkIssues").isEmpty());
        assertTrue(server.store.table("issues").isEmpty());
        assertEquals("[1]", server.store.table("checkIssues").get(0).get("specialPopIds").toString());
        assertEquals("治安隐患", server.store.table("checkIssues").get(0).getAsJsonArray("issueTags").get(0).getAsJsonObject().get("sysTagName").getAsString());
        NewEventListActivity list = Robolectric.buildActivity(NewEventListActivity.class,
                TQRouter.getIntentOfUri("event/eventlist", app)).setup().get();
        list.findViewById(R.id.text_view_event_self_deal).performClick();
        RecyclerView events = ((LRecyclerView) list.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> events.getAdapter().getItemCount() == 1);
        layout(events);
        assertNotNull(rowWithText(events, "患者夜间吵闹"));
    }

    @Test
    public void listsMyEventsAndDraftsAndSendsADraft() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        openIssue("路灯损坏");
        NewEventListActivity list = Robolectric.buildActivity(NewEventListActivity.class,
                TQRouter.getIntentOfUri("event/eventlist", app)).setup().get();
        RecyclerView events = ((LRecyclerView) list.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> events.getAdapter().getItemCount() > 0);
        layout(events);
        assertNotNull(rowWithText(events, "路灯损坏"));

        // a draft of the grid member kept on the device: listed from the database, opened in the draft editor, reported
        HomeTestSupport.signInWithTheOldSystem("grid03", "grid03pass");
        NewIssueItemCacheEntity draft = new NewIssueItemCacheEntity();
        draft.setContent("井盖缺失");
        draft.setUserId(5L);
        draft.setPostState(-1L);
        draft.setSubmitType("2");
        draft.setOccurDate("2026-12-01 00:00:00");
        draft.setSelectOrgId(4L);
        draft.setOccurOrgId("4");
        draft.setSelectOrgName("春熙路街道");
        draft.setOccurOrgInternalCode("0");
        draft.setIsEmergency("");
        draft.setIsImportant("");
        draft.setIssueTagList("[\"1102\"]");
        draft.setFirstType("[\"家庭纠纷\"]");
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().insert(draft);
        NewEventListActivity drafts = Robolectric.buildActivity(NewEventListActivity.class,
                TQRouter.getIntentOfUri("event/eventlist?from=1", app)).setup().get();
        RecyclerView draftRows = ((LRecyclerView) drafts.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> draftRows.getAdapter().getItemCount() > 0);
        layout(draftRows);
        draftRows.getChildAt(0).performClick();
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(NewEventAddFromDraftActivity.class.getName(), edit.getComponent().getClassName());
        NewEventAddFromDraftActivity editor = Robolectric.buildActivity(NewEventAddFromDraftActivity.class, edit).setup().get();
        EditText content = editor.findViewById(R.id.text_view_event_content);
        assertEquals("井盖缺失", content.getText().toString());
        editor.findViewById(R.id.text_view_submit_event).performClick();
        ShadowLooper.idleMainLooper();
        clickButtonWithText(editor, "上报");
        assertTrue(editor.isFinishing());
        assertNotNull(startedService(app, EventTimeService.class));
        boolean reported = false;
        for (NewIssueItemCacheEntity kept : NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll()) {
            reported |= "井盖缺失".equals(kept.getContent()) && kept.getPostState() == 0L;
        }
        assertTrue(reported);
    }

    @Test
    public void aDraftKeepsThePhotosAfterOneWithNoServerAddress() throws Exception {
        NewEventAddActivity add = Robolectric.buildActivity(NewEventAddActivity.class,
                TQRouter.getIntentOfUri("event/newaddevent", ApplicationProvider.getApplicationContext())).setup().get();
        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("路灯不亮");
        List<com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile> photos = ReflectionHelpers.getField(add, "mNewIssueAttachFileList");
        for (String url : new String[]{"", "tqoss/b.jpg"}) {
            com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile photo = new com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile();
            photo.setFileActualUrl("/sdcard/b.jpg");
            photo.setTqossUrl(url);
            photos.add(photo);
        }
        add.findViewById(R.id.text_view_save_draft).performClick();
        NewIssueItemCacheEntity kept = NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll().get(0);
        assertEquals(1, new org.json.JSONArray(kept.getImgFileArray()).length());
    }

    @Test
    public void aDraftGoneBeforeItOpensClosesTheEditor() {
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), NewEventAddFromDraftActivity.class).putExtra("cacheId", "999");
        assertTrue(Robolectric.buildActivity(NewEventAddFromDraftActivity.class, edit).setup().get().isFinishing());
    }

    @Test
    public void theDraftListShowsTheSignedInUsersDrafts() {
        NewIssueItemCacheEntity draft = new NewIssueItemCacheEntity();
        draft.setContent("井盖缺失");
        draft.setUserId(com.aldelin.cmm.lib.framework.member.cache.MemberCache.getInstance().getMember().getUser().getId());
        draft.setPostState(-1L);
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().insert(draft);
        NewEventDraftListActivity drafts = Robolectric.buildActivity(NewEventDraftListActivity.class).setup().get();
        RecyclerView rows = ((LRecyclerView) drafts.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        assertNotNull(rowWithText(rows, "井盖缺失"));
    }

    @Test
    public void viewsAnEventAndClosesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject issue = openIssue("占道经营");
        NewEventListActivity list = Robolectric.buildActivity(NewEventListActivity.class,
                TQRouter.getIntentOfUri("event/eventlist", app)).setup().get();
        RecyclerView events = ((LRecyclerView) list.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> events.getAdapter().getItemCount() > 0);
        layout(events);
        events.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        NewEventViewActivity view = Robolectric.buildActivity(NewEventViewActivity.class, open).setup().get();
        HomeTestSupport.waitUntil(() -> view.findViewById(R.id.text_view_attend_event).getVisibility() == View.VISIBLE
                && ReflectionHelpers.getField(view, "mIssueBean") != null);

        view.findViewById(R.id.text_view_attend_event).performClick();
        HomeTestSupport.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        View handle = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) handle.findViewById(R.id.text_view_event_content)).setText("已协调城管处理");
        ((android.widget.RadioButton) handle.findViewById(R.id.radio_button_complete)).setChecked(true);
        handle.findViewById(R.id.text_view_submit_event).performClick();
        HomeTestSupport.waitUntil(() -> "5".equals(issue.get("collectIssueStatus").getAsString()));
        assertEquals(2, issue.getAsJsonObject("currentStep").get("collectDealStatus").getAsInt());
        boolean logged = false;
        for (JsonObject log : server.store.table("issueLogs")) {
            logged |= log.get("issueId").getAsString().equals(issue.get("id").getAsString())
                    && "已协调城管处理".equals(log.get("dealDesc").getAsString());
        }
        assertTrue(logged);

        // opened again, its deal line shows the deal
        NewEventViewActivity again = Robolectric.buildActivity(NewEventViewActivity.class, open).setup().get();
        HomeTestSupport.waitUntil(() -> ReflectionHelpers.getField(again, "mIssueBean") != null);
        again.findViewById(R.id.text_view_event_view_log).performClick();
        RecyclerView line = again.findViewById(R.id.deal_line_list_view);
        HomeTestSupport.waitUntil(() -> line.getAdapter().getItemCount() == 1);
        layout(line);
        assertNotNull(rowWithText(line, "已协调城管处理"));
        assertNotNull(rowWithText(line, "管理员  13800000001"));
        assertNotNull(rowWithText(line, "成都市"));
    }

    @Test
    public void commentsOnAnEventNamingAUser() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject issue = openIssue("噪音扰民");
        // as the event list opens an event of the report tab: by its current step
        NewEventViewActivity view = Robolectric.buildActivity(NewEventViewActivity.class,
                TQRouter.getIntentOfUri("app_newevent/event_view", app).putExtra("eventType", 0)
                        .putExtra("id", issue.getAsJsonObject("currentStep").get("id").getAsString())).setup().get();
        HomeTestSupport.waitUntil(() -> ReflectionHelpers.getField(view, "mIssueBean") != null);

        view.findViewById(R.id.text_view_comments_event).performClick();
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        EditText text = dialog.findViewById(R.id.edit_text_comments_content);
        text.performClick();
        text.setText("请尽快处理");
        text.append("@");
        // the "@" opens the users to notify; the one picked is named in the text
        SelectIssueDealUserActivity users = Robolectric.buildActivity(SelectIssueDealUserActivity.class,
                shadowOf(view).getNextStartedActivity()).setup().get();
        RecyclerView userList = users.findViewById(R.id.event_type_list_view);
        HomeTestSupport.waitUntil(() -> userList.getAdapter().getItemCount() == server.store.table("users").size());
        layout(userList);
        ((View) rowWithText(userList, "网格员一").getParent()).performClick();
        assertTrue(users.isFinishing());
        assertEquals("请尽快处理@网格员一", text.getText().toString());

        dialog.findViewById(R.id.text_view_submit_comments).performClick();
        HomeTestSupport.waitUntil(() -> !server.store.table("issueComments").isEmpty());
        JsonObject comment = server.store.table("issueComments").get(0);
        assertEquals("请尽快处理@网格员一", comment.get("content").getAsString());
        assertEquals("[\"3\"]", comment.get("handleUserIds").toString());
        TextView count = view.findViewById(R.id.text_view_comments_event);
        HomeTestSupport.waitUntil(() -> count.getText().toString().contains("1"));
    }

    @Test
    public void aLaterCommentNamesNoUserOfAnEarlierOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        JsonObject issue = openIssue("噪音扰民");
        NewEventViewActivity view = Robolectric.buildActivity(NewEventViewActivity.class,
                TQRouter.getIntentOfUri("app_newevent/event_view", app).putExtra("eventType", 0)
                        .putExtra("id", issue.getAsJsonObject("currentStep").get("id").getAsString())).setup().get();
        HomeTestSupport.waitUntil(() -> ReflectionHelpers.getField(view, "mIssueBean") != null);
        view.findViewById(R.id.text_view_comments_event).performClick();
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        EditText text = dialog.findViewById(R.id.edit_text_comments_content);
        text.performClick();
        text.setText("请尽快处理");
        text.append("@");
        SelectIssueDealUserActivity users = Robolectric.buildActivity(SelectIssueDealUserActivity.class,
                shadowOf(view).getNextStartedActivity()).setup().get();
        RecyclerView userList = users.findViewById(R.id.event_type_list_view);
        HomeTestSupport.waitUntil(() -> userList.getAdapter().getItemCount() == server.store.table("users").size());
        layout(userList);
        ((View) rowWithText(userList, "网格员一").getParent()).performClick();
        dialog.findViewById(R.id.text_view_submit_comments).performClick();
        HomeTestSupport.waitUntil(() -> server.store.table("issueComments").size() == 1 && text.length() == 0);

        // the next comment, written in the same dialog, names no one
        text.performClick();
        text.setText("已到现场");
        dialog.findViewById(R.id.text_view_submit_comments).performClick();
        HomeTestSupport.waitUntil(() -> server.store.table("issueComments").size() == 2);
        JsonObject comment = server.store.table("issueComments").get(1);
        assertEquals("已到现场", comment.get("content").getAsString());
        assertEquals("[]", comment.get("handleUserIds").toString());
    }

    @Test
    public void theServiceStartedAgainBeforeTheAnswerSendsAnEventOnce() throws Exception {
        HomeTestSupport.signInWithTheOldSystem("grid03", "grid03pass");
        Application app = ApplicationProvider.getApplicationContext();
        NewIssueItemCacheEntity kept = new NewIssueItemCacheEntity();
        kept.setContent("井盖缺失");
        kept.setUserId(5L);
        kept.setPostState(0L);
        kept.setSubmitType("0");
        kept.setOccurDate("2026-12-01 00:00:00");
        kept.setSelectOrgId(4L);
        kept.setOccurOrgId("4");
        kept.setIsEmergency("");
        kept.setIsImportant("");
        NewIssueItemCacheDaoManage.getInstance().getDaoSession().getNewIssueItemCacheEntityDao().insert(kept);
        // two reports in a row start the service twice; the second run comes before the first answer
        for (int i = 0; i < 2; i++) {
            Robolectric.buildIntentService(EventSubmissionService.class, new Intent(app, EventSubmissionService.class)).create().handleIntent();
        }
        HomeTestSupport.waitUntil(() -> NewIssueItemCacheDaoManage.getInstance().getDaoSession()
                .getNewIssueItemCacheEntityDao().loadAll().get(0).getPostState() == 11L);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.store.table("issues").size());
    }

    @Test
    public void draftMenuOpensTheDraftPages() {
        Application app = ApplicationProvider.getApplicationContext();
        DraftMenuActivity menu = Robolectric.buildActivity(DraftMenuActivity.class,
                TQRouter.getIntentOfUri("app_newevent/draft", app)).setup().get();
        RecyclerView grid = menu.findViewById(R.id.menu_list);
        layout(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        ((View) rowWithText(grid, "宣传教育草稿").getParent()).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals("h5/actualPop?from=pages/hooks/publicity/draft", page.getStringExtra("tqrouter-query"));
    }

    @Test
    public void eventMenusOpenWhatTheirTilesSay() {
        // 事件中心: its 草稿 tile opens the event list on the drafts
        com.aldelin.cmm.app.newevent.ui.activity.NewEventMenuActivity events =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.NewEventMenuActivity.class).setup().get();
        RecyclerView grid = events.findViewById(R.id.menu_list);
        layout(grid);
        ((View) rowWithText(grid, "草稿").getParent()).performClick();
        Intent drafts = shadowOf(events).getNextStartedActivity();
        assertEquals(NewEventListActivity.class.getName(), drafts.getComponent().getClassName());
        assertTrue(drafts.getBooleanExtra("isDraft", false));

        // the event centre by permission: the member may see his events, not the publicity records
        com.aldelin.cmm.app.newevent.ui.activity.EventCenterMenuActivity centre =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.EventCenterMenuActivity.class).setup().get();
        RecyclerView tiles = centre.findViewById(R.id.menu_list);
        layout(tiles);
        assertEquals(1, tiles.getAdapter().getItemCount());
        ((View) rowWithText(tiles, "我的事件").getParent()).performClick();
        assertEquals(NewEventListActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // 宣传教育: its 草稿 tile opens the publicity list on the drafts
        com.aldelin.cmm.app.newevent.ui.activity.education.PubEduFirstMenuActivity publicity =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.education.PubEduFirstMenuActivity.class).setup().get();
        RecyclerView pubTiles = publicity.findViewById(R.id.menu_list);
        layout(pubTiles);
        ((View) rowWithText(pubTiles, "草稿").getParent()).performClick();
        Intent pubDrafts = shadowOf(publicity).getNextStartedActivity();
        assertEquals(com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity.class.getName(),
                pubDrafts.getComponent().getClassName());
        assertTrue(pubDrafts.getBooleanExtra("isDraft", false));

        // anti-fraud: the events of the fraud source, as the H5 page lists them
        com.aldelin.cmm.app.newevent.ui.activity.preventfraud.PreventFraudActivity fraud =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.preventfraud.PreventFraudActivity.class).setup().get();
        fraud.findViewById(R.id.tv_fraud_info).performClick();
        Intent fraudEvents = shadowOf(fraud).getNextStartedActivity();
        assertEquals("h5/actualPop?from=pages/hooks/event/list?sourceName=FRAUD", fraudEvents.getStringExtra("tqrouter-query"));
        assertEquals("FRAUD", fraudEvents.getStringExtra("sourceType"));

        // 扫黄打非: its patrol tile opens the material column of that title
        com.aldelin.cmm.app.newevent.ui.activity.preventfraud.SaoHuangActivity sh =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.preventfraud.SaoHuangActivity.class).setup().get();
        sh.findViewById(R.id.tv_xc).performClick();
        Intent patrol = shadowOf(sh).getNextStartedActivity();
        assertNotNull(patrol);
        assertEquals(com.aldelin.cmm.app.materiallibrary.repository.RepositoryColumnActivity.class.getName(), patrol.getComponent().getClassName());
        assertEquals("扫黄打非巡查", patrol.getStringExtra("title"));
    }

    @Test
    public void addsAPublicityEducationRecordWithAPicture() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the publicity menu's tile of the type (the server's 宣传教育类型) opens the form
        com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationMenuActivity menu =
                Robolectric.buildActivity(com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationMenuActivity.class).setup().get();
        RecyclerView tiles = menu.findViewById(R.id.menu_list);
        HomeTestSupport.waitUntil(() -> tiles.getAdapter().getItemCount() == 2);
        layout(tiles);
        ((View) rowWithText(tiles, "法治宣传").getParent()).performClick();
        PublicityEducationAddActivity add = Robolectric.buildActivity(PublicityEducationAddActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((TextView) add.findViewById(R.id.text_view_select_date)).setText("2026-12-01");
        ((EditText) add.findViewById(R.id.text_view_address_value)).setText("春熙路社区");
        ((EditText) add.findViewById(R.id.text_view_people_value)).setText("社区居民");
        ((EditText) add.findViewById(R.id.text_view_people_num_value)).setText("30");
        ((EditText) add.findViewById(R.id.text_view_people_subject_value)).setText("防范电信诈骗");
        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("讲解常见诈骗手法");

        // the picture chosen in the gallery is uploaded at once
        File photo = new File(app.getCacheDir(), "pubedu.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.aldelin.lib.gallery.entity.PhotoItem item = new com.aldelin.lib.gallery.entity.PhotoItem();
        item.setPhotoPath(photo.getAbsolutePath());
        java.util.ArrayList<com.aldelin.lib.gallery.entity.PhotoItem> picked = new java.util.ArrayList<>();
        picked.add(item);
        add.onFinish(picked);
        RecyclerView pictures = add.findViewById(R.id.attach_list_view);
        HomeTestSupport.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);

        add.findViewById(R.id.btn_save).performClick();
        HomeTestSupport.waitUntil(() -> !server.store.table("pubEdus").isEmpty());
        JsonObject record = server.store.table("pubEdus").get(0);
        assertEquals("防范电信诈骗", record.get("activityTheme").getAsString());
        assertEquals("30", record.get("participantNumber").getAsString());
        assertEquals("801", record.get("activityType").getAsString());
        assertEquals(1, record.getAsJsonArray("commBaseFileVOList").size());
        assertTrue(record.getAsJsonArray("commBaseFileVOList").get(0).getAsJsonObject().get("fullOssUri").getAsString().endsWith(".jpg"));
    }

    @Test
    public void keepsAPublicityDraftSendsItAndViewsTheRecord() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheEntityDao cache =
                com.aldelin.cmm.app.newevent.provider.eventDao.PublicityEducationCacheDaoManage.getInstance().getDaoSession().getPublicityEducationCacheEntityDao();
        cache.deleteAll();
        PublicityEducationAddActivity add = Robolectric.buildActivity(PublicityEducationAddActivity.class,
                TQRouter.getIntentOfUri("app_newevent/publicity_add", app)).setup().get();
        ((TextView) add.findViewById(R.id.text_view_select_date)).setText("2026-12-02");
        ((EditText) add.findViewById(R.id.text_view_address_value)).setText("玉林社区");
        ((EditText) add.findViewById(R.id.text_view_people_value)).setText("老年居民");
        ((EditText) add.findViewById(R.id.text_view_people_num_value)).setText("12");
        ((EditText) add.findViewById(R.id.text_view_people_subject_value)).setText("防范保健品骗局");
        ((EditText) add.findViewById(R.id.text_view_event_content)).setText("发放宣传单");
        File photo = new File(app.getCacheDir(), "leaflet.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.aldelin.lib.gallery.entity.PhotoItem picked = new com.aldelin.lib.gallery.entity.PhotoItem();
        picked.setPhotoPath(photo.getAbsolutePath());
        add.onFinish(new java.util.ArrayList<>(java.util.Collections.singletonList(picked)));
        RecyclerView pictures = add.findViewById(R.id.attach_list_view);
        HomeTestSupport.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        add.findViewById(R.id.btn_save_draft).performClick();
        assertTrue(add.isFinishing());
        assertEquals(1, cache.loadAll().size());

        // the drafts, from the database: one opens in the form again and is sent
        com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity drafts = Robolectric.buildActivity(
                com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity.class,
                new Intent(app, com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity.class).putExtra("isDraft", true)).setup().get();
        RecyclerView draftRows = ((LRecyclerView) drafts.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> draftRows.getAdapter().getItemCount() > 0);
        layout(draftRows);
        rowWithText(draftRows, "防范保健品骗局");
        draftRows.getChildAt(0).performClick();
        PublicityEducationAddActivity again = Robolectric.buildActivity(PublicityEducationAddActivity.class,
                shadowOf(drafts).getNextStartedActivity()).setup().get();
        assertEquals("玉林社区", ((EditText) again.findViewById(R.id.text_view_address_value)).getText().toString());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.attach_list_view)).getAdapter().getItemCount());
        again.findViewById(R.id.btn_save).performClick();
        HomeTestSupport.waitUntil(() -> !server.store.table("pubEdus").isEmpty() && cache.loadAll().isEmpty());
        assertEquals("老年居民", server.store.table("pubEdus").get(0).get("activityObject").getAsString());
        assertEquals(1, server.store.table("pubEdus").get(0).getAsJsonArray("commBaseFileVOList").size());

        // the records on the server: one opens in its view
        com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity list = Robolectric.buildActivity(
                com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity.class).setup().get();
        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.new_event_list_view)).getAutoLoadRecyclerView();
        HomeTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        rows.getChildAt(0).performClick();
        HomeTestSupport.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationViewActivity view = Robolectric.buildActivity(
                com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("防范保健品骗局", ((TextView) view.findViewById(R.id.text_view_publicity_subject)).getText().toString());
        assertEquals("人数: 12", ((TextView) view.findViewById(R.id.text_view_publicity_people_num)).getText().toString());
    }

    /** An open event of 成都市 on the server, as a report leaves it. */
    private JsonObject openIssue(String content) {
        JsonObject issue = new JsonObject();
        issue.addProperty("content", content);
        issue.addProperty("occurDate", "2026-12-01 00:00:00");
        issue.addProperty("occurOrgId", "2");
        issue.addProperty("occurOrgName", "成都市");
        issue.addProperty("sourceKind", "2");
        issue.addProperty("isEnabled", true);
        issue.addProperty("collectIssueStatus", "6");
        issue.addProperty("isEmergency", "0");
        issue.addProperty("isImportant", "0");
        issue.add("issueTags", new com.google.gson.JsonArray());
        issue.add("attachFiles", new com.google.gson.JsonArray());
        server.store.save("issues", issue);
        JsonObject step = new JsonObject();
        step.addProperty("id", issue.get("id").getAsString());
        step.addProperty("collectDealStatus", 1);
        step.addProperty("superviseLevel", 0);
        step.addProperty("urgent", false);
        issue.add("currentStep", step);
        issue.addProperty("serialNumber", "SJ" + issue.get("id").getAsString());
        return issue;
    }

    @Test
    public void theHomeTileShowsItsTypesAndOpensTheFormWithThePick() {
        // as the module grid opens a tile: its route with its title, the top type of the tree
        SelectEventTypeActivity select = Robolectric.buildActivity(SelectEventTypeActivity.class,
                TQRouter.getIntentOfUri("app_newevent/event_type?from=事件上报", ApplicationProvider.getApplicationContext())).setup().get();
        RecyclerView tree = select.findViewById(R.id.event_type_recycle_view);
        HomeTestSupport.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        layout(tree);
        rowWithText(tree, "群众求助").performClick();
        select.findViewById(R.id.btn_save_event_type).performClick();
        Intent form = shadowOf(select).getNextStartedActivity();
        assertEquals(NewEventAddActivity.class.getName(), form.getComponent().getClassName());
        List<Node> picked = (List<Node>) form.getSerializableExtra("typeData");
        assertEquals("群众求助", picked.get(0).getName());
    }

    @Test
    public void aTileLinkWithAThirdLevelTypeShowsItsTopType() {
        SelectEventTypeActivity select = Robolectric.buildActivity(SelectEventTypeActivity.class,
                TQRouter.getIntentOfUri("app_newevent/event_type?from=矛盾纠纷&thirdEventType=噪音扰民", ApplicationProvider.getApplicationContext())).setup().get();
        RecyclerView tree = select.findViewById(R.id.event_type_recycle_view);
        HomeTestSupport.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        layout(tree);
        assertNotNull(rowWithText(tree, "矛盾纠纷"));
    }

    @Test
    public void aTileLinkedThirdLevelTypeKeepsItsFourthLevelUnderIt() {
        JsonObject noise = server.store.get("issueTags", "id", "1001").getAsJsonArray("childTagList").get(0)
                .getAsJsonObject().getAsJsonArray("childTagList").get(0).getAsJsonObject();
        JsonObject night = new JsonObject();
        night.addProperty("id", "1301");
        night.addProperty("parentId", "1201");
        night.addProperty("tagName", "夜间施工");
        noise.add("childTagList", new com.google.gson.JsonArray());
        noise.getAsJsonArray("childTagList").add(night);
        try {
            SelectEventTypeActivity select = Robolectric.buildActivity(SelectEventTypeActivity.class,
                    TQRouter.getIntentOfUri("app_newevent/event_type?from=矛盾纠纷&thirdEventType=噪音扰民", ApplicationProvider.getApplicationContext())).setup().get();
            RecyclerView tree = select.findViewById(R.id.event_type_recycle_view);
            HomeTestSupport.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
            List<Node> nodes = ReflectionHelpers.getField(select, "mDatas");
            Node fourth = nodes.stream().filter(n -> "夜间施工".equals(n.getName())).findFirst().get();
            assertEquals("噪音扰民", fourth.getParent().getName());
        } finally {
            noise.remove("childTagList");
        }
    }

    @Test
    public void theTypeSearchHandsBackWhatItWasOpenedWith() {
        List<Node> picked = new java.util.ArrayList<>();
        picked.add(new Node("3", "2", "家庭纠纷"));
        String[] got = new String[1];
        Intent open = SearchEventTypeActivity.getIntent(ApplicationProvider.getApplicationContext(), "家庭纠纷", picked,
                (data, content) -> got[0] = data.size() + " " + content);
        Robolectric.buildActivity(SearchEventTypeActivity.class, open).setup().get().onBackPressed();
        assertEquals("1 家庭纠纷", got[0]);
    }

    /** Picks the event type in the tree the add screen opens. */
    private static void pickType(NewEventAddActivity add, String type) {
        add.findViewById(R.id.text_view_add_type).performClick();
        SelectEventTypeActivity select = Robolectric.buildActivity(SelectEventTypeActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        RecyclerView tree = select.findViewById(R.id.event_type_recycle_view);
        HomeTestSupport.waitUntil(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        layout(tree);
        rowWithText(tree, type).performClick();
        select.findViewById(R.id.btn_save_event_type).performClick();
        assertTrue(select.isFinishing());
    }

    /** Records a sound in the screen's dialog, finished with its tick, and waits for its upload. */
    private static void record(NewEventAddActivity add, Application app) throws Exception {
        add.findViewById(R.id.attach_view_record).performClick();
        View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
        View start = dialog.findViewById(R.id.image_view_start_recorder);
        start.performClick();
        File recording = ReflectionHelpers.getField(shadowOf(start).getOnClickListener(), "recordFile");
        java.nio.file.Files.write(recording.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB, 0, 0});
        dialog.findViewById(R.id.image_view_complete_record).performClick();
        RecyclerView sounds = add.findViewById(R.id.power_record_list_view);
        HomeTestSupport.waitUntil(() -> sounds.getAdapter().getItemCount() == 1);
    }

    /** Runs the upload service as the timer it starts does. */
    private static void send(Application app) {
        Intent timer = startedService(app, EventTimeService.class);
        Robolectric.buildService(EventTimeService.class, timer).create().startCommand(0, 1);
        Robolectric.buildIntentService(EventSubmissionService.class, startedService(app, EventSubmissionService.class)).create().handleIntent();
    }

    /** The last start of the service the app asked for. */
    private static Intent startedService(Application app, Class<?> service) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent().getClassName())) found = next;
        }
        assertNotNull(service.getSimpleName() + " not started", found);
        return found;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The view in the list's rows whose text is the given one. */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = withText(list.getChildAt(i), text);
            if (found != null) return found;
        }
        throw new AssertionError("no row " + text);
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

    /** Clicks the button with the text in the dialog on top. */
    private static void clickButtonWithText(Activity activity, String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }
}
