package com.aldelin.cmm.app.highrisk;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.highrisk.activity.HighRiskActivity;
import com.aldelin.cmm.app.highrisk.activity.InputIdNumHighRiskActivity;
import com.aldelin.cmm.app.highrisk.exception.ExceptionExportActivity;
import com.aldelin.cmm.app.highrisk.manage.AddHighRiskActivity;
import com.aldelin.cmm.app.highrisk.manage.FamilyMemberActivity;
import com.aldelin.cmm.app.highrisk.manage.ManageActivity;
import com.aldelin.cmm.app.highrisk.inteeva.EvaluateResultActivity;
import com.aldelin.cmm.app.highrisk.inteeva.InteEvaActivity;
import com.aldelin.cmm.app.highrisk.inteeva.PagerMessageAdapter;
import com.aldelin.cmm.app.highrisk.visit.CurrEntryActivity;
import com.aldelin.cmm.app.highrisk.visit.EndRemarkActivity;
import com.aldelin.cmm.app.highrisk.visit.InterTranActivity;
import com.aldelin.cmm.app.highrisk.visit.InterTranEvaSheetActivity;
import com.aldelin.cmm.app.highrisk.visit.SituSummarizeActivity;
import com.aldelin.cmm.app.highrisk.visit.VisitActivity;
import com.aldelin.cmm.app.highrisk.visit.VisitRecordActivity;
import com.aldelin.cmm.app.highrisk.visit.visitbean.DailyEducationNew;
import com.aldelin.cmm.app.highrisk.wight.FillBlankView;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.KeyboardUtil;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/**
 * High-risk minors, opened from the module's menu (route highrisk/main) as the module grid opens
 * it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class HighRiskTest {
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

    /** Lays the list out as the screen would and gives the row at that position. */
    static View row(RecyclerView list, int position) {
        HomeTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = HomeTestSupport.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditItemBox) screen.findViewById(id)).getEditText().setText(text);
    }

    static void submit(Activity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_submit));
    }

    /** Taps the item with that text in the latest dialog's list. */
    static void choose(String text) {
        ListView[] list = new ListView[1];
        HomeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (list[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)) != null);
        ListView items = list[0];
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The minor's stored records of that type (0 to 4 the visit forms, 5 exception reports). */
    private List<JsonObject> records(String minorId, int type) {
        return server.store.find("highRiskRecords", r -> minorId.equals(r.get("underageId").getAsString()) && type == r.get("type").getAsInt());
    }

    /** The row of the list whose name reads so (the server keeps the other tests' minors too). */
    static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
    }

    private JsonObject storedMinor(String name, String idNumber) {
        JsonObject minor = new JsonObject();
        minor.addProperty("name", name);
        minor.addProperty("idcardNo", idNumber);
        minor.addProperty("age", 15);
        minor.addProperty("livingAddress", "雁江区");
        return server.store.save("highRiskMinors", minor);
    }

    @Test
    public void visitFormsFollowEachOtherAndAnExceptionIsReported() {
        String minorId = storedMinor("李明", "110105201105120016").get("id").getAsString();
        // the module's menu signs in to the minors' system; its second entry lists the minors to visit
        HighRiskActivity menu = Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup().get();
        HomeTestSupport.waitUntil(() -> server.calls.contains("POST /mobile/sessionManage/loginFourteam.action"));
        row(menu.findViewById(R.id.activity_second_menu_list_view), 1).performClick();
        VisitActivity visits = next(menu, VisitActivity.class);
        View minor = rowNamed(((LRecyclerView) visits.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView(), "姓名：李明");

        // a new minor may only get the first talk
        minor.findViewById(R.id.item_new_visit_record).performClick();
        choose("新增初次见面谈话笔录");
        InterTranActivity talk = next(visits, InterTranActivity.class);
        List<String> blanks = Arrays.asList("和平社区", "王网格", "", "六个月", "李父");
        ((FillBlankView) talk.findViewById(R.id.mFillBlankView)).setAnswerList(blanks);
        type(talk, R.id.address, "社区办公室");
        type(talk, R.id.guardian, "李父");
        ((EditText) talk.findViewById(R.id.intendAnswer)).setText("好好上学");
        submit(talk);
        HomeTestSupport.waitUntil(talk::isFinishing);
        JsonObject first = records(minorId, 0).get(0);
        assertEquals(minorId, first.get("underageId").getAsString());
        assertEquals("和平社区", first.get("gridMemberOrgName").getAsString());
        assertEquals("王网格", first.get("gridMemberNames").getAsString());
        assertEquals("李父", first.get("guardian").getAsString());
        assertEquals("好好上学", first.get("intendAnswer").getAsString());

        // then the first assessment comes next, and the talk is in the minor's records
        minor.findViewById(R.id.item_new_visit_record).performClick();
        choose("新增临界预防未成年人初次评估表");
        assertEquals(InterTranEvaSheetActivity.class.getName(), HomeTestSupport.nextStarted(visits).getComponent().getClassName());
        minor.findViewById(R.id.item_visit_record).performClick();
        VisitRecordActivity list = next(visits, VisitRecordActivity.class);
        View record = row(((LRecyclerView) list.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView(), 0);
        assertEquals("初次见面谈话笔录", ((TextView) record.findViewById(R.id.tv_title)).getText().toString());
        record.performClick();
        InterTranActivity shown = next(list, InterTranActivity.class);
        assertEquals(Action.View, shown.getIntent().getSerializableExtra("action"));
        assertEquals("社区办公室", ((EditItemBox) shown.findViewById(R.id.address)).getContent());

        // an exception report: the minor is flagged and waits for its sign
        minor.findViewById(R.id.item_exception_export).performClick();
        ExceptionExportActivity report = next(visits, ExceptionExportActivity.class);
        report.findViewById(R.id.exception_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        type(report, R.id.exception_reason, "夜不归宿");
        type(report, R.id.exception_description, "连续两晚未回家");
        submit(report);
        HomeTestSupport.waitUntil(report::isFinishing);
        assertEquals("连续两晚未回家", records(minorId, 5).get(0).get("abnormalDescription").getAsString());
        assertEquals("2026-12-14", records(minorId, 5).get(0).get("abnormalTime").getAsString());
        assertEquals(0, server.store.get("highRiskMinors", "id", minorId).get("abnormalSignStatus").getAsInt());
    }

    /** The minor's earlier forms, as stored records of those types. */
    private void recorded(String minorId, int... types) {
        for (int type : types) {
            JsonObject record = new JsonObject();
            record.addProperty("underageId", minorId);
            record.addProperty("type", type);
            server.store.save("highRiskRecords", record);
        }
    }

    /** The new visit form with that title, as the visit list's 新增 offers it for the minor. */
    private Intent newForm(String name, String title) {
        HighRiskActivity menu = Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup().get();
        HomeTestSupport.waitUntil(() -> server.calls.contains("POST /mobile/sessionManage/loginFourteam.action"));
        row(menu.findViewById(R.id.activity_second_menu_list_view), 1).performClick();
        VisitActivity visits = next(menu, VisitActivity.class);
        rowNamed(((LRecyclerView) visits.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView(), "姓名：" + name)
                .findViewById(R.id.item_new_visit_record).performClick();
        choose(title);
        return HomeTestSupport.nextStarted(visits);
    }

    /** Picks an option of a dictionary field (in its drop-down) once its dictionary has come. */
    private void pick(Activity screen, int id, String dictionary, String option) {
        HomeTestSupport.waitUntil(() -> DataDictionaryCache.getInstance().getDataDictionary(dictionary).getData().size() == 2);
        screen.findViewById(id).performClick();
        android.widget.PopupWindow[] shown = new android.widget.PopupWindow[1];
        HomeTestSupport.waitUntil(() -> (shown[0] = shadowOf(app).getLatestPopupWindow()) != null && shown[0].isShowing());
        ListView items = (ListView) shown[0].getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (option.equals(String.valueOf(items.getItemAtPosition(i)).trim())) items.performItemClick(null, i, i);
        }
        assertEquals(option, ((ButtonItemBox) screen.findViewById(id)).getContent());
    }

    @Test
    public void firstAssessmentSavesItsChoices() {
        String minorId = storedMinor("刘洋", "110105201102030018").get("id").getAsString();
        recorded(minorId, 0);
        Intent intent = newForm("刘洋", "新增临界预防未成年人初次评估表");
        InterTranEvaSheetActivity sheet = Robolectric.buildActivity(InterTranEvaSheetActivity.class, intent).setup().get();
        type(sheet, R.id.address, "刘洋家中");
        pick(sheet, R.id.familySituation, "高危家庭经济情况", "困难");
        pick(sheet, R.id.assessment, "网格员对其表现评估意见", "需继续帮教");
        submit(sheet);
        HomeTestSupport.waitUntil(sheet::isFinishing);
        JsonObject saved = records(minorId, 1).get(0);
        assertEquals("刘洋家中", saved.get("address").getAsString());
        assertEquals("919101", saved.get("familySituation.id").getAsString());
        assertEquals("919132", saved.get("assessment.id").getAsString());
    }

    @Test
    public void dailyRecordWithAnExceptionIsSavedForItsMonth() {
        String minorId = storedMinor("陈晨", "110105201104050012").get("id").getAsString();
        recorded(minorId, 0, 1);
        Intent intent = newForm("陈晨", "日常帮教和调查走访情况记录");
        CurrEntryActivity daily = Robolectric.buildActivity(CurrEntryActivity.class, intent).setup().get();
        assertEquals("陈晨", ((EditItemBox) daily.findViewById(R.id.helpObj)).getContent());
        pick(daily, R.id.helpType, "帮教方式", "当面谈话");
        type(daily, R.id.visitObj, "陈父");
        type(daily, R.id.visitObjPhone, "13812345678");
        // an exception to report opens its description
        pick(daily, R.id.exception, "需要上报的异常情况", "有");
        assertEquals(View.VISIBLE, daily.findViewById(R.id.exceptionRemark).getVisibility());
        assertEquals(View.GONE, daily.findViewById(R.id.exception_remark).getVisibility());
        type(daily, R.id.exceptionRemark, "本月两次夜不归宿，已与监护人沟通加强管教。");
        submit(daily);
        HomeTestSupport.waitUntil(daily::isFinishing);
        JsonObject saved = records(minorId, 3).get(0);
        assertEquals("1", saved.get("whatMonth").getAsString());
        assertEquals("919144", saved.get("exception.id").getAsString());
        assertTrue(saved.get("exceptionRemark").getAsString().startsWith("本月两次夜不归宿"));

        // opened again from the minor's records, the stored 有 shows its own remark box alone
        HighRiskActivity menu = Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup().get();
        row(menu.findViewById(R.id.activity_second_menu_list_view), 1).performClick();
        VisitActivity visits = next(menu, VisitActivity.class);
        rowNamed(((LRecyclerView) visits.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView(), "姓名：陈晨")
                .findViewById(R.id.item_visit_record).performClick();
        VisitRecordActivity list = next(visits, VisitRecordActivity.class);
        RecyclerView rows = ((LRecyclerView) list.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView();
        for (int i = 0; ; i++) {
            View record = row(rows, i);
            if ("日常帮教和调查走访情况记录".equals(((TextView) record.findViewById(R.id.tv_title)).getText().toString())) {
                record.performClick();
                break;
            }
        }
        CurrEntryActivity shown = next(list, CurrEntryActivity.class);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.exceptionRemark).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.exception_remark).getVisibility());
    }

    @Test
    public void dailyRecordWithoutAnExceptionOpensForViewing() {
        // the module's menu loads its dictionaries, the exception's among them
        Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup();
        HomeTestSupport.waitUntil(() -> DataDictionaryCache.getInstance().getDataDictionary("需要上报的异常情况").getData().size() == 2);
        DailyEducationNew record = new DailyEducationNew();
        record.setVisitObj("吴父");
        Intent intent = new Intent(app, CurrEntryActivity.class);
        intent.putExtra("title", "日常帮教和调查走访情况记录");
        intent.putExtra("action", Action.View);
        intent.putExtra("DailyEducation", record);
        CurrEntryActivity shown = Robolectric.buildActivity(CurrEntryActivity.class, intent).setup().get();
        assertEquals("吴父", ((EditItemBox) shown.findViewById(R.id.visitObj)).getContent());
    }

    @Test
    public void finalAssessmentAfterTheDailyRecords() {
        String minorId = storedMinor("周杰", "110105201106070019").get("id").getAsString();
        recorded(minorId, 0, 1, 3);
        Intent intent = newForm("周杰", "新增临界预防未成年人考察结束评估表");
        EndRemarkActivity end = Robolectric.buildActivity(EndRemarkActivity.class, intent).setup().get();
        pick(end, R.id.assessment, "网格员对其表现评估意见", "表现良好");
        type(end, R.id.remark, "考察期间表现稳定，与家人关系明显改善。");
        submit(end);
        HomeTestSupport.waitUntil(end::isFinishing);
        JsonObject saved = records(minorId, 2).get(0);
        assertEquals("919131", saved.get("assessment.id").getAsString());
        assertTrue(saved.get("remark").getAsString().startsWith("考察期间"));
    }

    @Test
    public void summaryNeedsALongEnoughRemark() {
        String minorId = storedMinor("张华", "110105201003070014").get("id").getAsString();
        Intent intent = new Intent(app, SituSummarizeActivity.class);
        intent.putExtra("title", "新增临界预防未成年人情况总结表");
        intent.putExtra("underageId", minorId);
        intent.putExtra("action", Action.Add);
        SituSummarizeActivity summary = Robolectric.buildActivity(SituSummarizeActivity.class, intent).setup().get();
        type(summary, R.id.helpObj, "张华");
        type(summary, R.id.remark, "表现良好");
        submit(summary);
        assertEquals("备注长度不得少于15！", ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());

        type(summary, R.id.remark, "帮教期间表现良好，按时到校，未再出现违法行为。");
        submit(summary);
        HomeTestSupport.waitUntil(summary::isFinishing);
        JsonObject saved = records(minorId, 4).get(0);
        assertEquals("张华", saved.get("helpObj").getAsString());
        assertTrue(saved.get("remark").getAsString().startsWith("帮教期间"));
    }

    /** Taps the option at that position of a questionnaire page's list, once its dictionary is loaded. */
    static void tapOption(View page, int listId, int position) {
        row(page.findViewById(listId), position).performClick();
    }

    @Test
    public void questionnaireScoresTheMinorAndSavesTheEvaluation() {
        String minorId = storedMinor("赵强", "110105201106150015").get("id").getAsString();
        // the module's menu loads its dictionaries, the warning colours among them
        Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup();
        HomeTestSupport.waitUntil(() -> DataDictionaryCache.getInstance().getDataDictionary("三色预警状态").getData().size() == 3);
        // the form that saves a minor opens the questionnaire with the minor's id and age
        Intent intent = new Intent(app, InteEvaActivity.class);
        intent.putExtra("id", minorId);
        intent.putExtra("age", 15);
        InteEvaActivity questionnaire = Robolectric.buildActivity(InteEvaActivity.class, intent).setup().get();
        ViewPager pager = questionnaire.findViewById(R.id.viewpager);
        PagerMessageAdapter pages = (PagerMessageAdapter) pager.getAdapter();
        for (int i = 0; i < 11; i++) {
            final int index = i;
            HomeTestSupport.waitUntil(() -> pages.getItem(index).getView() != null);
            View page = pages.getItem(i).getView();
            if (i == 0) {
                // the age page comes chosen from the minor's age: 14 to 15
                HomeTestSupport.waitUntil(() -> "15".equals(((TextView) page.findViewById(R.id.tv_score)).getText().toString()));
            } else if (i == 6 || i == 7) {
                tapOption(page, R.id.recyclerView1, 1);
            } else {
                tapOption(page, R.id.recyclerView, 1);
            }
            if (i == 1) {
                // a page left unanswered holds the next one back
                pages.getItem(2).getView().findViewById(R.id.mTvNext).performClick();
                assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
            }
            page.findViewById(R.id.mTvNext).performClick();
        }
        // 15 + 10 + 5 + 5 + 5 + 5 + 5 + 10 + 10 + 2 + 5 points: red
        Intent result = HomeTestSupport.nextStarted(questionnaire);
        assertEquals(EvaluateResultActivity.class.getName(), result.getComponent().getClassName());
        EvaluateResultActivity evaluation = Robolectric.buildActivity(EvaluateResultActivity.class, result).setup().get();
        assertEquals("77", ((TextView) evaluation.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("红", ((TextView) evaluation.findViewById(R.id.tv_warn_state)).getText().toString());
        ((EditText) evaluation.findViewById(R.id.remark)).setText("需重点帮教");
        evaluation.findViewById(R.id.btn_confirm).performClick();
        HomeTestSupport.waitUntil(evaluation::isFinishing);
        JsonObject saved = server.store.get("highRiskEvaluations", "underageId", minorId);
        assertEquals("77", saved.get("valuationScore").getAsString());
        assertEquals("需重点帮教", saved.get("intelligenceRemark").getAsString());
        assertEquals("919033", saved.get("warningLvelDict.id").getAsString());
        assertEquals("919033", server.store.get("highRiskMinors", "id", minorId).get("warnStateId").getAsString());
    }

    /** The questionnaire's screen recreated by the system (a configuration change, a restored process) opens its pages again. */
    @Test
    public void questionnaireOpensAgainWhenItsScreenIsRecreated() {
        Intent intent = new Intent(app, InteEvaActivity.class);
        // a minor's id, which only the evaluation's saving reads
        intent.putExtra("id", "1");
        intent.putExtra("age", 15);
        ActivityController<InteEvaActivity> questionnaire = Robolectric.buildActivity(InteEvaActivity.class, intent).setup();
        PagerMessageAdapter before = (PagerMessageAdapter) ((ViewPager) questionnaire.get().findViewById(R.id.viewpager)).getAdapter();
        HomeTestSupport.waitUntil(() -> before.getItem(0).getView() != null);
        questionnaire.recreate();
        PagerMessageAdapter pages = (PagerMessageAdapter) ((ViewPager) questionnaire.get().findViewById(R.id.viewpager)).getAdapter();
        HomeTestSupport.waitUntil(() -> pages.getItem(0).getView() != null);
        View first = pages.getItem(0).getView();
        // the age page comes chosen from the minor's age again: 14 to 15
        HomeTestSupport.waitUntil(() -> "15".equals(((TextView) first.findViewById(R.id.tv_score)).getText().toString()));
        first.findViewById(R.id.mTvNext).performClick();
        assertEquals(1, ((ViewPager) questionnaire.get().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void newMinorTakesOnlyAMinorsIdNumberWithItsRegion() {
        String idNumber = "510104201108080017";
        JsonObject resident = new JsonObject();
        resident.addProperty("idCardNo", idNumber);
        resident.addProperty("province", "四川省");
        resident.addProperty("city", "成都市");
        resident.addProperty("district", "锦江区");
        server.store.save("populations", resident);
        // the menu's first entry lists the minors; its menu adds one
        HighRiskActivity menu = Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup().get();
        row(menu.findViewById(R.id.activity_second_menu_list_view), 0).performClick();
        ManageActivity manage = next(menu, ManageActivity.class);
        manage.onOptionsItemSelected(new RoboMenuItem(R.id.menu_id_submit));
        AddHighRiskActivity add = next(manage, AddHighRiskActivity.class);

        // the ID number comes from its own screen: an adult's is refused, a minor's brings its region
        add.findViewById(R.id.idcardNo).performClick();
        Intent askId = HomeTestSupport.nextStarted(add);
        InputIdNumHighRiskActivity idScreen = Robolectric.buildActivity(InputIdNumHighRiskActivity.class, askId).setup().get();
        EditText idField = ((EditItemBox) idScreen.findViewById(R.id.idNum)).getEditText();
        KeyboardUtil keyboard = ReflectionHelpers.getField(idScreen, "keyboardUtil");
        idField.setText("110105198001010016");
        keyboard.complete("110105198001010016");
        assertEquals("未成年人必须低于18岁", ShadowToast.getTextOfLatestToast());
        idField.setText(idNumber);
        keyboard.complete(idNumber);
        HomeTestSupport.waitUntil(() -> idScreen.findViewById(R.id.next_step).getVisibility() == View.VISIBLE);
        idScreen.findViewById(R.id.next_step).performClick();
        assertTrue(idScreen.isFinishing());
        shadowOf(add).receiveResult(askId, Activity.RESULT_OK, shadowOf(idScreen).getResultIntent());
        assertEquals(idNumber, ((ButtonItemBox) add.findViewById(R.id.idcardNo)).getContent());
        assertEquals("四川省成都市锦江区", ((ButtonItemBox) add.findViewById(R.id.householdAddress)).getContent());
        assertEquals("四川省成都市锦江区", ((ButtonItemBox) add.findViewById(R.id.livingAddress)).getContent());

        // saved with its name and category, the minor goes on to the evaluation questionnaire
        type(add, R.id.name, "孙亮");
        HomeTestSupport.waitUntil(() -> !DataDictionaryCache.getInstance().getDataDictionary("涉嫌罪名").getData().isEmpty());
        add.findViewById(R.id.high_risk_zy_type).performClick();
        choose("抢劫罪");
        submit(add);
        HomeTestSupport.waitUntil(add::isFinishing);
        Intent questionnaire = HomeTestSupport.nextStarted(add);
        assertEquals(InteEvaActivity.class.getName(), questionnaire.getComponent().getClassName());
        assertEquals(server.store.get("highRiskMinors", "idcardNo", idNumber).get("id").getAsString(), questionnaire.getStringExtra("id"));

        // bazhong's 特殊人群新增 opens the same form for 重点青少年
        com.aldelin.cmm.app.bazhong.ui.activity.BasicInfoGatherActivity gather = Robolectric.buildActivity(
                com.aldelin.cmm.app.bazhong.ui.activity.BasicInfoGatherActivity.class, TQRouter.getIntentOfUri("bazhong/basic_info_gather", app)).setup().get();
        row(gather.findViewById(R.id.recycler), 1).performClick();
        com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity teenager = next(gather, com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity.class);
        assertEquals(View.GONE, teenager.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(teenager.findViewById(R.id.idcardNo).isEnabled());
    }

    @Test
    public void bazhongsTeenagerFormSavesAMinorWithItsFamilyAndCategory() {
        String idNumber = "510104201108080033";
        com.aldelin.cmm.app.bazhong.ui.activity.BasicInfoGatherActivity gather = Robolectric.buildActivity(
                com.aldelin.cmm.app.bazhong.ui.activity.BasicInfoGatherActivity.class, TQRouter.getIntentOfUri("bazhong/basic_info_gather", app)).setup().get();
        row(gather.findViewById(R.id.recycler), 1).performClick();
        com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity teenager = next(gather, com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity.class);
        type(teenager, R.id.name, "王五");
        type(teenager, R.id.livingAddress_full, "东街12号");
        teenager.findViewById(R.id.idcardNo).performClick();
        shadowOf(teenager).receiveResult(HomeTestSupport.nextStarted(teenager), Activity.RESULT_OK, new Intent().putExtra("IDString", idNumber)
                .putExtra("province", "四川省").putExtra("city", "成都市").putExtra("country", "锦江区"));

        // 家庭成员 opens the family list; a member added there comes back to the form
        teenager.findViewById(R.id.highrisk_familymember).performClick();
        Intent askFamily = HomeTestSupport.nextStarted(teenager);
        FamilyMemberActivity family = Robolectric.buildActivity(FamilyMemberActivity.class, askFamily).setup().get();
        family.findViewById(R.id.btn_add).performClick();
        Dialog member = ShadowDialog.getLatestDialog();
        ((EditItemBox) member.findViewById(R.id.family_member_name)).getEditText().setText("王父");
        ((EditItemBox) member.findViewById(R.id.family_member_relation)).getEditText().setText("父子");
        for (View v : member.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && "保存".equals(((Button) v).getText().toString())) v.performClick();
        }
        submit(family);
        shadowOf(teenager).receiveResult(askFamily, Activity.RESULT_OK, shadowOf(family).getResultIntent());
        assertEquals("王父", ((ButtonItemBox) teenager.findViewById(R.id.highrisk_familymember)).getContent());

        // the category's first page lists the crime charges, which the form asked for when it opened
        HomeTestSupport.waitUntil(() -> !DataDictionaryCache.getInstance().getDataDictionary("涉嫌罪名").getData().isEmpty());
        teenager.findViewById(R.id.high_risk_zy_type).performClick();
        choose("抢劫罪");
        assertEquals("严重不良行为—>抢劫罪", ((ButtonItemBox) teenager.findViewById(R.id.high_risk_zy_type)).getContent());
        submit(teenager);
        HomeTestSupport.waitUntil(teenager::isFinishing);
        JsonObject minor = server.store.get("highRiskMinors", "idcardNo", idNumber);
        assertEquals("王五", minor.get("name").getAsString());
        assertEquals("919034", minor.get("highRiskUnderageBaseinfoType.id").getAsString());
        assertEquals("919045", minor.get("crimeCharge.id").getAsString());
        assertEquals("锦江区", minor.get("householdAddressDistrict").getAsString());
        assertEquals("王父", minor.get("baseInfoFamilyList[0].familyName").getAsString());
        String id = minor.get("id").getAsString();
        assertEquals("admin", server.store.get("highRiskGridMembers", "underageId", id).get("gridMemberName").getAsString());

        // the module's list of minors shows where the minor lives
        HighRiskActivity menu = Robolectric.buildActivity(HighRiskActivity.class, TQRouter.getIntentOfUri("highrisk/main", app)).setup().get();
        row(menu.findViewById(R.id.activity_second_menu_list_view), 0).performClick();
        ManageActivity manage = next(menu, ManageActivity.class);
        View listed = rowNamed(((LRecyclerView) manage.findViewById(R.id.recycler_view)).getAutoLoadRecyclerView(), "姓名：王五");
        assertEquals("居住地址：东街12号", ((TextView) listed.findViewById(R.id.tv_address)).getText().toString());

        // bazhong's 新增历史 turned to 重点青少年 lists the minor; its row opens the minor's form
        gather.findViewById(R.id.title_right).performClick();
        com.aldelin.cmm.app.bazhong.ui.activity.NewAddRecordActivity history = Robolectric.buildActivity(
                com.aldelin.cmm.app.bazhong.ui.activity.NewAddRecordActivity.class, shadowOf(gather).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.ll_type).performClick();
        ListView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.simple_list_view);
        assertEquals("重点青少年", String.valueOf(types.getItemAtPosition(4)));
        types.performItemClick(null, 4, 4);
        RecyclerView people = history.findViewById(R.id.recycler);
        HomeTestSupport.waitUntil(() -> "重点青少年".equals(((TextView) row(people, 0).findViewById(R.id.tv_type)).getText().toString()));
        View person = row(people, 0);
        for (int i = 1; !"人员姓名：王五".equals(((TextView) person.findViewById(R.id.tv_user_name)).getText().toString()); i++) person = row(people, i);
        person.performClick();
        com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity shown = next(history, com.aldelin.cmm.app.bazhong.ui.activity.AddHighRiskActivity.class);
        assertEquals("王五", ((EditItemBox) shown.findViewById(R.id.name)).getContent());
    }
}
