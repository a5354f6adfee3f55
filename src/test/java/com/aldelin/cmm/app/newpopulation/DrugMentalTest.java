package com.aldelin.cmm.app.newpopulation;

import static org.junit.Assert.assertEquals;
import static com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServerTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.ui.activity.FindDruggyActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.VisitRecordActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientVisitDetailActivity;
import com.aldelin.cmm.app.population.PopulationTest;
import com.aldelin.cmm.app.population.component.PopulationListActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.wheelview.WheelView;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.Predicate;

import stubs.server.StubServer;

/** newpopulation's drug-user screen and the mental patients' visits, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DrugMentalTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        // the seed's admin, of 成都市 (2), signed in as the login and loading screens do
        NewSystemBuildConfig.API_HOST_NEW_SYSTEM = server.url() + "/";
        HomeTestSupport.signIn("admin", "123456");
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drugUserIsFoundByItsRoute() throws Exception {
        JsonObject person = JsonParser.parseString("{\"name\":\"李四\",\"idCardNo\":\"110105194912310021\","
                + "\"populationType\":\"NEWDRUGGY\",\"organization\":{\"id\":2,\"orgName\":\"锦江区\"}}").getAsJsonObject();
        server.store.save("populationPeople", person);
        Intent intent = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=" + person.get("id").getAsString(), app);
        intent.putExtra("action", Action.View);
        FindDruggyActivity screen = Robolectric.buildActivity(FindDruggyActivity.class, intent).setup().get();
        DataEntryView name = screen.findViewById(R.id.dv_username);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return "李四".equals(name.getValue());
        });
        assertEquals("110105194912310021", ((DataEntryView) screen.findViewById(R.id.dv_id_card)).getValue());
    }

    @Test
    public void drugUserGoneFromTheServerOpensNoServiceRecords() throws Exception {
        // the id names nobody the server keeps, so the screen's detail request fails
        Intent intent = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=999", app);
        intent.putExtra("action", Action.View);
        FindDruggyActivity screen = Robolectric.buildActivity(FindDruggyActivity.class, intent).setup().get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_service_record).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    private static void set(FindDruggyActivity screen, int id, String value) {
        ((DataEntryView) screen.findViewById(id)).setValue(value);
    }

    /** The dialog that opens after the one given with what the test looks for (a loading dialog may come first). */
    private static Dialog next(Dialog before, Predicate<Dialog> holds) throws Exception {
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && latest.isShowing() && holds.test(latest);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static boolean wheel(Dialog dialog) {
        return dialog.findViewById(com.aldelin.cmm.app.mvp.common.R.id.wv) != null;
    }

    /** Taps the field, turns its picker's wheel to the item and confirms. */
    private void pick(FindDruggyActivity screen, int id, int item) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(id).performClick();
        confirm(next(before, DrugMentalTest::wheel), item);
    }

    private void confirm(Dialog picker, int item) {
        ((WheelView) picker.findViewById(com.aldelin.cmm.app.mvp.common.R.id.wv)).setCurrentItem(item);
        withText(picker.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
    }

    /** In the area picker, taps the level's row and the place of that name in the list the server gives. */
    private static void pickArea(Dialog area, int level, String name) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        area.findViewById(level).performClick();
        ListView places = PopulationTest.list(next(before, d -> PopulationTest.list(d.getWindow().getDecorView()) != null).getWindow().getDecorView());
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(places.getAdapter().getItem(i)))) places.performItemClick(null, i, i);
        }
    }

    private static void awaitFinish(FindDruggyActivity screen) throws Exception {
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return screen.isFinishing();
        });
    }

    @Test
    public void drugUserIsAddedEditedAndListed() throws Exception {
        // 新增, as the ID-card check opens it with the checked number
        Intent add = TQRouter.getIntentOfUri("newpopulation/drug_info", app);
        add.putExtra("IDCard", "11010519491231002X");
        add.putExtra("action", Action.Add);
        FindDruggyActivity form = Robolectric.buildActivity(FindDruggyActivity.class, add).setup().get();
        pick(form, R.id.dv_rkxz, 0);
        set(form, R.id.dv_username, "李四");
        // 婚姻状况, 文化程度, 政治面貌, 民族: the seed's dictionaries, through the app's download
        pick(form, R.id.dv_marriage, 0);
        pick(form, R.id.dv_culture, 1);
        pick(form, R.id.dv_politics, 2);
        pick(form, R.id.dv_nation, 0);
        assertEquals("群众", ((DataEntryView) form.findViewById(R.id.dv_politics)).getValue());
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.dv_address).performClick();
        Dialog area = next(before, d -> d.findViewById(com.aldelin.cmm.lib.framework.R.id.province_selector) != null);
        pickArea(area, com.aldelin.cmm.lib.framework.R.id.province_selector, "四川省");
        pickArea(area, com.aldelin.cmm.lib.framework.R.id.city_selector, "成都市");
        pickArea(area, com.aldelin.cmm.lib.framework.R.id.country_selector, "锦江区");
        withText(area.getWindow().getDecorView(), app.getString(com.aldelin.cmm.lib.framework.R.string.confirm)).performClick();
        pick(form, R.id.dv_abode, 1);
        set(form, R.id.dv_noabode_yy, "外出务工");
        form.findViewById(R.id.btn_save).performClick();
        // the drug facts: the state, then its kind, which opens on its own, and the risk
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_drug_info).getVisibility());
        // the states come with the first tap (the app keeps none yet), so a person taps again
        Dialog shown = ShadowDialog.getLatestDialog();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() == shown) form.findViewById(R.id.dv_drug_status).performClick();
            return ShadowDialog.getLatestDialog() != shown && wheel(ShadowDialog.getLatestDialog());
        });
        confirm(ShadowDialog.getLatestDialog(), 0);
        confirm(next(ShadowDialog.getLatestDialog(), DrugMentalTest::wheel), 0);
        pick(form, R.id.dv_drug_fxdj, 0);
        form.findViewById(R.id.btn_save).performClick();
        awaitFinish(form);
        JsonObject saved = server.store.table("populationPeople").get(0);
        assertEquals("NEWDRUGGY", saved.get("populationType").getAsString());
        assertEquals("李四", saved.get("name").getAsString());
        assertEquals("9903", saved.getAsJsonObject("druggyCurrentState").get("id").getAsString());
        assertEquals("9969", saved.getAsJsonObject("druggyCurrentStateChildren").get("id").getAsString());

        // 编辑: the record comes back from the server and the change is saved under its id
        Intent edit = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=" + saved.get("id").getAsString(), app);
        edit.putExtra("action", Action.Edit);
        FindDruggyActivity editor = Robolectric.buildActivity(FindDruggyActivity.class, edit).setup().get();
        DataEntryView name = editor.findViewById(R.id.dv_username);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return "李四".equals(name.getValue());
        });
        set(editor, R.id.dv_username, "李小四");
        editor.findViewById(R.id.btn_save).performClick();
        awaitFinish(editor);
        assertEquals(1, server.store.table("populationPeople").size());
        assertEquals("李小四", server.store.table("populationPeople").get(0).get("name").getAsString());

        // the 吸毒人员 list shows the person with the visit due this month
        PopulationListActivity list = Robolectric.buildActivity(PopulationListActivity.class,
                TQRouter.getIntentOfUri("population/populationListPage?from=吸毒人员", app)).setup().get();
        LRecyclerView people = list.findViewById(com.aldelin.cmm.app.population.R.id.sgb_base_list);
        FrameworkTestSupport.await(() -> people.getAdapter().getItemCount() == 1);
        View row = PopulationTest.row(people.getAutoLoadRecyclerView(), 0);
        assertEquals("李小四", ((TextView) row.findViewById(com.aldelin.cmm.app.population.R.id.textView_name)).getText().toString());
        assertEquals("待走访次数：  1", ((TextView) row.findViewById(com.aldelin.cmm.app.population.R.id.textView_visit_num)).getText().toString());
    }

    /** Types into the row of the key on one of the editor's pages, as a person would. */
    private static void fill(Fragment page, String key, String text) {
        ViewGroup form = page.getView().findViewById(R.id.de_layout);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof DataEnterView && key.equals(((DataEnterView) form.getChildAt(i)).getParamsKey())) {
                ((DataEnterView) form.getChildAt(i)).getData().setValue(text);
                ((DataEnterView) form.getChildAt(i)).refresh();
            }
        }
    }

    @Test
    public void mentalPatientIsAddedByItsRoute() throws Exception {
        // 新增, as the ID-card check opens it with the checked number and the user's organisation
        Intent add = TQRouter.getIntentOfUri("newpopulation/mental_patient", app);
        add.putExtra("IDCard", "11010519491231002X");
        add.putExtra("selectOrganiztion", MemberCache.getInstance().getMember().getUser().getOrganization());
        add.putExtra("action", Action.Add);
        MentalPatientActivity form = Robolectric.buildActivity(MentalPatientActivity.class, add).setup().get();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return form.fragments.size() == 2 && form.fragments.get(1).getView() != null;
        });
        Button save = form.findViewById(R.id.btn_save);
        fill(form.fragments.get(0), "population.name", "王五");
        fill(form.fragments.get(0), "population.noHouseReason", "外出务工");
        save.performClick();
        assertEquals("提交", save.getText().toString());

        // the patient's page: its hospital is required before anything is sent
        Thread.sleep(1100); // past the screen's guard against quick taps
        ShadowLooper.idleMainLooper();
        save.performClick();
        assertEquals(0, server.store.table("populationPeople").size());
        fill(form.fragments.get(1), "population.cureHospital", "市第四人民医院");
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper();
        save.performClick();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return form.isFinishing();
        });
        JsonObject saved = server.store.table("populationPeople").get(0);
        assertEquals("NEWMENTALPATIENT", saved.get("populationType").getAsString());
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("11010519491231002X", saved.get("idCardNo").getAsString());
        assertEquals("市第四人民医院", saved.get("cureHospital").getAsString());
        assertEquals("2", saved.getAsJsonObject("organization").get("id").getAsString());
    }

    @Test
    public void mentalPatientVisitIsAddedListedAndViewed() throws Exception {
        MPeople patient = new MPeople();
        patient.setId(7L);
        patient.setName("王五");
        Intent intent = TQRouter.getIntentOfUri("newpopulation/visit_record", app);
        intent.putExtra("TaskType", TaskType.MentalPatientNew);
        intent.putExtra("item_id", 7L);
        intent.putExtra("item_object", patient);
        ActivityController<VisitRecordActivity> controller = Robolectric.buildActivity(VisitRecordActivity.class, intent).setup();
        VisitRecordActivity list = controller.get();

        // 新增: the add icon opens the visit form for this patient
        list.getTabIvRight().performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivity();
        MentalPatientVisitDetailActivity add = Robolectric.buildActivity(MentalPatientVisitDetailActivity.class, addIntent).setup().get();
        DataEnterView hasException = add.findViewById(R.id.mental_new_has_exception);
        hasException.getData().setValue("0");
        hasException.refresh();
        add.findViewById(R.id.btn_bottom_save).performClick();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return add.isFinishing();
        });
        JsonObject saved = server.store.table("visitRecords").get(0);
        assertEquals("7", saved.get("mentalPatientId").getAsString());
        assertEquals("0", saved.get("hasException").getAsString());

        // back on the list it shows; tapping it opens the visit read-only with the server's detail
        controller.pause().stop().restart().start().resume();
        RecyclerView rows = list.findViewById(R.id.recycler);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return rows.getAdapter().getItemCount() == 1;
        });
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Intent viewIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(saved.get("id").getAsString(), viewIntent.getStringExtra("visitRecordId"));
        MentalPatientVisitDetailActivity view = Robolectric.buildActivity(MentalPatientVisitDetailActivity.class, viewIntent).setup().get();
        TextView replies = view.findViewById(R.id.tv_bootom_reply_list);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            // a visit without an exception has no sign/reply bar
            return view.findViewById(R.id.ll_bottom_controller).getVisibility() == View.GONE;
        });
        assertEquals("回复列表(0)", replies.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom_save).getVisibility());
    }
}
