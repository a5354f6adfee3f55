package com.aldelin.cmm.app.newpopulation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newpopulation.ui.activity.FindDruggyActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.VisitRecordActivity;
import com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientVisitDetailActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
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
import org.robolectric.shadows.ShadowLooper;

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
        FrameworkTestSupport.signIn(2L, "锦江区").setAdmin(true);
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
