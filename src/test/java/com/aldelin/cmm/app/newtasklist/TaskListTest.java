package com.aldelin.cmm.app.newtasklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.activity.NewTaskListActivity;
import com.aldelin.cmm.app.newtasklist.activity.ReplyListActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.SecondTaskListActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom.HouseInfoEditActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom.LandInfoEditActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom.RentInfoEditActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord.TenantAddActivity;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.visitrecord.VisitRecordAddActivity;
import com.aldelin.cmm.app.newtasklist.activity.hiddendanger.VisitRecordListActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.PopulationVisitRecordListActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.SpecialPopulationListActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.VisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.community_correction.CorrectionDrugVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new.DruggyTaskNew;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient.MentalPatientVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.mental_patient_new.MentalPatientNewVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug.DrugVisitRecordDetailActivity;
import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug.ItemAddActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.property.DataDictionaryService;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Task lists: the menu and its lists (floating-population houses and their records, hidden dangers,
 * a person's visit records, a new visit), and signing and replying to a visit record from its detail
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        // the sign paths are full URLs on the API base
        TQNetwork.setApiBaseUrl(server.url() + "/");
        // the seed's admin, signed in by the app's login and loading steps
        com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no activity for the route", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private JsonObject seed(String table, String... fields) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) record.addProperty(fields[i], fields[i + 1]);
        return server.store.save(table, record);
    }

    /** The list's row at the position, bound as the screen shows it. */
    private static View row(LRecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.getAutoLoadRecyclerView(), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MaterialDialog confirm(String suggestion) {
        MaterialDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MaterialDialog && shown.isShowing()) dialog = (MaterialDialog) shown;
        }
        ((EditItemBox) dialog.findViewById(R.id.task_option_suggestion)).setText(suggestion);
        return dialog;
    }

    private static void clickConfirm(MaterialDialog dialog) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void menuOpensTheListsAndAHouseTaskIsSigned() throws Exception {
        seed("houseTasks", "type", "verification", "houseId", "7", "houseAddress", "春熙路8号", "visitDate", "2026-12-01", "isSign", "0", "status", "0");
        seed("hiddenDangers", "createDate", "2026-12-02 09:00", "isHandle", "0");
        NewTaskListActivity menu = open(TQRouter.getIntentOfUri("newtasklist/newtasklist", ApplicationProvider.getApplicationContext()));
        assertEquals("流动人口管理", menu.getModules().get(0).getTitle());
        assertEquals("隐患排查", menu.getModules().get(2).getTitle());

        // hidden dangers: the organisation's, unsigned
        menu.getOnItemClickListener().onItemClick(null, 2);
        VisitRecordListActivity dangers = open(shadowOf(menu).getNextStartedActivity());
        LRecyclerView dangerList = dangers.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> dangerList.getAdapter().getItemCount() == 1);
        assertEquals("未签收", text(row(dangerList, 0), R.id.task_item_state));

        // floating population: the house with its unsigned count, then its record, signed
        menu.getOnItemClickListener().onItemClick(null, 0);
        SecondTaskListActivity houses = open(shadowOf(menu).getNextStartedActivity());
        LRecyclerView houseList = houses.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> houseList.getAdapter().getItemCount() == 1);
        assertEquals("春熙路8号", text(row(houseList, 0), R.id.task_item_title));
        assertEquals("未签收:1", text(row(houseList, 0), R.id.task_item_state));
        houseList.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        SecondTaskListActivity records = open(shadowOf(houses).getNextStartedActivity());
        LRecyclerView recordList = records.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> recordList.getAdapter().getItemCount() == 1);
        assertEquals("2026-12-01", text(row(recordList, 0), R.id.task_item_title));
        recordList.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        FrameworkTestSupport.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog && d.isShowing()));
        clickConfirm(confirm("已核实"));
        JsonObject task = server.store.table("houseTasks").get(0);
        FrameworkTestSupport.await(() -> "1".equals(task.get("isSign").getAsString()));
        assertEquals("已核实", task.get("advice").getAsString());
        assertEquals("管理员", task.get("signPeople").getAsString());
        FrameworkTestSupport.await(() -> recordList.getAdapter().getItemCount() == 1 && "已签收".equals(text(row(recordList, 0), R.id.task_item_state)));
    }

    /** A police-work record whose rental flag the server has not kept opens its sign dialog from the house's records and is signed. */
    @Test
    public void aPoliceWorkRecordWithoutARentalFlagIsSigned() throws Exception {
        seed("houseTasks", "type", "policeWork", "houseId", "7", "houseAddress", "春熙路8号", "visitDate", "2026-12-01", "isSign", "0", "status", "0");
        SecondTaskListActivity records = open(new Intent(ApplicationProvider.getApplicationContext(), SecondTaskListActivity.class)
                .putExtra("TaskType", TaskType.PoliceWork).putExtra("houseId", "7").putExtra("houseAddress", "春熙路8号"));
        LRecyclerView recordList = records.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> recordList.getAdapter().getItemCount() == 1);
        recordList.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        FrameworkTestSupport.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof MaterialDialog && d.isShowing()));
        clickConfirm(confirm("已核实"));
        JsonObject task = server.store.table("houseTasks").get(0);
        FrameworkTestSupport.await(() -> "1".equals(task.get("isSign").getAsString()));
        assertEquals("0", task.get("whetherRentalHouse").getAsString());
    }

    @Test
    public void gridMemberSeesTheMenuTilesAndASpecialGroupsNewAndSearch() throws Exception {
        HomeTestSupport.signIn("grid01", "grid123");
        NewTaskListActivity menu = open(TQRouter.getIntentOfUri("newtasklist/newtasklist", ApplicationProvider.getApplicationContext()));
        assertEquals(3, menu.getModules().size());
        assertEquals("特殊人群", menu.getModules().get(1).getTitle());
        menu.getOnItemClickListener().onItemClick(null, 1);
        Activity drugUsers = open(shadowOf(menu).getNextStartedActivity());
        assertEquals("吸毒人员", ((TextView) drugUsers.findViewById(com.aldelin.cmm.app.population.R.id.population_type)).getText().toString());
        RoboMenu items = new RoboMenu(drugUsers);
        drugUsers.onCreateOptionsMenu(items);
        drugUsers.onPrepareOptionsMenu(items);
        assertTrue(items.findItem(com.aldelin.cmm.app.population.R.id.menu_population_id_add).isVisible());
        assertTrue(items.findItem(com.aldelin.cmm.app.population.R.id.menu_popualtion_id_search).isVisible());
    }

    @Test
    public void aHouseVisitIsAddedWithItsTenants() throws Exception {
        seed("houseTasks", "type", "verification", "houseId", "7", "houseAddress", "春熙路8号", "visitDate", "2026-12-01", "isSign", "1", "status", "1");
        seed("rentalTenants", "houseId", "7", "name", "李四", "idCard", "510104199001011234", "phone", "13800000002");
        SecondTaskListActivity records = open(new Intent(ApplicationProvider.getApplicationContext(), SecondTaskListActivity.class)
                .putExtra("TaskType", TaskType.Verification).putExtra("houseId", "7").putExtra("houseAddress", "春熙路8号"));
        shadowOf(records).clickMenuItem(R.id.menu_id_add);
        Intent addIntent = shadowOf(records).getNextStartedActivityForResult().intent;
        VisitRecordAddActivity add = open(addIntent);
        assertEquals("春熙路8号", ((ButtonItemBox) add.findViewById(R.id.newtasklist_view_address)).getText());
        ButtonItemBox tenants = add.findViewById(R.id.view_rent_tenant);
        FrameworkTestSupport.await(() -> "李四".equals(tenants.getText()));

        // one more tenant, and they moved out
        tenants.performClick();
        Intent tenantIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        TenantAddActivity tenantScreen = open(tenantIntent);
        ((TextView) tenantScreen.findViewById(R.id.tenant_name)).setText("王五");
        ((TextView) tenantScreen.findViewById(R.id.tenant_phone)).setText("13800000003");
        tenantScreen.findViewById(R.id.tenant_add).performClick();
        ((android.widget.CheckBox) tenantScreen.findViewById(R.id.tenant_is_move)).setChecked(true);
        shadowOf(tenantScreen).clickMenuItem(R.id.menu_id_submit);
        shadowOf(add).receiveResult(tenantIntent, Activity.RESULT_OK, shadowOf(tenantScreen).getResultIntent());
        assertEquals("李四,王五", tenants.getText());

        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject visit = server.store.table("houseTasks").get(1);
        assertEquals("管理员", visit.get("name").getAsString());
        assertEquals("李四,王五", visit.get("rentalPeopleNamesForMobile").getAsString());
        assertEquals("true", visit.get("isMove").getAsString());
        assertEquals("0", visit.get("whetherRentalHouse").getAsString());
        assertEquals(2, server.store.table("rentalTenants").size());
        shadowOf(records).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        LRecyclerView list = records.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
    }

    /** A house of a task whose information the server has not kept yet: filled in three steps, its level picked. */
    @Test
    public void aNewRentalHouseIsSavedStepByStep() throws Exception {
        seed("houseTasks", "type", "verification", "houseId", "7", "houseAddress", "春熙路8号", "visitDate", "2026-12-01", "isSign", "0", "status", "0");
        // the dictionaries, as the loading step downloads them
        DataDictionaryService.checkPropertyMap(ApplicationProvider.getApplicationContext());
        SecondTaskListActivity houses = open(new Intent(ApplicationProvider.getApplicationContext(), SecondTaskListActivity.class)
                .putExtra("TaskType", TaskType.Verification));
        LRecyclerView houseList = houses.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> houseList.getAdapter().getItemCount() == 1);
        houseList.getAdapter().getmOnItemClickListener().onItemLongClick(null, 0);
        FrameworkTestSupport.await(() -> shadowOf(houses).peekNextStartedActivityForResult() != null);
        HouseInfoEditActivity house = open(shadowOf(houses).getNextStartedActivityForResult().intent);
        assertEquals("春熙路8号", ((ButtonItemBox) house.findViewById(R.id.address)).getText());
        ((EditItemBox) house.findViewById(R.id.houseOwner)).setText("张三");

        // its management level: a class of the first level, ticked in the level dialog
        house.findViewById(R.id.levelManage).performClick();
        MaterialDialog levels = (MaterialDialog) ShadowDialog.getLatestDialog();
        View shown = levels.getWindow().getDecorView();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView classes = HomeTestSupport.findIn(shown, ListView.class);
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        clickConfirm(levels);
        assertEquals("普通房屋—>居民住宅", ((ButtonItemBox) house.findViewById(R.id.levelManage)).getText());

        // house information: a malformed phone number is refused
        ((EditItemBox) house.findViewById(R.id.telephone)).setText("12345");
        shadowOf(house).clickMenuItem(R.id.menu_id_submit);
        assertEquals(house.getString(R.string.error_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(house).getNextStartedActivityForResult());
        ((EditItemBox) house.findViewById(R.id.telephone)).setText("13800000004");
        ((EditItemBox) house.findViewById(R.id.houseArea)).setText("85.5");
        shadowOf(house).clickMenuItem(R.id.menu_id_submit);
        Intent landIntent = shadowOf(house).getNextStartedActivityForResult().intent;

        // land information, then rent information, which sends all three
        LandInfoEditActivity land = open(landIntent);
        ((EditItemBox) land.findViewById(R.id.hi_propertyPersonMobile)).setText("13800000005");
        shadowOf(land).clickMenuItem(R.id.menu_id_submit);
        Intent rentIntent = shadowOf(land).getNextStartedActivityForResult().intent;
        RentInfoEditActivity rent = open(rentIntent);
        ((EditItemBox) rent.findViewById(R.id.lessor)).setText("李四");
        ((EditItemBox) rent.findViewById(R.id.rentalMobileNumber)).setText("13800000006");
        ((EditItemBox) rent.findViewById(R.id.hi_monthly_rent)).setText("1500");
        ((SwitchItemBox) rent.findViewById(R.id.is_sign_guarantee)).setSwitchState(true);
        shadowOf(rent).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(rent::isFinishing);
        JsonObject saved = server.store.get("rentalHouses", "id", "7");
        assertEquals("13800000004", saved.get("telephone").getAsString());
        assertEquals("85.5", saved.get("houseArea").getAsString());
        assertEquals("13800000005", saved.get("propertyPersonMobile").getAsString());
        assertEquals("李四", saved.get("rentalPerson").getAsString());
        assertEquals("1500", saved.get("rentMonth").getAsString());
        assertEquals("1", saved.get("isSignGuarantee").getAsString());
        assertEquals("张三", saved.get("houseOwner").getAsString());
        assertEquals("9311", saved.getAsJsonObject("houseManagementLevel").get("id").getAsString());
        assertEquals("9321", saved.get("houseLevelType").getAsString());
        assertEquals(1, server.store.table("rentalHouses").size());
        shadowOf(land).receiveResult(rentIntent, Activity.RESULT_OK, null);
        assertTrue(land.isFinishing());
    }

    /** In the house's level dialog a class ticked and then unticked is no longer chosen; the one kept is. */
    @Test
    public void aLevelClassUntickedIsNotChosen() throws Exception {
        seed("houseTasks", "type", "verification", "houseId", "7", "houseAddress", "春熙路8号", "visitDate", "2026-12-01", "isSign", "0", "status", "0");
        DataDictionaryService.checkPropertyMap(ApplicationProvider.getApplicationContext());
        SecondTaskListActivity houses = open(new Intent(ApplicationProvider.getApplicationContext(), SecondTaskListActivity.class)
                .putExtra("TaskType", TaskType.Verification));
        LRecyclerView houseList = houses.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> houseList.getAdapter().getItemCount() == 1);
        houseList.getAdapter().getmOnItemClickListener().onItemLongClick(null, 0);
        FrameworkTestSupport.await(() -> shadowOf(houses).peekNextStartedActivityForResult() != null);
        HouseInfoEditActivity house = open(shadowOf(houses).getNextStartedActivityForResult().intent);
        house.findViewById(R.id.levelManage).performClick();
        MaterialDialog levels = (MaterialDialog) ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView classes = HomeTestSupport.findIn(levels.getWindow().getDecorView(), ListView.class);
        View first = classes.getAdapter().getView(0, null, classes);
        ((android.widget.CheckBox) first.findViewById(R.id.checkbox)).setChecked(true);
        ((android.widget.CheckBox) classes.getAdapter().getView(1, null, classes).findViewById(R.id.checkbox)).setChecked(true);
        ((android.widget.CheckBox) first.findViewById(R.id.checkbox)).setChecked(false);
        clickConfirm(levels);
        assertEquals("普通房屋—>沿街商铺", ((ButtonItemBox) house.findViewById(R.id.levelManage)).getText());
    }

    @Test
    public void visitRecordIsSignedThenRepliedTo() throws Exception {
        MPeople person = new MPeople();
        person.setName("张华");
        person.setIdCardNo("510104199001011234");
        Intent route = TQRouter.getIntentOfUri("newtasklist/populationVisitList", ApplicationProvider.getApplicationContext())
                .putExtra("TaskType", TaskType.Drug).putExtra("item_id", 3L).putExtra("item_object", person).putExtra("keyFromWhereState", 1);
        PopulationVisitRecordListActivity visits = open(route);
        LRecyclerView list = visits.findViewById(R.id.list_view);

        // a new visit of the person, from the list's add: the place is required
        shadowOf(visits).clickMenuItem(R.id.menu_id_add);
        Intent addIntent = shadowOf(visits).getNextStartedActivityForResult().intent;
        ItemAddActivity add = open(addIntent);
        assertEquals("张华", ((EditItemBox) add.findViewById(R.id.view_name)).getText());
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        assertTrue(server.store.table("visitRecords").isEmpty());
        ((ButtonItemBox) add.findViewById(R.id.newtasklist_view_address)).setText("社区服务站");
        ((SwitchItemBox) add.findViewById(R.id.view_hasException)).setSwitchState(true);
        ((EditItemBox) add.findViewById(R.id.view_exception_info)).setText("未按时报到");
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject visit = server.store.table("visitRecords").get(0);
        assertEquals("3", visit.get("druggyId").getAsString());
        assertEquals("1", visit.get("hasException").getAsString());
        shadowOf(visits).receiveResult(addIntent, Activity.RESULT_OK, null);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("未签收", text(row(list, 0), R.id.task_item_state));
        list.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        Intent detailIntent = shadowOf(visits).getNextStartedActivityForResult().intent;
        DrugVisitRecordDetailActivity detail = open(detailIntent);
        FrameworkTestSupport.await(() -> "社区服务站".equals(((EditItemBox) detail.findViewById(R.id.pop_visit_record_detail_address)).getText()));

        // an unsigned exceptional record offers signing; an empty opinion is refused
        RoboMenu menu = new RoboMenu(detail);
        detail.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_id_reply));
        shadowOf(detail).clickMenuItem(R.id.menu_id_sign);
        MaterialDialog dialog = confirm("");
        clickConfirm(dialog);
        assertEquals("请输入必填内容", ShadowToast.getTextOfLatestToast());
        clickConfirm(confirm("情况属实"));
        FrameworkTestSupport.await(detail::isFinishing);
        assertEquals("1", visit.get("status").getAsString());
        assertEquals("情况属实", visit.get("attitude").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // signed, it offers the reply, which is kept and listed
        DrugVisitRecordDetailActivity again = open(detailIntent);
        FrameworkTestSupport.await(() -> "社区服务站".equals(((EditItemBox) again.findViewById(R.id.pop_visit_record_detail_address)).getText()));
        RoboMenu replyMenu = new RoboMenu(again);
        again.onPrepareOptionsMenu(replyMenu);
        assertNotNull(replyMenu.findItem(R.id.menu_id_reply));
        shadowOf(again).clickMenuItem(R.id.menu_id_reply);
        clickConfirm(confirm("已上门帮教"));
        FrameworkTestSupport.await(() -> !server.store.table("taskReplies").isEmpty());
        JsonObject reply = server.store.table("taskReplies").get(0);
        assertEquals("reply_druggyTask", reply.get("moduleKey").getAsString());
        assertEquals(visit.get("id").getAsString(), reply.get("taskId").getAsString());

        ReplyListActivity replies = open(new Intent(ApplicationProvider.getApplicationContext(), ReplyListActivity.class)
                .putExtra("item_id", visit.get("id").getAsLong()).putExtra("TaskType", TaskType.Drug));
        ListView replyList = replies.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> replyList.getAdapter() != null && replyList.getAdapter().getCount() == 1);
        View item = replyList.getAdapter().getView(0, null, replyList);
        assertEquals("已上门帮教", text(item, R.id.reply_item_content));
        assertEquals("管理员", text(item, R.id.reply_item_name));
        assertTrue(text(item, R.id.reply_item_day).contains("."));
    }

    /**
     * A new visit of the person from their visit list of the type (route newtasklist/populationVisitList),
     * filled and saved, then opened from the list: its type's detail screen once it shows the place.
     */
    private Activity addVisitAndOpenIt(TaskType type, java.util.function.Consumer<Activity> fill) throws Exception {
        MPeople person = new MPeople();
        person.setName("张华");
        person.setIdCardNo("510104199001011234");
        PopulationVisitRecordListActivity visits = open(TQRouter.getIntentOfUri("newtasklist/populationVisitList", ApplicationProvider.getApplicationContext())
                .putExtra("TaskType", type).putExtra("item_id", 3L).putExtra("item_object", person).putExtra("keyFromWhereState", 1));
        LRecyclerView list = visits.findViewById(R.id.list_view);
        shadowOf(visits).clickMenuItem(R.id.menu_id_add);
        Intent addIntent = shadowOf(visits).getNextStartedActivityForResult().intent;
        Activity add = open(addIntent);
        assertEquals("张华", ((EditItemBox) add.findViewById(R.id.view_name)).getText());
        ((ButtonItemBox) add.findViewById(R.id.newtasklist_view_address)).setText("社区服务站");
        fill.accept(add);
        shadowOf(add).clickMenuItem(R.id.menu_id_submit);
        FrameworkTestSupport.await(add::isFinishing);
        shadowOf(visits).receiveResult(addIntent, Activity.RESULT_OK, null);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        list.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        Activity detail = open(shadowOf(visits).getNextStartedActivityForResult().intent);
        FrameworkTestSupport.await(() -> "社区服务站".equals(((EditItemBox) detail.findViewById(R.id.pop_visit_record_detail_address)).getText()));
        assertEquals("社区服务站", ((EditItemBox) detail.findViewById(R.id.pop_visit_record_detail_address)).getText());
        return detail;
    }

    private static String shown(Activity screen, int id) {
        return ((EditItemBox) screen.findViewById(id)).getText();
    }

    @Test
    public void aCorrectionVisitIsAddedAndViewed() throws Exception {
        Activity detail = addVisitAndOpenIt(TaskType.CommunityCorrection,
                add -> ((EditItemBox) add.findViewById(R.id.view_remark)).setText("按时报到"));
        assertEquals(CorrectionDrugVisitRecordDetailActivity.class, detail.getClass());
        assertEquals("按时报到", shown(detail, R.id.pop_visit_record_detail_remark));
        assertEquals("3", server.store.table("visitRecords").get(0).get("termerId").getAsString());
    }

    @Test
    public void aReleasedPersonsVisitIsAddedAndViewed() throws Exception {
        Activity detail = addVisitAndOpenIt(TaskType.Releases,
                add -> ((EditItemBox) add.findViewById(R.id.view_familyPhone)).setText("13800000007"));
        assertEquals(VisitRecordDetailActivity.class, detail.getClass());
        assertEquals("13800000007", shown(detail, R.id.pop_visit_record_detail_family_phone));
        assertEquals("3", server.store.table("visitRecords").get(0).get("positiveInfoId").getAsString());
    }

    @Test
    public void aMentalPatientsVisitIsAddedAndViewed() throws Exception {
        Activity detail = addVisitAndOpenIt(TaskType.MentalPatient, add -> {
            ((EditItemBox) add.findViewById(R.id.view_guardianname)).setText("张父");
            ((SwitchItemBox) add.findViewById(R.id.view_isout)).setSwitchState(true);
        });
        assertEquals(MentalPatientVisitRecordDetailActivity.class, detail.getClass());
        assertEquals("张父", shown(detail, R.id.pop_visit_record_detail_guardian_name));
        assertEquals("1", server.store.table("visitRecords").get(0).get("isout").getAsString());
    }

    @Test
    public void aMentalPatientsNewVisitIsAddedAndViewed() throws Exception {
        Activity detail = addVisitAndOpenIt(TaskType.MentalPatientNew,
                add -> ((EditItemBox) add.findViewById(R.id.view_guardiantel)).setText("13800000008"));
        assertEquals(MentalPatientNewVisitRecordDetailActivity.class, detail.getClass());
        assertEquals("13800000008", shown(detail, R.id.pop_visit_record_detail_guardian_tel));
        assertEquals("hospitalMentalPatientTask", server.store.table("visitRecords").get(0).get("objectType").getAsString());
    }

    /** A mental patient's exceptional visit is signed by the police side (the user's organisation is a police one), which then replies. */
    @Test
    public void aMentalPatientsVisitIsSignedByThePoliceSide() throws Exception {
        com.aldelin.cmm.lib.framework.entity.PropertyDict police = new com.aldelin.cmm.lib.framework.entity.PropertyDict();
        police.setDisplayName("公安部门");
        MemberCache.getInstance().getMember().getUser().getOrganization().setFunctionalOrgType(police);
        JsonObject visit = seed("visitRecords", "objectType", "mentalPatientTask", "populationId", "3", "place", "社区服务站",
                "createDate", "2026-12-01 09:00:00", "hasException", "1", "exception", "外出未归", "status", "0", "statusPolice", "0", "statusJustice", "0");
        visit.add("organization", new Gson().toJsonTree(java.util.Map.of("id", 1, "fullOrgName", "四川省")));
        PopulationVisitRecordListActivity visits = open(TQRouter.getIntentOfUri("newtasklist/populationVisitList", ApplicationProvider.getApplicationContext())
                .putExtra("TaskType", TaskType.MentalPatient).putExtra("item_id", 3L).putExtra("keyFromWhereState", 1));
        LRecyclerView list = visits.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        list.getAdapter().getmOnItemClickListener().onItemClick(null, 0);
        Intent detailIntent = shadowOf(visits).getNextStartedActivityForResult().intent;
        MentalPatientVisitRecordDetailActivity detail = open(detailIntent);
        FrameworkTestSupport.await(() -> "社区服务站".equals(shown(detail, R.id.pop_visit_record_detail_address)));
        shadowOf(detail).clickMenuItem(R.id.menu_id_sign);
        clickConfirm(confirm("已联系家属"));
        FrameworkTestSupport.await(detail::isFinishing);
        assertEquals("1", visit.get("statusPolice").getAsString());
        assertEquals("0", visit.get("statusJustice").getAsString());

        MentalPatientVisitRecordDetailActivity again = open(detailIntent);
        FrameworkTestSupport.await(() -> "社区服务站".equals(shown(again, R.id.pop_visit_record_detail_address)));
        RoboMenu menu = new RoboMenu(again);
        again.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_id_sign));
        assertNotNull(menu.findItem(R.id.menu_id_reply));
    }

    /** The newer drug-user visit: saved with its visit photo, then the saved visit, opened to view, is signed. */
    @Test
    public void aNewDrugUserVisitIsSavedWithItsPhotoThenSigned() throws Exception {
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DruggyTaskNew task = new Gson().fromJson("{\"druggy\":{\"id\":5,\"name\":\"张华\",\"idCardNo\":\"510104199001011234\"}}", DruggyTaskNew.class);
        Activity add = open(new Intent(ApplicationProvider.getApplicationContext(), com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new.ItemAddActivity.class)
                .putExtra("isEdit", true).putExtra("data", task));
        assertEquals("510104199001011234", ((ButtonItemBox) add.findViewById(R.id.number_id)).getText());
        ((ButtonItemBox) add.findViewById(R.id.newtasklist_view_address)).setText("社区服务站");
        ((SwitchItemBox) add.findViewById(R.id.view_hasException)).setSwitchState(true);
        ((EditItemBox) add.findViewById(R.id.view_exception_info_exception)).setText("未按时尿检");

        // a visit photo from the gallery
        add.findViewById(R.id.custom_files_view).findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(add).getNextStartedActivityForResult().intent;
        java.io.File picked = new java.io.File(add.getCacheDir(), "visit.jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<com.aldelin.lib.gallery.entity.PhotoItem> photos = new java.util.ArrayList<>();
        photos.add(new com.aldelin.lib.gallery.entity.PhotoItem(picked.getAbsolutePath()));
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photo_list", photos));
        submit(add);
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.table("druggyTasksNew").get(0);
        assertEquals("5", saved.get("druggyId").getAsString());
        assertEquals("社区服务站", saved.get("address").getAsString());
        assertEquals("1", saved.get("hasException").getAsString());
        assertEquals(1, saved.getAsJsonArray("druggyTaskFiles").size());

        // the saved visit, viewed: an exceptional, unsigned one is signed with an opinion
        Activity view = open(new Intent(ApplicationProvider.getApplicationContext(), com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new.ItemAddActivity.class)
                .putExtra("keyFromWhereState", 1).putExtra("data", new Gson().fromJson(saved, DruggyTaskNew.class)));
        assertEquals("未按时尿检", ((EditItemBox) view.findViewById(R.id.view_exception_info_exception)).getText());
        EditItemBox attitude = view.findViewById(R.id.view_attitude_info);
        assertEquals(View.VISIBLE, attitude.getVisibility());
        submit(view);
        assertEquals("请填写签收意见", ShadowToast.getTextOfLatestToast());
        attitude.setText("已核实");
        submit(view);
        FrameworkTestSupport.await(view::isFinishing);
        assertEquals("1", saved.get("status").getAsString());
        assertEquals("已核实", saved.get("attitude").getAsString());
    }

    /** The submit item as the screen's own menu makes it (its title tells saving from signing). */
    private static void submit(Activity screen) {
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onOptionsItemSelected(menu.findItem(R.id.menu_id_submit));
    }

    /** The special groups' people, of the first type the user may list; a person's visits open from the row. */
    @Test
    public void aSpecialGroupsPersonOpensTheirVisits() throws Exception {
        JsonObject person = seed("populationPeople", "populationType", "DRUGGY", "name", "张华", "idCardNo", "510104199001011234", "logOut", "0");
        SpecialPopulationListActivity people = Robolectric.buildActivity(SpecialPopulationListActivity.class).setup().get();
        assertEquals("吸毒人员", ((TextView) people.findViewById(R.id.tv_type)).getText().toString());
        LRecyclerView list = people.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("张华", text(row, R.id.population_name));
        row.findViewById(R.id.population_visit_list).performClick();
        Intent visits = shadowOf(people).getNextStartedActivityForResult().intent;
        assertEquals(PopulationVisitRecordListActivity.class.getName(), visits.getComponent().getClassName());
        assertEquals(TaskType.Drug, visits.getSerializableExtra("TaskType"));
        assertEquals(person.get("id").getAsLong(), visits.getLongExtra("item_id", -1));
    }
}
