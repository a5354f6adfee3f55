package com.aldelin.cmm.app.drugvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.drugvisit.activity.AddDrugVisitActivity;
import com.aldelin.cmm.app.drugvisit.activity.DrugPopulationListActivity;
import com.aldelin.cmm.app.drugvisit.activity.DrugVisitRecordListActivity;
import com.aldelin.cmm.app.drugvisit.dialog.DrugVisitOptionDialog;
import com.aldelin.cmm.app.drugvisit.dialog.SignDetialActivity;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.drugvisit.entry.NewDruggy;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.newpopulation.ui.activity.FindDruggyActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.gallery.PhotoSelectedActivity;
import com.aldelin.lib.gallery.entity.PhotoItem;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import stubs.server.StubServer;

/**
 * Drug-user visits: a visit of a person is made from the person's page (newpopulation's
 * FindDruggy), then found in the person's visit list (route drugvisit/visitlist), signed and
 * replied to.
 */
@RunWith(RobolectricTestRunner.class)
public class DrugVisitTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        // the seed's admin, of 成都市 (2), signed in as the login and loading screens do
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void visitFromTheDrugUsersPageListSignAndReply() throws Exception {
        // the drug user's page (route newpopulation/drug_info): 新增走访 asks the server for a new
        // visit of the person and opens it
        Application app = ApplicationProvider.getApplicationContext();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        JsonObject person = JsonParser.parseString("{\"name\":\"李四\",\"idCardNo\":\"110105194912310021\","
                + "\"populationType\":\"NEWDRUGGY\",\"organization\":{\"id\":2,\"orgName\":\"成都市\"}}").getAsJsonObject();
        server.store.save("populationPeople", person);
        String personId = person.get("id").getAsString();
        Intent page = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=" + personId, app).putExtra("action", Action.View);
        FindDruggyActivity druggy = Robolectric.buildActivity(FindDruggyActivity.class, page).setup().get();
        // the visit form reads its exception types from the dictionary cache, as an earlier visit left it
        boolean[] cached = new boolean[1];
        new DataDictionaryCache(druggy).loadDataDictionary("新吸毒走访_异常类型", d -> cached[0] = true);
        FrameworkTestSupport.await(() -> cached[0]);
        druggy.findViewById(R.id.tv_add_record).performClick();
        TextView addVisit = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_1);
        assertEquals("新增走访", addVisit.getText().toString());
        addVisit.performClick();
        Intent start = startedBy(druggy, AddDrugVisitActivity.class);
        AddDrugVisitActivity add = Robolectric.buildActivity(AddDrugVisitActivity.class, start).setup().get();
        assertEquals("李四", ((TextView) ((com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox) add.findViewById(R.id.drug_visit_name)).getButton()).getText().toString());

        // a new visit: 保存, and none of the saved visit's 回复, 签收 and its reply list
        assertTrue(showing(add.findViewById(R.id.btn_save_info)));
        for (int shown : new int[]{R.id.text_replay, R.id.text_sign, R.id.text_show, R.id.text_replay_list}) {
            assertFalse(showing(add.findViewById(shown)));
        }
        // no visit place: refused before anything is sent
        add.findViewById(R.id.btn_save_info).performClick();
        assertEquals("请输入走访地点", ShadowToast.getTextOfLatestToast());
        ((EditItemBox) add.findViewById(R.id.drug_visit_address)).setText("社区服务站");
        // an exception (its type and description), which the visit's signing and replies are for
        add.findViewById(R.id.drug_visit_exceptional).performClick();
        HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        add.findViewById(R.id.drug_visit_exceptional_type).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.drug_visit_list_view)).performItemClick(null, 1, 1);
        ((EditItemBox) add.findViewById(R.id.drug_visit_exceptional_description)).setText("两周未见");
        // a photo of the person's present situation, picked in the photo strip's gallery
        add.findViewById(R.id.drug_visit_drugPersonl_img).findViewById(R.id.layout_files_add).performClick();
        PhotoSelectedActivity gallery = Robolectric.buildActivity(PhotoSelectedActivity.class, startedBy(add, PhotoSelectedActivity.class)).setup().get();
        gallery.findViewById(R.id.select_photo_list_add).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        if (picker.requestCode < 0) picker = shadowOf(gallery).getNextStartedActivityForResult();  // the strip's plain start
        File photo = new File(add.getCacheDir(), "visit.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoItem item = new PhotoItem(photo.getAbsolutePath());
        item.setFileName(photo.getName());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", picked));
        gallery.findViewById(R.id.select_photo_list_imb_done).performClick();
        add.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("drugVisitTasks").isEmpty());
        JsonObject saved = server.store.table("drugVisitTasks").get(0);
        assertEquals("社区服务站", saved.get("visitPlace").getAsString());
        assertEquals(personId, saved.get("druggyId").getAsString());
        assertEquals("1", saved.get("hasException").getAsString());
        assertEquals("9602", saved.getAsJsonObject("exceptionType").get("id").getAsString());
        assertEquals(1, saved.getAsJsonArray("presentSituationFiles").size());
        FrameworkTestSupport.await(add::isFinishing);

        // the person's visits, as the person's page opens them
        Intent route = TQRouter.getIntentOfUri("drugvisit/visitlist", ApplicationProvider.getApplicationContext()).putExtra("peopleId", personId);
        DrugVisitRecordListActivity visits = Robolectric.buildActivity(DrugVisitRecordListActivity.class, route).setup().get();
        ListView list = visits.findViewById(R.id.drug_visit_record_list);
        FrameworkTestSupport.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("未签收", ((DrugVisitTask) list.getAdapter().getItem(0)).getIsSign() == 1 ? "已签收" : "未签收");
        list.performItemClick(null, 0, 0);
        Intent detailIntent = startedBy(visits, AddDrugVisitActivity.class);
        AddDrugVisitActivity detail = Robolectric.buildActivity(AddDrugVisitActivity.class, detailIntent).setup().get();

        // signing it
        TextView sign = detail.findViewById(R.id.text_sign);
        assertEquals("签收", sign.getText().toString());
        sign.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deal_with_status)).setText("已核实");
        dialog.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(detail::isFinishing);
        JsonObject signed = server.store.table("drugVisitTasks").get(0);
        assertEquals(1, signed.get("isSign").getAsInt());
        assertEquals("已核实", signed.get("signRemark").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(visits).receiveResult(detailIntent, Activity.RESULT_OK, null);
        FrameworkTestSupport.await(() -> ((DrugVisitTask) list.getAdapter().getItem(0)).getIsSign() == 1);

        // the signed visit: its sign details, and a reply
        list.performItemClick(null, 0, 0);
        AddDrugVisitActivity signedVisit = Robolectric.buildActivity(AddDrugVisitActivity.class, startedBy(visits, AddDrugVisitActivity.class)).setup().get();
        TextView signDetails = signedVisit.findViewById(R.id.text_sign);
        assertEquals("签收详情", signDetails.getText().toString());
        signDetails.performClick();
        SignDetialActivity details = Robolectric.buildActivity(SignDetialActivity.class, startedBy(signedVisit, SignDetialActivity.class)).setup().get();
        assertEquals("已核实", ((TextView) details.findViewById(R.id.deal_with_status)).getText().toString());
        assertEquals(signed.get("signUser").getAsString(), ((TextView) details.findViewById(R.id.replay_pop)).getText().toString());
        signedVisit.findViewById(R.id.text_replay).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.deal_with_status)).setText("已帮扶");
        reply.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("taskReplies").isEmpty());
        JsonObject replied = server.store.table("taskReplies").get(0);
        assertEquals(saved.get("id").getAsString(), replied.get("taskId").getAsString());
        assertEquals("已帮扶", replied.get("replyContent").getAsString());
    }

    /** A new visit that comes with the person's risk types keeps them when the risk level list is opened and closed. */
    @Test
    public void riskTypesAreSavedAfterTheRiskLevelListIsClosed() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] cached = new boolean[1];
        new DataDictionaryCache(host).loadDataDictionary("风险等级", d -> cached[0] = true);
        FrameworkTestSupport.await(() -> cached[0]);
        DrugVisitTask visit = new Gson().fromJson("{\"druggyId\":1,\"name\":\"李四\",\"organization\":{\"id\":2},\"isSign\":0,"
                + "\"riskGradeClue\":{\"id\":9905},\"riskTypes\":\"9911,9912\"}", DrugVisitTask.class);
        Intent start = new Intent(host, AddDrugVisitActivity.class).putExtra("drugVisitTask", visit).putExtra("isEdit", true);
        AddDrugVisitActivity add = Robolectric.buildActivity(AddDrugVisitActivity.class, start).setup().get();
        ((EditItemBox) add.findViewById(R.id.drug_visit_address)).setText("社区服务站");
        File photo = new File(add.getCacheDir(), "visit.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IssueAttachFile picked = new IssueAttachFile();
        picked.setFileName(photo.getName());
        picked.setFileActualUrl(photo.getAbsolutePath());
        ((HorizontalFilesView) add.findViewById(R.id.drug_visit_drugPersonl_img)).setFileList(Collections.singletonList(picked));

        add.findViewById(R.id.bib_risk_status).performClick();
        ShadowDialog.getLatestDialog().cancel();
        add.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(() -> !server.store.table("drugVisitTasks").isEmpty());
        assertEquals("9911,9912", server.store.table("drugVisitTasks").get(0).get("riskTypes").getAsString());
    }

    /** A reply the server fails is not taken as made. */
    @Test
    public void aReplyTheServerFailsKeepsTheDialogOpen() throws Exception {
        server.on("/mobile/taskListCommonManage/addTaskListReply.action", r -> StubServer.Response.status(500, "\"服务暂不可用\""));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrugVisitTask visit = new DrugVisitTask();
        visit.setId(1L);
        int[] replied = {0};
        new DrugVisitOptionDialog(host, 1, visit, position -> replied[0]++).showDialog();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.deal_with_status)).setText("已帮扶");
        String before = ShadowToast.getTextOfLatestToast();
        reply.findViewById(R.id.btn_save_info).performClick();
        FrameworkTestSupport.await(() -> !Objects.equals(before, ShadowToast.getTextOfLatestToast()));
        assertEquals(0, replied[0]);
        assertTrue(reply.isShowing());
    }

    /** The drug users to visit: the population's drug users of the member's organisation, each with its visits due. */
    @Test
    public void drugUsersToVisitOfTheOrganisation() throws Exception {
        for (String person : new String[]{"{\"name\":\"王五\",\"populationType\":\"NEWDRUGGY\",\"organization\":{\"id\":2}}",
                "{\"name\":\"赵六\",\"populationType\":\"NEWDRUGGY\",\"organization\":{\"id\":1}}"}) {
            server.store.save("populationPeople", JsonParser.parseString(person).getAsJsonObject());
        }
        DrugPopulationListActivity list = Robolectric.buildActivity(DrugPopulationListActivity.class).setup().get();
        LRecyclerView rows = list.findViewById(R.id.drug_population_list_view);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("人口数量:1/1", ((TextView) list.findViewById(R.id.drug_population_list_count)).getText().toString());
        NewDruggy row = (NewDruggy) rows.getAdapter().getItem(0);
        assertEquals("王五", row.getName());
        assertEquals(Integer.valueOf(1), row.getMonthNeedVisitCount());
    }

    /** A member without the drug users' edit permission (grid01, role 网格员) gets no 编辑 on the rows of the 全部 list. */
    @Test
    public void theEditButtonNeedsTheEditPermission() throws Exception {
        HomeTestSupport.signIn("grid01", "grid123");
        server.store.save("populationPeople", JsonParser.parseString(
                "{\"name\":\"王五\",\"populationType\":\"NEWDRUGGY\",\"organization\":{\"id\":3}}").getAsJsonObject());
        DrugPopulationListActivity list = Robolectric.buildActivity(DrugPopulationListActivity.class).setup().get();
        list.findViewById(R.id.drug_population_list_select).performClick();
        ListView types = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.simple_list_view);
        types.performItemClick(null, 0, 0);
        LRecyclerView rows = list.findViewById(R.id.drug_population_list_view);
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows.getAutoLoadRecyclerView(), 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("王五", ((TextView) row.itemView.findViewById(R.id.population_list_item_name)).getText().toString());
        assertFalse(showing(row.itemView.findViewById(R.id.population_list_item_edit)));
    }

    /** With no sub-category dictionary cached, a status of the 全部 list is picked by itself. */
    @Test
    public void statusIsPickedWithoutSubCategories() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        DrugPopulationListActivity list = Robolectric.buildActivity(DrugPopulationListActivity.class).setup().get();
        boolean[] cached = new boolean[1];
        new DataDictionaryCache(list).loadDataDictionary("吸毒人员当前状态", d -> cached[0] = true);
        FrameworkTestSupport.await(() -> cached[0]);
        list.findViewById(R.id.drug_population_list_select).performClick();
        ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.simple_list_view);
        types.performItemClick(null, 0, 0);
        Thread.sleep(1100); // the list takes no second tap within a second
        list.findViewById(R.id.tv_type).performClick();
        ListView states = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.first_list_view);
        states.performItemClick(null, 1, 1);
        assertEquals("在册", ((TextView) list.findViewById(R.id.tv_type)).getText().toString());
    }

    /** Whether the view and all that holds it are visible. */
    private static boolean showing(android.view.View view) {
        for (Object at = view; at instanceof android.view.View; at = ((android.view.View) at).getParent()) {
            if (((android.view.View) at).getVisibility() != android.view.View.VISIBLE) return false;
        }
        return true;
    }

    /** The screen of the given class that an activity started last (it may start others first). */
    private static Intent startedBy(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] opened = new Intent[1];
        FrameworkTestSupport.await(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        return opened[0];
    }
}
