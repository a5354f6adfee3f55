package com.aldelin.cmm.app.bazhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.activity.ActivityDetailActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.BasicInfoGatherActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.ClueDetailActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.ClueReportedActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.ControlActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.DataCountActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.DisposeRecordActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.InfoGatherActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.InterviewEditorActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.MyTaskActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.NewAddDisposeRecordActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.NewAddRecordActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.PropagandaActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.PropagandaEditorActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.RelevancePersonActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.ReportHistoryActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.TaskDetailActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.TeenagerEditorActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/**
 * Special-population control, opened by its routes as the module grid and its own menu open them,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class BazhongTest {
    /** A valid 18-digit number (its check digit included). */
    private static final String ID_NUMBER = "11010519491231002X";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("admin", "123456");
        app = ApplicationProvider.getApplicationContext();
    }

    static DataEnterView field(Activity screen, String key) {
        DataEnterLayout form = screen.findViewById(R.id.de_layout);
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof DataEnterView && key.equals(((DataEnterView) child).getParamsKey())) return (DataEnterView) child;
        }
        throw new AssertionError("no field " + key);
    }

    static void type(Activity screen, String key, String text) {
        ((EditText) field(screen, key).findViewById(R.id.et_value)).setText(text);
    }

    private int openTasks() {
        return server.store.find("bazhongTasks", t -> t.get("settle").getAsInt() == 0).size();
    }

    private int rows(String table) {
        return server.store.table(table).size();
    }

    @Test
    public void controlMenuSignsInAndCountsTheTaskOfAPersonAdded() {
        int tasksBefore = openTasks();
        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class,
                TQRouter.getIntentOfUri("bazhong/control", app)).setup();
        HomeTestSupport.waitUntil(() -> server.calls.contains("GET /mobile/specialManagement/findUpcomingTaskCount.action"));
        assertFalse(CommonPreference.getInstance().getString("bzRsid").isEmpty());
        RecyclerView menu = control.get().findViewById(R.id.recycler);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        assertEquals(7, menu.getAdapter().getItemCount());

        // 特殊人群新增 opens the person form for a mental patient, as its group menu does
        Intent add = new Intent(control.get(), InfoGatherActivity.class);
        add.putExtra("action", Action.Add);
        add.putExtra("fromType", FromType.MENTAL_PEOPLE);
        InfoGatherActivity form = Robolectric.buildActivity(InfoGatherActivity.class, add).setup().get();
        type(form, "name", "张三");
        type(form, "idCardNo", "110105194912310021");
        type(form, "remark", "定期服药");
        form.findViewById(R.id.title_right).performClick();
        // a wrong check digit is refused on the spot
        assertEquals(0, server.store.find("bazhongPeople", p -> "张三".equals(p.get("name").getAsString())).size());
        assertFalse(form.isFinishing());
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        type(form, "idCardNo", ID_NUMBER);
        form.findViewById(R.id.title_right).performClick();
        HomeTestSupport.waitUntil(form::isFinishing);
        List<JsonObject> people = server.store.find("bazhongPeople", p -> ID_NUMBER.equals(p.get("idCardNo").getAsString()));
        assertEquals(1, people.size());
        assertEquals("张三", people.get(0).get("name").getAsString());
        assertEquals("1", people.get(0).get("personnelType").getAsString());
        assertEquals(tasksBefore + 1, openTasks());

        // back on the menu the count comes again and shows on 我的任务
        control.pause().stop().restart().start().resume();
        HomeTestSupport.waitUntil(() -> {
            menu.measure(0, 0);
            menu.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder task = menu.findViewHolderForAdapterPosition(2);
            return task != null && task.itemView.findViewById(R.id.tv_num).getVisibility() == View.VISIBLE
                    && String.valueOf(tasksBefore + 1).equals(((TextView) task.itemView.findViewById(R.id.tv_num)).getText().toString());
        });
        View task = menu.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("我的任务", ((TextView) task.findViewById(R.id.tv_item)).getText().toString());
        assertEquals(String.valueOf(tasksBefore + 1), ((TextView) task.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aPersonIsEditedFromTheAddHistoryAndLosesAFile() {
        JsonObject person = new JsonObject();
        person.addProperty("name", "周八");
        person.addProperty("idCardNo", ID_NUMBER);
        person.addProperty("personnelType", 1);
        person.addProperty("remark", "按时服药");
        JsonObject photo = new JsonObject();
        photo.addProperty("id", 9901);
        photo.addProperty("path", "uploadFile/photo.jpg");
        JsonArray files = new JsonArray();
        files.add(photo);
        person.add("attachments", files);
        String id = server.store.save("bazhongPeople", person).get("id").getAsString();
        // 新增历史 lists the people added; a row opens the person to view, 编辑 makes it editable
        BasicInfoGatherActivity gather = Robolectric.buildActivity(BasicInfoGatherActivity.class,
                TQRouter.getIntentOfUri("bazhong/basic_info_gather", app)).setup().get();
        gather.findViewById(R.id.title_right).performClick();
        NewAddRecordActivity history = Robolectric.buildActivity(NewAddRecordActivity.class, shadowOf(gather).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        View personRow = row(list, 0);
        for (int i = 1; !"人员姓名：周八".equals(((TextView) personRow.findViewById(R.id.tv_user_name)).getText().toString()); i++) personRow = row(list, i);
        personRow.performClick();
        InfoGatherActivity form = Robolectric.buildActivity(InfoGatherActivity.class, shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
        HomeTestSupport.waitUntil(() -> "周八".equals(field(form, "name").getData().getValue()));
        form.findViewById(R.id.btn_right).performClick();
        type(form, "remark", "已搬离");
        row(form.findViewById(R.id.recycler), 0).findViewById(R.id.iv_picture_dele).performClick();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getText(com.aldelin.cmm.lib.framework.R.string.confirm)));
        form.findViewById(R.id.title_right).performClick();
        HomeTestSupport.waitUntil(form::isFinishing);
        JsonObject saved = server.store.get("bazhongPeople", "id", id);
        assertEquals("已搬离", saved.get("remark").getAsString());
        assertEquals(0, saved.getAsJsonArray("attachments").size());
    }

    @Test
    public void theTeenagerEditorSavesAMinor() {
        // nothing in the app opens it: it is opened as its code reads its extras
        Intent intent = new Intent(app, TeenagerEditorActivity.class);
        intent.putExtra("action", Action.Add);
        intent.putExtra("fromType", FromType.TEENAGER_PEOPLE);
        TeenagerEditorActivity form = Robolectric.buildActivity(TeenagerEditorActivity.class, intent).setup().get();
        type(form, "name", "钱十");
        type(form, "idCardNo", "510104201203030050");
        form.findViewById(R.id.title_right).performClick();
        HomeTestSupport.waitUntil(form::isFinishing);
        assertEquals("钱十", server.store.get("highRiskMinors", "idCardNo", "510104201203030050").get("name").getAsString());
    }

    /** Lays the list out as the screen would and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        HomeTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void clueReportedThenSeenInTheHistoryAndItsDetail() {
        ClueReportedActivity report = Robolectric.buildActivity(ClueReportedActivity.class,
                TQRouter.getIntentOfUri("bazhong/clue_reported", app)).setup().get();
        // the type list's first entry
        choose(report, R.id.dv_type, 0);
        type(report, "name", "李四");
        type(report, "idCardNo", ID_NUMBER);
        type(report, "nativePlaceAddress", "东街12号");
        type(report, "remark", "夜间在街上大声喊叫");
        int clues = rows("bazhongClues");
        report.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(report::isFinishing);
        assertEquals(clues + 1, rows("bazhongClues"));
        JsonObject clue = server.store.table("bazhongClues").get(clues);
        assertEquals("李四", clue.get("name").getAsString());
        assertEquals("1", clue.get("personnelType").getAsString());
        assertEquals(1, server.store.find("bazhongTasks", t -> t.has("specialWeChatClueId")
                && t.get("specialWeChatClueId").getAsString().equals(clue.get("id").getAsString())).size());

        // 历史上报 lists it; its row opens the clue's detail
        ClueReportedActivity again = Robolectric.buildActivity(ClueReportedActivity.class,
                TQRouter.getIntentOfUri("bazhong/clue_reported", app)).setup().get();
        again.findViewById(R.id.title_right).performClick();
        Intent historyIntent = shadowOf(again).getNextStartedActivity();
        ReportHistoryActivity history = Robolectric.buildActivity(ReportHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        View first = row(list, clues);
        assertEquals("发现疑似精神障碍患者", ((TextView) first.findViewById(R.id.tv_clue_type)).getText().toString());
        first.performClick();
        ClueDetailActivity detail = Robolectric.buildActivity(ClueDetailActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        HomeTestSupport.waitUntil(() -> "李四".equals(field(detail, "name").getData().getValue()));
        assertEquals("东街12号", field(detail, "nativePlaceAddress").getData().getValue());
    }

    @Test
    public void aHeresyActivityNeedsItsPeopleAndShowsThemInItsDetail() {
        JsonObject person = new JsonObject();
        person.addProperty("name", "孙七");
        person.addProperty("idCardNo", ID_NUMBER);
        person.addProperty("personnelType", "3");
        String personId = server.store.save("bazhongPeople", person).get("id").getAsString();
        ClueReportedActivity report = Robolectric.buildActivity(ClueReportedActivity.class,
                TQRouter.getIntentOfUri("bazhong/clue_reported", app)).setup().get();
        // the type list's 发现疑似涉邪活动 turns the form to an activity
        report.findViewById(R.id.dv_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        assertTrue(tap(types.getWindow().getDecorView(), app.getText(android.R.string.ok)));
        type(report, "nativePlaceAddress", "南街5号");
        type(report, "remark", "夜间聚集传教");
        int clues = rows("bazhongClues");
        report.findViewById(R.id.btn_right).performClick();
        assertEquals("请关联涉事人员", ShadowToast.getTextOfLatestToast());

        // 关联人员 lists the group's people; 孙七 is linked and the list closed
        report.findViewById(R.id.dv_heresy_relation).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        RelevancePersonActivity relevance = Robolectric.buildActivity(RelevancePersonActivity.class, pick).setup().get();
        RecyclerView people = relevance.findViewById(R.id.recycler);
        View personRow = row(people, 0);
        for (int i = 1; !"孙七".equals(((TextView) personRow.findViewById(R.id.tv_username)).getText().toString()); i++) personRow = row(people, i);
        personRow.findViewById(R.id.btn_relevance).performClick();
        HomeTestSupport.findIn(relevance.getToolbar(), ImageButton.class).performClick();
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(relevance).getResultIntent());
        report.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(report::isFinishing);
        assertEquals(personId, server.store.table("bazhongClues").get(clues).get("personnelIds").getAsString());

        // its history row opens the activity's detail with the people linked
        ClueReportedActivity again = Robolectric.buildActivity(ClueReportedActivity.class,
                TQRouter.getIntentOfUri("bazhong/clue_reported", app)).setup().get();
        again.findViewById(R.id.title_right).performClick();
        ReportHistoryActivity history = Robolectric.buildActivity(ReportHistoryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        row(history.findViewById(R.id.recycler), clues).performClick();
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, detailIntent).setup().get();
        HomeTestSupport.waitUntil(() -> "孙七".equals(field(detail, "personnelNames").getData().getValue()));
    }

    /** The people to link, searched by name, stay searched when the list is loaded again on return. */
    @Test
    public void thePeopleToLinkStaySearchedOnReturn() {
        List<String> added = new java.util.ArrayList<>();
        for (String name : new String[]{"褚一", "卫二"}) {
            JsonObject person = new JsonObject();
            person.addProperty("name", name);
            person.addProperty("idCardNo", ID_NUMBER);
            person.addProperty("personnelType", "3");
            added.add(server.store.save("bazhongPeople", person).get("id").getAsString());
        }
        try {
            ActivityController<RelevancePersonActivity> relevance = Robolectric.buildActivity(RelevancePersonActivity.class,
                    new Intent(app, RelevancePersonActivity.class)).setup();
            RecyclerView people = relevance.get().findViewById(R.id.recycler);
            HomeTestSupport.waitUntil(() -> people.getAdapter().getItemCount() >= 2);
            relevance.get().findViewById(R.id.et_search).performClick();
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditItemBox) search.findViewById(R.id.ap_search_name)).setText("褚一");
            assertTrue(tap(search.getWindow().getDecorView(), "搜索"));
            HomeTestSupport.waitUntil(() -> people.getAdapter().getItemCount() == 1);

            // back from 新增 (or any other screen) the list is asked for again, with the same name
            long asked = listCalls();
            relevance.pause().stop().restart().start().resume();
            HomeTestSupport.waitUntil(() -> listCalls() > asked && people.getAdapter().getItemCount() > 0);
            assertEquals(1, people.getAdapter().getItemCount());
            assertEquals("褚一", ((TextView) row(people, 0).findViewById(R.id.tv_username)).getText().toString());
        } finally {
            // the other tests find their people among the first rows of the group's lists
            for (String id : added) server.store.delete("bazhongPeople", id);
        }
    }

    /** How often the people to link have been asked for. */
    private long listCalls() {
        synchronized (server.calls) {
            return server.calls.stream().filter(c -> c.contains("findInvolvedinevilPersonnels")).count();
        }
    }

    @Test
    public void myTasksTransactAnInterviewAndADisagreement() {
        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class,
                TQRouter.getIntentOfUri("bazhong/my_task", app)).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycler);
        View interview = row(list, 0);
        assertEquals("定期走访", ((TextView) interview.findViewById(R.id.tv_title)).getText().toString());
        interview.performClick();
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        HomeTestSupport.waitUntil(() -> "王五".equals(field(detail, "people.name").getData().getValue()));
        detail.findViewById(R.id.btn_add).performClick();
        InterviewEditorActivity editor = Robolectric.buildActivity(InterviewEditorActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // the status list's 正常
        choose(editor, R.id.dv_status, 0);
        type(editor, "msg", "按时服药，情绪稳定");
        editor.findViewById(R.id.title_right).performClick();
        HomeTestSupport.waitUntil(editor::isFinishing);
        JsonObject task = server.store.get("bazhongTasks", "id", "601");
        assertEquals(1, task.get("settle").getAsInt());
        assertEquals(1, server.store.find("bazhongRecordings", x -> "按时服药，情绪稳定".equals(x.get("msg").getAsString())
                && "110105194912310021".equals(x.get("idCardNo").getAsString())).size());

        // the disputed record: open the field, pick the grid's value and submit it
        View disagreement = row(list, 1);
        assertEquals("分歧档案", ((TextView) disagreement.findViewById(R.id.tv_title)).getText().toString());
        disagreement.performClick();
        TaskDetailActivity differences = Robolectric.buildActivity(TaskDetailActivity.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView fields = differences.findViewById(R.id.recycler);
        row(fields, 0).performClick();
        View gridValue = row(fields, 2);
        assertEquals("西街3号", ((TextView) gridValue.findViewById(R.id.tv_title)).getText().toString());
        gridValue.performClick();
        differences.findViewById(R.id.btn_3).performClick();
        JsonObject disputed = server.store.get("bazhongTasks", "id", "602");
        HomeTestSupport.waitUntil(() -> disputed.get("settle").getAsInt() == 1);
        JsonObject chosen = disputed.getAsJsonObject("specialRecording").getAsJsonArray("msgList").get(0).getAsJsonObject();
        assertEquals("people.address", chosen.get("key").getAsString());
        assertEquals("西街3号", chosen.get("valId").getAsString());
        assertEquals("网格采集", chosen.get("source").getAsString());
    }

    @Test
    public void aClueTaskWhoseClueIsGoneStillShowsItsDetail() {
        JsonObject task = new JsonObject();
        task.addProperty("type", 3);
        task.addProperty("typeStr", "群众线索");
        task.addProperty("urgentStr", "一般");
        task.addProperty("createDate", "2026-12-03 08:00:00");
        task.addProperty("settle", 1);
        task.addProperty("puOff", false);
        long id = server.store.save("bazhongTasks", task).get("id").getAsLong();
        Intent intent = new Intent(app, TaskDetailActivity.class).putExtra("type", 3).putExtra("taskId", id);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        DataEnterView settle = detail.findViewById(R.id.dv_settle);
        HomeTestSupport.waitUntil(() -> settle.getData() != null && "已办".equals(settle.getData().getValue()));
    }

    /** Taps the form's field and picks the entry at that position in its list dialog. */
    static void choose(Activity screen, int id, int position) {
        screen.findViewById(id).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ((WheelView) list.findViewById(R.id.wv)).setCurrentItem(position);
        assertTrue(tap(list.getWindow().getDecorView(), screen.getText(android.R.string.ok)));
    }

    /** Taps the form's date field and picks the day in its date dialog. */
    static void pickDate(Activity screen, int year, int month, int day) {
        screen.findViewById(R.id.dv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button with that word in the view tree. */
    static boolean tap(View view, CharSequence word) {
        if (view instanceof Button && word.toString().equals(((Button) view).getText().toString())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), word)) return true;
            }
        }
        return false;
    }

    @Test
    public void propagandaAddedShowsInItsListAndDataCountShowsItsGroups() {
        ActivityController<PropagandaActivity> propaganda = Robolectric.buildActivity(PropagandaActivity.class,
                TQRouter.getIntentOfUri("bazhong/propaganda", app)).setup();
        propaganda.get().findViewById(R.id.title_right).performClick();
        Intent add = shadowOf(propaganda.get()).getNextStartedActivityForResult().intent;
        ActivityController<PropagandaEditorActivity> editor = Robolectric.buildActivity(PropagandaEditorActivity.class, add).setup();
        // the type list: 日常宣传, the second entry
        editor.get().findViewById(R.id.de_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        assertTrue(tap(types.getWindow().getDecorView(), app.getText(android.R.string.ok)));
        type(editor.get(), "title", "防范电信诈骗");
        type(editor.get(), "content", "社区广场发放宣传资料");
        editor.get().findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(editor.get()::isFinishing);
        JsonObject article = server.store.find("bazhongArticles", a -> "防范电信诈骗".equals(a.get("title").getAsString())).get(0);
        assertEquals("2", article.get("type").getAsString());
        assertEquals("社区广场发放宣传资料", article.get("content").getAsString());

        // the list comes again when the editor reports back
        shadowOf(propaganda.get()).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView list = propaganda.get().findViewById(R.id.recycler);
        HomeTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View first = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("防范电信诈骗", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        DataCountActivity count = Robolectric.buildActivity(DataCountActivity.class,
                TQRouter.getIntentOfUri("bazhong/data_count", app)).setup().get();
        RecyclerView groups = count.findViewById(R.id.recycler);
        assertEquals("特殊人群新增", ((TextView) row(groups, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("精神障碍患者", ((TextView) row(groups, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aHelpRecordIsAddedToAHeresyPersonFromTheControlMenu() {
        JsonObject person = new JsonObject();
        person.addProperty("name", "赵六");
        person.addProperty("idCardNo", ID_NUMBER);
        person.addProperty("personnelType", "3");
        String personId = server.store.save("bazhongPeople", person).get("id").getAsString();
        // 涉邪人员帮教 lists that group's people; a row's 帮教记录 opens its records
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, TQRouter.getIntentOfUri("bazhong/control", app)).setup().get();
        row(control.findViewById(R.id.recycler), 5).findViewById(R.id.tv_item).performClick();
        NewAddRecordActivity people = Robolectric.buildActivity(NewAddRecordActivity.class, shadowOf(control).getNextStartedActivity()).setup().get();
        RecyclerView list = people.findViewById(R.id.recycler);
        View personRow = row(list, 0);
        for (int i = 1; !"人员姓名：赵六".equals(((TextView) personRow.findViewById(R.id.tv_user_name)).getText().toString()); i++) personRow = row(list, i);
        personRow.findViewById(R.id.tv_bottom).performClick();
        ActivityController<DisposeRecordActivity> records = Robolectric.buildActivity(DisposeRecordActivity.class, shadowOf(people).getNextStartedActivity()).setup();
        records.get().findViewById(R.id.title_right).performClick();
        NewAddDisposeRecordActivity editor = Robolectric.buildActivity(NewAddDisposeRecordActivity.class, shadowOf(records.get()).getNextStartedActivity()).setup().get();
        // the help type list: 反邪教育, the second entry
        editor.findViewById(R.id.dv_help_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        assertTrue(tap(types.getWindow().getDecorView(), app.getText(android.R.string.ok)));
        pickDate(editor, 2026, 12, 1);
        type(editor, "recordAddress", "社区活动室");
        type(editor, "recordRemark", "讲解反邪知识");
        editor.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(editor::isFinishing);
        JsonObject record = server.store.find("bazhongRecords", x -> personId.equals(x.get("personId").getAsString())).get(0);
        assertEquals("2", record.get("helpeducationType").getAsString());
        assertEquals("2026-12-01", record.get("helpeducationTime").getAsString());
        assertEquals("社区活动室", record.get("address").getAsString());

        // back on the person's records it is listed with its type
        records.pause().stop().restart().start().resume();
        View first = row(records.get().findViewById(R.id.recycler), 0);
        assertEquals("反邪教育", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("讲解反邪知识", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aSupervisionRecordOfTheTypeChosenIsAddedToAnOffender() {
        JsonObject person = new JsonObject();
        person.addProperty("name", "吴九");
        person.addProperty("idCardNo", ID_NUMBER);
        person.addProperty("personnelType", "2");
        String personId = server.store.save("bazhongPeople", person).get("id").getAsString();
        // 社区服刑监管 lists the offenders; a row's 监管记录 opens its records
        ControlActivity control = Robolectric.buildActivity(ControlActivity.class, TQRouter.getIntentOfUri("bazhong/control", app)).setup().get();
        row(control.findViewById(R.id.recycler), 4).findViewById(R.id.tv_item).performClick();
        NewAddRecordActivity people = Robolectric.buildActivity(NewAddRecordActivity.class, shadowOf(control).getNextStartedActivity()).setup().get();
        RecyclerView list = people.findViewById(R.id.recycler);
        View personRow = row(list, 0);
        for (int i = 1; !"人员姓名：吴九".equals(((TextView) personRow.findViewById(R.id.tv_user_name)).getText().toString()); i++) personRow = row(list, i);
        assertEquals("监管记录", ((TextView) personRow.findViewById(R.id.tv_bottom)).getText().toString());
        personRow.findViewById(R.id.tv_bottom).performClick();
        ActivityController<DisposeRecordActivity> records = Robolectric.buildActivity(DisposeRecordActivity.class, shadowOf(people).getNextStartedActivity()).setup();
        records.get().findViewById(R.id.title_right).performClick();
        NewAddDisposeRecordActivity editor = Robolectric.buildActivity(NewAddDisposeRecordActivity.class, shadowOf(records.get()).getNextStartedActivity()).setup().get();
        // the record types come from their dictionary: the first tap asks for it, a later one lists it
        editor.findViewById(R.id.dv_type).performClick();
        HomeTestSupport.waitUntil(() -> !DataDictionaryCache.getInstance().getDataDictionary("监管记录类型").getData().isEmpty());
        editor.findViewById(R.id.dv_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ((WheelView) types.findViewById(R.id.wv)).setCurrentItem(1);
        assertTrue(tap(types.getWindow().getDecorView(), app.getText(android.R.string.ok)));
        pickDate(editor, 2026, 12, 2);
        type(editor, "recordAddress", "司法所");
        type(editor, "recordRemark", "按时报到");
        editor.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(editor::isFinishing);
        JsonObject record = server.store.find("bazhongRecords", x -> personId.equals(x.get("personId").getAsString())).get(0);
        assertEquals(919048, record.getAsJsonObject("recordType").get("id").getAsLong());
        assertEquals("司法所", record.get("recordAddress").getAsString());
        assertEquals("2026-12-02", record.get("recordStartDate").getAsString());

        records.pause().stop().restart().start().resume();
        View first = row(records.get().findViewById(R.id.recycler), 0);
        assertEquals("日常报道", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("按时报到", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The supervision record form of a new record for the offender with this id, its record types loaded. */
    private NewAddDisposeRecordActivity newRecordEditor(String personId) {
        InfoItem offender = new Gson().fromJson("{\"id\":" + personId + ",\"personnelType\":2,\"name\":\"吴九\"}", InfoItem.class);
        NewAddDisposeRecordActivity editor = Robolectric.buildActivity(NewAddDisposeRecordActivity.class, new Intent(app, NewAddDisposeRecordActivity.class)
                .putExtra("type", 2).putExtra("item", offender).putExtra("action", Action.Add)).setup().get();
        editor.findViewById(R.id.dv_type).performClick();
        HomeTestSupport.waitUntil(() -> !DataDictionaryCache.getInstance().getDataDictionary("监管记录类型").getData().isEmpty());
        return editor;
    }

    /** The form opened for viewing a saved record of this type, as the record's row opens it. */
    private NewAddDisposeRecordActivity recordViewer(JsonObject record, String recordType) {
        return Robolectric.buildActivity(NewAddDisposeRecordActivity.class, new Intent(app, NewAddDisposeRecordActivity.class)
                .putExtra("type", 2).putExtra("recordType", recordType).putExtra("action", Action.View)
                .putExtra("itemData", new Gson().fromJson(record, DisposeRecordItem.class))).setup().get();
    }

    /** A 心理疏导 supervision record keeps the body condition and the illness status picked, and shows them again. */
    @Test
    public void aCounsellingRecordKeepsTheConditionAndIllnessPicked() {
        String personId = "9001";
        NewAddDisposeRecordActivity editor = newRecordEditor(personId);
        choose(editor, R.id.dv_type, 8);
        pickDate(editor, 2026, 12, 3);
        type(editor, "recordUnit", "心理咨询中心");
        // 健康状况 异常, 有无发病 有
        choose(editor, R.id.dv_condition, 1);
        choose(editor, R.id.dv_fallIll, 1);
        editor.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(editor::isFinishing);
        JsonObject record = server.store.find("bazhongRecords", x -> personId.equals(x.get("personId").getAsString())).get(0);
        assertEquals(919055, record.getAsJsonObject("recordType").get("id").getAsLong());
        assertEquals("心理咨询中心", record.get("company").getAsString());
        assertEquals("1", record.get("bodyCondition").getAsString());
        assertEquals("1", record.get("bodyFallIll").getAsString());

        // the record's row opens it for viewing with both shown
        NewAddDisposeRecordActivity viewer = recordViewer(record, "心理疏导");
        assertEquals("异常", ((TextView) field(viewer, "recordCondition").findViewById(R.id.tv_value)).getText().toString());
        assertEquals("有", ((TextView) field(viewer, "recordFallIll").findViewById(R.id.tv_value)).getText().toString());
    }

    /** A 奖惩记录 supervision record sends the kind picked as its number, as the record's view reads it back. */
    @Test
    public void aRewardRecordSendsTheKindPickedAsItsNumber() {
        String personId = "9002";
        NewAddDisposeRecordActivity editor = newRecordEditor(personId);
        choose(editor, R.id.dv_type, 2);
        pickDate(editor, 2026, 12, 4);
        type(editor, "recordAddress", "社区矫正中心");
        // 奖惩类型 记功, the second kind
        choose(editor, R.id.dv_type_2, 1);
        editor.findViewById(R.id.btn_right).performClick();
        HomeTestSupport.waitUntil(editor::isFinishing);
        JsonObject record = server.store.find("bazhongRecords", x -> personId.equals(x.get("personId").getAsString())).get(0);
        assertEquals("1", record.get("penaltiesType").getAsString());

        NewAddDisposeRecordActivity viewer = recordViewer(record, "奖惩记录");
        assertEquals("记功", ((TextView) field(viewer, "recordType2").findViewById(R.id.tv_value)).getText().toString());
    }

    /** A kind picked for one record type is not shown for the next: the type's change empties the form. */
    @Test
    public void anotherRecordTypeEmptiesTheKindPicked() {
        NewAddDisposeRecordActivity editor = newRecordEditor("9003");
        choose(editor, R.id.dv_type, 2);
        choose(editor, R.id.dv_type_2, 1);
        assertEquals("记功", ((EditText) field(editor, "recordType2").findViewById(R.id.et_value)).getText().toString());
        choose(editor, R.id.dv_type, 1);
        choose(editor, R.id.dv_type, 2);
        assertEquals("", ((EditText) field(editor, "recordType2").findViewById(R.id.et_value)).getText().toString());
    }

    @Test
    public void aMinorIsSavedWithoutACategory() {
        String idNumber = "510104201109090049";
        // 特殊人群新增's 重点青少年 opens the minor's form; its category is left unchosen
        BasicInfoGatherActivity gather = Robolectric.buildActivity(BasicInfoGatherActivity.class,
                TQRouter.getIntentOfUri("bazhong/basic_info_gather", app)).setup().get();
        row(gather.findViewById(R.id.recycler), 1).performClick();
        AddHighRiskActivity minor = Robolectric.buildActivity(AddHighRiskActivity.class, HomeTestSupport.nextStarted(gather)).setup().get();
        ((EditItemBox) minor.findViewById(R.id.name)).getEditText().setText("孙七");
        ((EditItemBox) minor.findViewById(R.id.livingAddress_full)).getEditText().setText("西街3号");
        minor.findViewById(R.id.idcardNo).performClick();
        shadowOf(minor).receiveResult(HomeTestSupport.nextStarted(minor), Activity.RESULT_OK, new Intent().putExtra("IDString", idNumber)
                .putExtra("province", "四川省").putExtra("city", "成都市").putExtra("country", "青羊区"));
        minor.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_submit));
        HomeTestSupport.waitUntil(minor::isFinishing);
        JsonObject saved = server.store.get("highRiskMinors", "idcardNo", idNumber);
        assertEquals("孙七", saved.get("name").getAsString());
        assertEquals("", saved.get("highRiskUnderageBaseinfoType.id").getAsString());
    }
}
