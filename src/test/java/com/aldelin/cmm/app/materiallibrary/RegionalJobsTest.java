package com.aldelin.cmm.app.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.appraisal.AppraisalDetailActivity;
import com.aldelin.cmm.app.appraisal.AppraisalMainActivity;
import com.aldelin.cmm.app.court.ui.activity.CourtAssociationActivity;
import com.aldelin.cmm.app.court.ui.activity.CourtAssociationDetailActivity;
import com.aldelin.cmm.app.court.ui.activity.CourtExecuteActivity;
import com.aldelin.cmm.app.court.ui.fragment.CourtFragment;
import com.aldelin.cmm.app.dailydiary.activity.DailyDiaryEditActivity;
import com.aldelin.cmm.app.dailydiary.activity.DailyDiaryListActivity;
import com.aldelin.cmm.app.drugproblem.activity.DrugProblemReplyListActivity;
import com.aldelin.cmm.app.drugwork.activity.DrugWorkMainActivity;
import com.aldelin.cmm.app.drugproblem.entry.DrugRelatedProblemFound;
import com.aldelin.cmm.app.drugproblem.entry.SPConstant;
import com.aldelin.cmm.app.drugproblem.view.DrugProblemOptionDialog;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.materiallibrary.repository.RepositoryColumnActivity;
import com.aldelin.cmm.app.workresults.activity.AddActivity;
import com.aldelin.cmm.app.materiallibrary.repository.RepositoryDetailActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import stubs.server.StubServer;

/**
 * The smaller regional modules as the app opens them: the knowledge repository of the material
 * library (route materiallibrary/library) and my materials (added, shared, read as shared), the people's diary (write, list, comment) and the drug
 * problems (sign, reply, reply list), court coordination (claim, execute, submit, return), my
 * performance, the anti-drug menu and work results.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionalJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        // a grid member of 春熙路街道, signed in as the app does it: the diary's grid defaults to the member's own
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid03", "grid03pass");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("nothing opened", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private List<JsonObject> table(String name) {
        return server.store.table(name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Binds row {@code position} of the list and taps it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void knowledgeDocumentOpensFromTheLibrary() throws Exception {
        MaterialLibraryModuleActivity library = open(TQRouter.getIntentOfUri("materiallibrary/library", ApplicationProvider.getApplicationContext()));
        library.getOnItemClickListener().onItemClick(null, 0);
        RepositoryColumnActivity column = open(shadowOf(library).getNextStartedActivity());
        assertEquals("宣传教育", column.getIntent().getStringExtra("title"));
        RecyclerView list = ((LRecyclerView) column.findViewById(R.id.recycler_repository)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        View document = row(list, 1);
        assertEquals("禁毒知识手册", ((TextView) document.findViewById(R.id.tv_title)).getText().toString());
        document.performClick();
        RepositoryDetailActivity detail = open(shadowOf(column).getNextStartedActivity());
        FrameworkTestSupport.await(() -> "禁毒知识手册".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("2026-11-20", ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_file).getVisibility());
    }

    @Test
    public void myMaterialIsAddedSharedAndReadAsShared() throws Exception {
        com.aldelin.cmm.lib.framework.entity.ExtTreeData catalog = new com.aldelin.cmm.lib.framework.entity.ExtTreeData();
        catalog.setId(11);
        catalog.setText("政策文件");
        android.os.Bundle data = new android.os.Bundle();
        data.putLong("catalog", 11);
        data.putString("catalogName", "政策文件");
        data.putParcelableArrayList("moduledataextras", new java.util.ArrayList<>(Arrays.asList(catalog)));
        Intent mine = new Intent(ApplicationProvider.getApplicationContext(), MaterialList.class).putExtra("materialtype", 2).putExtra("data", data);

        MaterialList list = open(mine);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_add));
        MaterialAddAndDetailActivity add = open(shadowOf(list).getNextStartedActivity());
        ((EditItemBox) add.findViewById(R.id.material_detail_name)).setText("外国人管理条例");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_submit));
        FrameworkTestSupport.await(() -> !table("myProfiles").isEmpty());
        assertEquals("11", table("myProfiles").get(0).getAsJsonObject("resourcePoolType").get("id").getAsString());

        // shared from my list into the catalogue, seen by all
        MaterialList again = open(mine);
        RecyclerView rows = ((LRecyclerView) again.findViewById(R.id.material_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.btn_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        for (int field : new int[]{R.id.material_share_placecatalog, R.id.material_share_viewpermission}) {
            share.findViewById(field).performClick();
            android.widget.ListView options = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            options.performItemClick(null, 0, 0);
        }
        clickButton(share, ApplicationProvider.getApplicationContext().getString(com.aldelin.cmm.lib.framework.R.string.confirm));
        JsonObject saved = table("myProfiles").get(0);
        FrameworkTestSupport.await(() -> saved.get("shareState").getAsInt() == 2);
        assertEquals("11", saved.getAsJsonObject("shareDirectory").get("id").getAsString());

        MaterialList shared = open(new Intent(mine).putExtra("materialtype", 1));
        RecyclerView sharedRows = ((LRecyclerView) shared.findViewById(R.id.material_list)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> sharedRows.getAdapter().getItemCount() == 1);
        sharedRows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sharedRows.layout(0, 0, 1080, 1920);
        View first = sharedRows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("外国人管理条例", ((TextView) first.findViewById(R.id.textView_name)).getText().toString());
        first.performClick();
        MaterialAddAndDetailActivity read = open(shadowOf(shared).getNextStartedActivity());
        assertEquals("外国人管理条例", ((EditItemBox) read.findViewById(R.id.material_detail_name)).getText());
    }

    /** The read-only detail of a material, where no field holds the focus, closes on cancel. */
    @Test
    public void materialDetailClosesOnCancel() throws Exception {
        com.aldelin.cmm.app.materiallibrary.entity.MyProfile profile = new com.aldelin.cmm.app.materiallibrary.entity.MyProfile();
        profile.setName("外国人管理条例");
        MaterialAddAndDetailActivity read = open(new Intent(ApplicationProvider.getApplicationContext(), MaterialAddAndDetailActivity.class)
                .putExtra("isdetail", true).putExtra("catalog", 11L).putExtra("myporfile", profile)
                .putExtra("action", com.aldelin.cmm.lib.framework.entity.Action.View));
        read.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_cancel));
        assertTrue(read.isFinishing());
    }

    @Test
    public void diaryIsWrittenListedAndCommented() throws Exception {
        com.aldelin.cmm.app.dailydiary.MainActivity menu = Robolectric.buildActivity(com.aldelin.cmm.app.dailydiary.MainActivity.class).setup().get();
        assertEquals(1, menu.getModules().size());
        menu.getOnItemClickListener().onItemClick(null, 0);
        DailyDiaryListActivity list = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("我的日志", list.getTitle().toString());
        list.onOptionsItemSelected(new RoboMenuItem(com.aldelin.cmm.app.dailydiary.R.id.menu_id_add));
        DailyDiaryEditActivity edit = open(shadowOf(list).getNextStartedActivity());

        // the title is required: without it nothing is sent
        ((EditItemBox) edit.findViewById(com.aldelin.cmm.app.dailydiary.R.id.ps_logs_owner)).setText("张三");
        ((com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox) edit.findViewById(com.aldelin.cmm.app.dailydiary.R.id.ps_time)).setText("2026-12-14");
        ((EditItemBox) edit.findViewById(com.aldelin.cmm.app.dailydiary.R.id.ps_contents)).setText("走访春熙路商户");
        edit.onOptionsItemSelected(new RoboMenuItem(com.aldelin.cmm.app.dailydiary.R.id.menu_submit));
        idle();
        assertTrue(table("peopleLogs").isEmpty());

        ((EditItemBox) edit.findViewById(com.aldelin.cmm.app.dailydiary.R.id.ps_title)).setText("春熙路走访");
        edit.onOptionsItemSelected(new RoboMenuItem(com.aldelin.cmm.app.dailydiary.R.id.menu_submit));
        FrameworkTestSupport.await(() -> !table("peopleLogs").isEmpty());
        JsonObject log = table("peopleLogs").get(0);
        assertEquals("春熙路走访", log.get("title").getAsString());
        assertEquals("4", log.getAsJsonObject("organization").get("id").getAsString());

        // back in the list the log shows; opened, it is commented
        DailyDiaryListActivity again = open(new Intent(ApplicationProvider.getApplicationContext(), DailyDiaryListActivity.class).putExtra("moduleName", "我的日志"));
        RecyclerView rows = ((LRecyclerView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("春熙路走访", ((TextView) first.findViewById(com.aldelin.cmm.app.dailydiary.R.id.daily_diary_item_title)).getText().toString());
        first.performClick();
        DailyDiaryEditActivity view = open(shadowOf(again).getNextStartedActivity());
        view.onOptionsItemSelected(new RoboMenuItem(com.aldelin.cmm.app.dailydiary.R.id.menu_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditItemBox) dialog.findViewById(com.aldelin.cmm.app.dailydiary.R.id.commentContent)).setText("走访细致");
        clickButton(dialog, "确认");
        FrameworkTestSupport.await(() -> !table("peopleLogComments").isEmpty());
        assertEquals("走访细致", table("peopleLogComments").get(0).get("comments").getAsString());
        assertEquals("网格员三", table("peopleLogComments").get(0).get("commentUser").getAsString());
    }

    @Test
    public void drugProblemIsSignedAndReplied() throws Exception {
        JsonObject problem = new JsonObject();
        problem.addProperty("id", 501);
        server.store.save("drugProblems", problem);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DrugRelatedProblemFound found = new DrugRelatedProblemFound();
        found.setId(501L);
        int[] done = {0};
        DrugProblemOptionDialog sign = new DrugProblemOptionDialog(host, 0, found, () -> done[0]++);
        sign.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditItemBox) dialog.findViewById(com.aldelin.cmm.app.drugproblem.R.id.drug_problem_option_suggestion)).setText("已核实");
        clickButton(dialog, "确认");
        FrameworkTestSupport.await(() -> done[0] == 1);
        assertEquals("1", problem.get("signState").getAsString());
        assertEquals("已核实", problem.get("attitude").getAsString());

        DrugProblemOptionDialog reply = new DrugProblemOptionDialog(host, 1, found, () -> done[0]++);
        reply.showDialog();
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        ((EditItemBox) replyDialog.findViewById(com.aldelin.cmm.app.drugproblem.R.id.drug_problem_option_suggestion)).setText("已安排走访");
        clickButton(replyDialog, "确认");
        FrameworkTestSupport.await(() -> done[0] == 2);
        assertEquals(2, done[0]);

        DrugProblemReplyListActivity replies = open(new Intent(host, DrugProblemReplyListActivity.class).putExtra(SPConstant.ITEM_ID, 501L));
        android.widget.ListView listView = replies.findViewById(com.aldelin.cmm.app.drugproblem.R.id.drug_problem_reply_listview);
        FrameworkTestSupport.await(() -> listView.getAdapter() != null);
        View item = listView.getAdapter().getView(0, null, listView);
        assertEquals("已安排走访", ((TextView) item.findViewById(com.aldelin.cmm.app.drugproblem.R.id.drug_problem_reply_item_content)).getText().toString());
        assertEquals("网格员三", ((TextView) item.findViewById(com.aldelin.cmm.app.drugproblem.R.id.drug_problem_reply_item_name)).getText().toString());
    }

    @Test
    public void courtRequestIsClaimedExecutedSubmittedOrReturned() throws Exception {
        server.store.save("courtRequests", court(801, "李四"));
        JsonObject other = court(802, "王五");
        other.addProperty("currentStep", 1);
        other.addProperty("claimUserId", "5");
        server.store.save("courtRequests", other);

        CourtAssociationActivity tabs = Robolectric.buildActivity(CourtAssociationActivity.class).setup().get();
        CourtFragment pending = (CourtFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        pending.autoRefresh();
        idle();
        FrameworkTestSupport.await(() -> pending.datas.size() == 1);
        assertEquals("李四", pending.datas.get(0).getBeizhixingren());
        pending.onItemListener(0, null);
        CourtAssociationDetailActivity detail = open(shadowOf(tabs).getNextStartedActivity());
        Button right = detail.findViewById(com.aldelin.cmm.app.court.R.id.btn_right);
        FrameworkTestSupport.await(() -> "领取并开始执行协执".equals(right.getText().toString()));
        right.performClick();
        FrameworkTestSupport.await(() -> "处理并提交".equals(right.getText().toString()));
        JsonObject request = server.store.get("courtRequests", "id", "801");
        assertEquals("5", request.get("claimUserId").getAsString());

        // the content item opens for writing; saved, it counts as done and the request is submitted
        RecyclerView rows = detail.findViewById(com.aldelin.cmm.app.court.R.id.recycler);
        int item = rows.getAdapter().getItemCount() - 1;
        detail.onItemListener(item, null);
        CourtExecuteActivity execute = open(shadowOf(detail).getNextStartedActivity());
        ((android.widget.EditText) execute.findViewById(com.aldelin.cmm.app.court.R.id.et_info)).setText("已查询名下房产一处");
        execute.findViewById(com.aldelin.cmm.app.court.R.id.btn_svae).performClick();
        FrameworkTestSupport.await(() -> !table("courtDetails").isEmpty());
        assertEquals("已查询名下房产一处", table("courtDetails").get(0).get("content").getAsString());
        detail.onRefresh();
        TextView count = detail.findViewById(com.aldelin.cmm.app.court.R.id.submit_number);
        FrameworkTestSupport.await(() -> count.getText().toString().contains("当前已完成 1 项"));
        Thread.sleep(1100); // the screen drops a second tap within a second
        right.performClick();
        FrameworkTestSupport.await(() -> request.get("currentStep").getAsInt() == 2);
        assertTrue(detail.isFinishing());

        // a claimed request goes back to the court with the picked reason
        CourtAssociationDetailActivity back = open(new Intent(tabs, CourtAssociationDetailActivity.class).putExtra("id", 802L));
        Button left = back.findViewById(com.aldelin.cmm.app.court.R.id.btn_left);
        FrameworkTestSupport.await(() -> left.getVisibility() == View.VISIBLE);
        Thread.sleep(1100);
        left.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        android.widget.ListView list = findList(reasons.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(1), 1, 1);
        FrameworkTestSupport.await(() -> other.get("currentStep").getAsInt() == 3);
        assertEquals(1, other.get("returnReason").getAsInt());
    }

    @Test
    public void courtItemsWithSpacesAfterTheCommasShowWhatIsDone() throws Exception {
        JsonObject request = court(803, "赵六");
        request.addProperty("currentStep", 1);
        request.addProperty("claimUserId", "5");
        request.addProperty("type", "1, 2");
        request.addProperty("neirong", "查询房产,查询车辆");
        server.store.save("courtRequests", request);
        JsonObject done = new JsonObject();
        done.addProperty("coordinationId", 803);
        done.addProperty("boardType", 2);
        done.addProperty("content", "名下无车辆");
        server.store.save("courtDetails", done);

        CourtAssociationDetailActivity detail = open(new Intent(ApplicationProvider.getApplicationContext(), CourtAssociationDetailActivity.class).putExtra("id", 803L));
        TextView count = detail.findViewById(com.aldelin.cmm.app.court.R.id.submit_number);
        FrameworkTestSupport.await(() -> count.getText().toString().startsWith("总共"));
        assertEquals("总共 2 项内容，当前已完成 1 项", count.getText().toString());
        RecyclerView rows = detail.findViewById(com.aldelin.cmm.app.court.R.id.recycler);
        View vehicles = row(rows, rows.getAdapter().getItemCount() - 1);
        assertEquals("已协执", ((TextView) vehicles.findViewById(com.aldelin.cmm.app.court.R.id.tv_next)).getText().toString());
    }

    private static JsonObject court(long id, String person) {
        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        request.addProperty("currentStep", 0);
        request.addProperty("anhao", "(2026)川0104执" + id + "号");
        request.addProperty("beizhixingren", person);
        request.addProperty("contactPhone", "13800000000");
        request.addProperty("type", "1");
        request.addProperty("neirong", "查询房产");
        JsonObject org = new JsonObject();
        org.addProperty("id", 4);
        request.add("currentOrg", org);
        return request;
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void performanceListOpensItsDetail() throws Exception {
        AppraisalMainActivity list = Robolectric.buildActivity(AppraisalMainActivity.class).setup().get();
        RecyclerView rows = ((LRecyclerView) list.findViewById(com.aldelin.cmm.app.appraisal.R.id.recycler_view)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 20);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppraisalDetailActivity detail = open(shadowOf(list).getNextStartedActivity());
        assertEquals("网格员三", ((TextView) detail.findViewById(com.aldelin.cmm.app.appraisal.R.id.appraisal_tv_name)).getText().toString());
        assertEquals("暂未设置邮箱", ((TextView) detail.findViewById(com.aldelin.cmm.app.appraisal.R.id.appraisal_tv_email)).getText().toString());
    }

    @Test
    public void antiDrugMenuOpensThePublicityForm() throws Exception {
        DrugWorkMainActivity menu = Robolectric.buildActivity(DrugWorkMainActivity.class).setup().get();
        assertEquals("宣传教育", menu.getModules().get(0).getTitle());
        menu.getOnItemClickListener().onItemClick(null, 0);
        Intent form = shadowOf(menu).getNextStartedActivity();
        assertEquals("tqrouter://route/app_newevent/publicity_add", form.getDataString());
        assertEquals("禁毒宣传", ((com.aldelin.cmm.lib.framework.entity.PropertyDomin) form.getSerializableExtra("data")).getDisplayName());
    }

    @Test
    public void workResultIsAddedForTheTeamsPeople() throws Exception {
        JsonObject team = new JsonObject();
        team.addProperty("id", 7);
        team.addProperty("teamName", "春熙路网格服务队");
        server.store.save("workTeams", team);
        JsonObject member = new JsonObject();
        member.addProperty("id", 31);
        member.addProperty("teamId", 7);
        member.addProperty("userName", "赵六");
        member.addProperty("mobile", "13900000031");
        server.store.save("workTeamUsers", member);

        AddActivity add = open(new Intent(ApplicationProvider.getApplicationContext(), AddActivity.class).putExtra("isEdit", true));
        idle();
        com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox name = add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_name);
        name.performClick();
        // the team list's dialog (not the loading one shown while it is fetched)
        FrameworkTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        pick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("春熙路网格服务队", name.getText());
        add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_type).performClick();
        pick(ShadowDialog.getLatestDialog(), 0);
        assertEquals("入户走访", ((com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox) add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_type)).getText());

        // the people of the team: ticked in the search dialog
        add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_people).performClick();
        Dialog people = ShadowDialog.getLatestDialog();
        RecyclerView rows = ((LRecyclerView) people.findViewById(com.aldelin.cmm.app.workresults.R.id.mLRecyclerView)).getAutoLoadRecyclerView();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        ((android.widget.CheckBox) row(rows, 0).findViewById(com.aldelin.cmm.app.workresults.R.id.checkbox)).setChecked(true);
        people.findViewById(com.aldelin.cmm.app.workresults.R.id.btn_comfig).performClick();
        assertEquals("赵六/13900000031、", ((com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox) add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_people)).getText());

        ((EditItemBox) add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_place)).setText("春熙路");
        ((EditItemBox) add.findViewById(com.aldelin.cmm.app.workresults.R.id.event_describe)).setText("入户走访独居老人");
        add.onOptionsItemSelected(new RoboMenuItem(com.aldelin.cmm.app.workresults.R.id.menu_id_submit));
        FrameworkTestSupport.await(() -> !table("workResults").isEmpty());

        JsonObject saved = table("workResults").get(0);
        assertEquals("入户走访独居老人", saved.get("workContent").getAsString());
        assertEquals("31-7,", saved.get("teamUserIds").getAsString());
        assertEquals("9331", saved.getAsJsonObject("workType").get("id").getAsString());
    }

    /** Taps item {@code position} of the dialog's list. */
    private static void pick(Dialog dialog, int position) {
        android.widget.ListView list = findList(dialog.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps the dialog's button with the text. */
    static void clickButton(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) if (v instanceof Button) { v.performClick(); return; }
        throw new AssertionError("no button " + text);
    }
}
