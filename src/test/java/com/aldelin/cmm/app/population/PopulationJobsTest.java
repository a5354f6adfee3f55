package com.aldelin.cmm.app.population;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.ui.activity.epidemic.EpidemicControlActivity;
import com.aldelin.cmm.app.population.epidemic.EpidemicControlListActivity;
import com.aldelin.cmm.app.population.epidemic.NucleicAcidAddActivity;
import com.aldelin.cmm.app.population.epidemic.NucleicAcidListActivity;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import android.app.Activity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.observer.NewSystemBuildConfig;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The population part's epidemic, relocation and review-staff jobs, opened as the app opens them,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PopulationJobsTest {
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

    /** The form field's text box, typed into as a person types. */
    private static void type(EpidemicControlActivity editor, int id, String text) {
        DataEnterView field = editor.findViewById(id);
        ((EditText) field.findViewById(com.aldelin.cmm.app.mvp.common.R.id.et_value)).setText(text);
    }

    private static EpidemicControlActivity editor(Intent intent) throws InterruptedException {
        EpidemicControlActivity editor = Robolectric.buildActivity(EpidemicControlActivity.class, intent).setup().get();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return editor.findViewById(com.aldelin.cmm.app.newpopulation.R.id.name) != null;
        });
        return editor;
    }

    @Test
    public void epidemicInflowPersonIsAddedEditedAndDeleted() throws Exception {
        EpidemicControlListActivity list = Robolectric.buildActivity(EpidemicControlListActivity.class,
                TQRouter.getIntentOfUri("population/epidemicControl", app)).setup().get();
        LRecyclerView rows = list.findViewById(R.id.list_view);

        // 新增: the editor opens on its route with the list's organisation
        shadowOf(list).clickMenuItem(R.id.menu_id_add);
        EpidemicControlActivity add = editor(shadowOf(list).getNextStartedActivity());
        type(add, com.aldelin.cmm.app.newpopulation.R.id.name, "张三");
        DataEnterView idCard = add.findViewById(com.aldelin.cmm.app.newpopulation.R.id.idCard);
        idCard.getData().setValue("110105194912310021");
        idCard.refresh();
        add.findViewById(com.aldelin.cmm.app.newpopulation.R.id.btn_save).performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.table("epidemicPeople").get(0);
        assertEquals("张三", saved.get("name").getAsString());
        assertEquals("2", saved.getAsJsonObject("organization").get("id").getAsString());

        // the list shows it; 修改 opens it again with the server's detail
        ShadowLooper.idleMainLooper();
        rows.refreshAndClear();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        PopulationTest.row(rows.getAutoLoadRecyclerView(), 0).findViewById(R.id.btn_edit).performClick();
        EpidemicControlActivity edit = editor(shadowOf(list).getNextStartedActivity());
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            EditText name = edit.findViewById(com.aldelin.cmm.app.mvp.common.R.id.et_value);
            return "张三".contentEquals(name.getText());
        });
        type(edit, com.aldelin.cmm.app.newpopulation.R.id.name, "张三丰");
        edit.findViewById(com.aldelin.cmm.app.newpopulation.R.id.btn_save).performClick();
        FrameworkTestSupport.await(edit::isFinishing);
        assertEquals(1, server.store.table("epidemicPeople").size());
        assertEquals("张三丰", server.store.table("epidemicPeople").get(0).get("name").getAsString());

        // 删除, confirmed
        rows.refreshAndClear();
        FrameworkTestSupport.await(() -> rows.getAdapter().getItemCount() == 1);
        Thread.sleep(1100); // the list takes no second tap within a second
        PopulationTest.row(rows.getAutoLoadRecyclerView(), 0).findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        PopulationTest.button(confirm.getWindow().getDecorView(), "确定").performClick();
        FrameworkTestSupport.await(() -> server.store.table("epidemicPeople").isEmpty());
        assertNull(server.store.get("epidemicPeople", "id", saved.get("id").getAsString()));
    }

    /** A person whose detail the server can't give: the screen says so instead of staying empty. */
    @Test
    public void epidemicInflowPersonWhoseDetailFailsIsReported() throws Exception {
        Intent view = new Intent(app, EpidemicControlActivity.class).putExtra("action", Action.View).putExtra("populationId", "404");
        Robolectric.buildActivity(EpidemicControlActivity.class, view).setup();
        FrameworkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取详情失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nucleicAcidRecordIsAddedWithItsPickedResult() throws Exception {
        ArrivalPeople person = new ArrivalPeople();
        person.setId(7L);
        person.setName("李四");
        NucleicAcidListActivity list = Robolectric.buildActivity(NucleicAcidListActivity.class,
                new Intent(app, NucleicAcidListActivity.class).putExtra("type", 0).putExtra("data", person)).setup().get();

        // 添加核酸检测记录: its date and its result (the seed's dictionary, loaded as the page opens) picked
        list.findViewById(R.id.btn_save).performClick();
        NucleicAcidAddActivity add = Robolectric.buildActivity(NucleicAcidAddActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.check_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return !DataDictionaryCache.getInstance().getDataDictionary("核酸检测结果(疫情防控)").getData().isEmpty();
        });
        add.findViewById(R.id.check_value).performClick();
        PopulationTest.list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertEquals("阴性", ((ButtonItemBox) add.findViewById(R.id.check_value)).getContent());
        add.findViewById(R.id.btn_save).performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.table("arrivalPeopleNats").get(0);
        assertEquals("7", saved.get("arrivalPeopleId").getAsString());
        assertEquals("9972", saved.getAsJsonObject("natCheckResult").get("id").getAsString());
    }

    @Test
    public void temperatureRecordIsAddedForAnArrivalPersonAndListed() throws Exception {
        ArrivalPeople person = new ArrivalPeople();
        person.setId(7L);
        person.setName("李四");
        NucleicAcidListActivity list = Robolectric.buildActivity(NucleicAcidListActivity.class,
                new Intent(app, NucleicAcidListActivity.class).putExtra("type", 1).putExtra("data", person)).setup().get();
        assertEquals("李四", ((TextView) list.findViewById(R.id.textView_name)).getText().toString());

        // 添加体温排查记录: the add page on its route; a temperature that is no number is refused
        list.findViewById(R.id.btn_save).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        NucleicAcidAddActivity add = Robolectric.buildActivity(NucleicAcidAddActivity.class, started.intent).setup().get();
        ((ButtonItemBox) add.findViewById(R.id.temperature_date)).setContent("2026-12-15");
        ((EditItemBox) add.findViewById(R.id.temperature_value)).setContent("三十七");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals(0, server.store.table("arrivalPeopleTemperatures").size());
        ((EditItemBox) add.findViewById(R.id.temperature_value)).setContent("36.8");
        add.findViewById(R.id.btn_save).performClick();
        FrameworkTestSupport.await(add::isFinishing);
        JsonObject saved = server.store.table("arrivalPeopleTemperatures").get(0);
        assertEquals("36.8", saved.get("measurementValue").getAsString());
        assertEquals("7", saved.get("arrivalPeopleId").getAsString());

        // handed back, the list asks the server again and shows it
        ReflectionHelpers.callInstanceMethod(Activity.class, list, "onActivityResult",
                ClassParameter.from(int.class, started.requestCode),
                ClassParameter.from(int.class, shadowOf(add).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(add).getResultIntent()));
        RecyclerView rows = list.findViewById(R.id.list_view);
        FrameworkTestSupport.await(() -> {
            ShadowLooper.idleMainLooper();
            return rows.getAdapter().getItemCount() == 1;
        });
        assertEquals("36.8", ((TextView) PopulationTest.row(rows, 0).findViewById(R.id.textView_result)).getText().toString());
    }
}
