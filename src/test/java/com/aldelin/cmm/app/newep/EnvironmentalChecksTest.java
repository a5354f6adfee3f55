package com.aldelin.cmm.app.newep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.newep.logic.model.ModelParam;
import com.aldelin.cmm.app.newep.ui.check.CheckActivity;
import com.aldelin.cmm.app.newep.ui.check.CheckFragment;
import com.aldelin.cmm.app.newep.ui.info.edit.InfoEditActivity;
import com.aldelin.cmm.app.newep.ui.info.list.InfoListActivity;
import com.aldelin.cmm.app.newep.ui.info.obj.NewAddObjectActivity;
import com.aldelin.cmm.app.newep.ui.info.obj.ObjectListActivity;
import com.aldelin.cmm.app.newep.ui.main.MainActivity;
import com.aldelin.cmm.app.newep.ui.task.edit.TaskEditActivity;
import com.aldelin.cmm.app.newep.ui.task.list.TaskListActivity;
import com.aldelin.cmm.app.newep.ui.visit.edit.VisitEditActivity;
import com.aldelin.cmm.app.newep.ui.visit.fixed.VisitFixedActivity;
import com.aldelin.cmm.app.newep.ui.visit.home.UnitHomeActivity;
import com.aldelin.cmm.app.newep.ui.visit.list.VisitListActivity;
import com.aldelin.lib.router.TQRouter;
import com.dortania.app.kotlin.framework.http.ServiceCreator;
import com.dortania.app.kotlin.framework.widget.dialog.Picker;
import com.dortania.app.kotlin.framework.widget.input.InputData;
import com.dortania.app.kotlin.framework.widget.input.InputFetters;
import com.dortania.app.kotlin.framework.widget.input.InputType;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * The environmental checks (newep), opened by the server menu's route newep/main as grid01 of
 * 锦江区: a regular visit with its check pages, the visit list, information found on a new object,
 * and a dispatched task, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalChecksTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        server.store.table("epVisits").clear();
        server.store.table("epInfos").clear();
        ServiceCreator.INSTANCE.setBaseUrl(server.url());
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid01", "grid123");
    }

    /** Runs the main looper, its clock going on (lists refresh with an animation), until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            SystemClock.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static MainActivity home() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = TQRouter.getIntentOfUri("newep/main", app);
        assertEquals(MainActivity.class, TQRouter.createClass("newep/main"));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = HomeTestSupport.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** The row of the list that shows the text, once the list has it. */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        await(() -> {
            layout(list);
            return texts(list).contains(text);
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The input row of the form with the key, once the form shows it. */
    private static View field(Activity activity, int form, String key) {
        View[] found = new View[1];
        await(() -> {
            ViewGroup layout = activity.findViewById(form);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof InputFetters && ((InputFetters) child).getValue().getKey().equals(key)) found[0] = child;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(View field, String text) {
        ((EditText) field.findViewById(R.id.et_input_value)).setText(text);
    }

    /** Taps the choices in the form's bottom picker and confirms. */
    private static void pick(FragmentActivity activity, String... choices) {
        Picker[] picker = new Picker[1];
        await(() -> {
            picker[0] = (Picker) activity.getSupportFragmentManager().findFragmentByTag("Picker");
            return picker[0] != null && picker[0].getView() != null;
        });
        RecyclerView list = picker[0].getView().findViewById(R.id.recycler);
        for (String choice : choices) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(choice)) list.getChildAt(i).performClick();
            }
        }
        picker[0].getView().findViewById(R.id.tv_confirm).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("Picker") == null);
    }

    /** Takes the date that the date row's picker shows. */
    private static void pickDate(View dateField) {
        dateField.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !((InputFetters) dateField).getValue().getValue().isEmpty());
    }

    @Test
    public void regularVisitWithItsCheckPagesIsSaved() {
        MainActivity main = home();
        await(() -> ((TextView) main.findViewById(R.id.tv_visit_value)).getText().toString().startsWith("共0次"));
        main.findViewById(R.id.tv_visit).performClick();
        VisitFixedActivity plan = next(main, VisitFixedActivity.class);
        row(plan, "锦江印染厂").performClick();
        UnitHomeActivity unit = next(plan, UnitHomeActivity.class);
        await(() -> unit.findViewById(R.id.tv_to_finish).getVisibility() == View.VISIBLE);
        assertEquals("锦江印染厂", ((TextView) unit.findViewById(R.id.tv_title)).getText().toString());
        unit.findViewById(R.id.tv_to_finish).performClick();
        VisitEditActivity visit = next(unit, VisitEditActivity.class);
        assertEquals("定期走访", ((TextView) visit.findViewById(R.id.tv_mvvm_title)).getText().toString());

        // the reason is required: nothing is sent without it
        field(visit, R.id.il_visit, "objectTypes");
        visit.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择检查事由", ShadowToast.getTextOfLatestToast());

        field(visit, R.id.il_visit, "visitType").performClick();
        pick(visit, "例行巡查");
        pickDate(field(visit, R.id.il_visit, "visitDate"));
        field(visit, R.id.il_visit, "objectTypes").performClick();
        pick(visit, "废水检查");
        field(visit, R.id.il_visit, "childs0").performClick();

        // the check: one page per sub-model of 废水检查, each filled and confirmed in turn
        Intent opened = HomeTestSupport.nextStarted(visit);
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, opened).setup().get();
        for (int page = 0; page < 2; page++) {
            int tab = page;
            CheckFragment[] shown = new CheckFragment[1];
            await(() -> {
                layout(check.getWindow().getDecorView());
                for (Fragment f : check.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CheckFragment && f.getArguments().getInt("other") == tab && f.getView() != null
                            && ((ViewGroup) f.getView().findViewById(R.id.il_check)).getChildCount() > 0) shown[0] = (CheckFragment) f;
                }
                return shown[0] != null;
            });
            type(((ViewGroup) shown[0].getView().findViewById(R.id.il_check)).getChildAt(0), "达标排放" + page);
            check.findViewById(R.id.btn_right).performClick();
        }
        assertTrue(check.isFinishing());
        shadowOf(visit).receiveResult(opened, Activity.RESULT_OK, shadowOf(check).getResultIntent());

        visit.findViewById(R.id.btn_right).performClick();
        await(visit::isFinishing);
        List<JsonObject> saved = server.store.table("epVisits");
        assertEquals(1, saved.size());
        JsonObject record = saved.get(0);
        assertEquals("501", record.get("bussinessId").getAsString());
        assertEquals("例行巡查", record.get("visitTypeName").getAsString());
        JsonObject model = record.getAsJsonArray("modelParamsList").get(0).getAsJsonObject();
        assertEquals(311, model.get("modelId").getAsInt());
        assertEquals(2, model.getAsJsonArray("secModelParams").size());
        assertEquals("达标排放1", model.getAsJsonArray("secModelParams").get(1).getAsJsonObject()
                .getAsJsonArray("itemsParamsList").get(0).getAsJsonObject().get("itemValue").getAsString());
        // the visit list shows the kind checked
        main.findViewById(R.id.cl_visit).performClick();
        assertTrue(texts(row(next(main, VisitListActivity.class), "锦江印染厂")).contains("废水检查"));
    }

    /** A check page's multi-line item (type 5) goes back with its own type, not as a one-line input (4). */
    @Test
    public void aCheckItemIsSentWithItsOwnType() {
        JsonObject remark = com.google.gson.JsonParser.parseString("{\"itemId\": 3901, \"modelId\": 3901, \"itemDataType\": 5,"
                + " \"itemLabel\": \"备注\", \"itemField\": \"ep3901\", \"itemTextSize\": \"200\", \"verifyType\": 5}").getAsJsonObject();
        server.store.table("gbModelItems").add(remark);
        Intent opened = new Intent(ApplicationProvider.getApplicationContext(), CheckActivity.class).putExtra("action", "add")
                .putExtra("data", new InputData(1L, "备注检查", "childs0", "3901", null, true, 50, InputType.UNKNOWN, 5,
                        false, false, false, "", false, 0, 100, null, false, false, "true"));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, opened).setup().get();
        await(() -> {
            layout(check.getWindow().getDecorView());
            return check.findViewById(R.id.il_check) != null && ((ViewGroup) check.findViewById(R.id.il_check)).getChildCount() > 0;
        });
        check.findViewById(R.id.btn_right).performClick();
        server.store.table("gbModelItems").remove(remark);
        ModelParam sent = shadowOf(check).getResultIntent().getParcelableExtra("data");
        assertEquals(5, sent.getSecModelParams().get(0).getItemsParamsList().get(0).getItemDataType());
    }

    @Test
    public void visitListShowsTheVisitsAndFiltersByCheck() {
        JsonObject visit = new JsonObject();
        visit.addProperty("bussinessId", "502");
        visit.addProperty("companyName", "东门农贸市场");
        visit.addProperty("visitName", "东门农贸市场");
        visit.addProperty("visitDate", "2026-12-01 09:00:00");
        visit.addProperty("periodName", "每半年");
        visit.addProperty("handlingSituation", "废水检查");
        visit.addProperty("type", 0);
        visit.addProperty("isCheck", 1);
        visit.addProperty("conclusion", "");
        server.store.save("epVisits", visit);

        MainActivity main = home();
        main.findViewById(R.id.cl_visit).performClick();
        VisitListActivity list = next(main, VisitListActivity.class);
        assertTrue(texts(row(list, "东门农贸市场")).contains("待确认"));

        list.findViewById(R.id.tv_screen_center).performClick();
        pick(list, "已合格");
        await(() -> ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount() == 0);
        assertEquals("已合格", ((TextView) list.findViewById(R.id.tv_screen_center)).getText().toString());
    }

    @Test
    public void informationFoundOnANewObjectIsReported() {
        MainActivity main = home();
        main.findViewById(R.id.tv_find).performClick();
        InfoEditActivity info = next(main, InfoEditActivity.class);
        field(info, R.id.il_info, "msgType").performClick();
        pick(info, "群众举报");
        type(field(info, R.id.il_info, "massesName"), "张女士");
        type(field(info, R.id.il_info, "massesTel"), "13900000001");

        // the object is not on the list yet: add it from the object list
        field(info, R.id.il_info, "bussinessId").performClick();
        ObjectListActivity objects = next(info, ObjectListActivity.class);
        objects.findViewById(R.id.tv_add_object).performClick();
        NewAddObjectActivity add = next(objects, NewAddObjectActivity.class);
        type(field(add, R.id.il_object, "companyName"), "城东汽修厂");
        type(field(add, R.id.il_object, "fullAddress"), "锦江区东光路3号");
        type(field(add, R.id.il_object, "contacts"), "赵师傅");
        type(field(add, R.id.il_object, "phone"), "13900000002");
        field(add, R.id.il_object, "isLicense").findViewById(R.id.tv_radio_left).performClick();
        type(field(add, R.id.il_object, "remark"), "夜间喷漆");
        add.findViewById(R.id.btn_right).performClick();
        await(add::isFinishing);
        JsonObject company = server.store.get("epCompanies", "companyName", "城东汽修厂");
        assertEquals("赵师傅", company.get("leaderName").getAsString());
        await(() -> company.get("id").getAsString()
                .equals(((InputFetters) field(info, R.id.il_info, "bussinessId")).getValue().getValue()));

        pickDate(field(info, R.id.il_info, "discoverDate"));
        field(info, R.id.il_info, "discoverLevel").performClick();
        pick(info, "轻微");
        type(field(info, R.id.il_info, "description"), "夜间喷漆气味扰民");
        info.findViewById(R.id.btn_right).performClick();
        await(info::isFinishing);
        JsonObject saved = server.store.get("epInfos", "description", "夜间喷漆气味扰民");
        assertEquals("张女士", saved.get("massesName").getAsString());
        assertEquals("城东汽修厂", saved.get("companyName").getAsString());
        assertEquals("轻微", saved.get("discoverLevelName").getAsString());

        main.findViewById(R.id.cl_find).performClick();
        InfoListActivity list = next(main, InfoListActivity.class);
        View reported = row(list, "夜间喷漆气味扰民");
        assertTrue(texts(reported).contains("发现结论：轻微"));
        reported.performClick();
        InfoEditActivity shown = next(list, InfoEditActivity.class);
        await(() -> "夜间喷漆气味扰民".equals(((InputFetters) field(shown, R.id.il_info, "description")).getValue().getValue()));
    }

    @Test
    public void dispatchedTaskIsVisitedAndFinished() {
        MainActivity main = home();
        main.findViewById(R.id.cl_dispatch).performClick();
        TaskListActivity tasks = next(main, TaskListActivity.class);
        row(tasks, "锦江印染厂").performClick();
        TaskEditActivity task = next(tasks, TaskEditActivity.class);
        // the task being worked shows what it asks
        await(() -> "专项检查".equals(((InputFetters) field(task, R.id.il_task, "taskConfName")).getValue().getContent())
                && "检查废水处理设施运行情况".equals(((InputFetters) field(task, R.id.il_task, "requirements")).getValue().getValue()));
        pickDate(field(task, R.id.il_task, "visitDate"));
        task.findViewById(R.id.btn_right).performClick();
        await(task::isFinishing);
        JsonObject saved = server.store.get("epTasks", "id", "601");
        assertTrue(saved.get("isFinish").getAsBoolean());
        assertTrue(saved.get("visitDate").getAsString().matches("\\d{4}-\\d{2}-\\d{2}.*"));
    }
}
