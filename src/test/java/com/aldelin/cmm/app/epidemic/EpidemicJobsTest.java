package com.aldelin.cmm.app.epidemic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.epidemic.ui.activity.AssistControlActivity;
import com.aldelin.cmm.app.epidemic.ui.activity.EditorAssistControlActivity;
import com.aldelin.cmm.app.epidemic.ui.activity.EpidemicCaseActivity;
import com.aldelin.cmm.app.epidemic.ui.activity.EpidemicControlMenuActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.router.TQRouter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServer;

/**
 * The epidemic menu (route epidemic/epidemic_menu): the grid's situation is kept on the server,
 * and an assist-control record is added through its editor and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class EpidemicJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FrameworkTestSupport.server();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        FrameworkTestSupport.signIn(3L, "锦江区");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no activity for the route", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private List<JsonObject> table(String name) {
        return server.store.table(name);
    }

    @Test
    public void gridSituationIsSavedFromTheMenu() throws Exception {
        EpidemicControlMenuActivity menu = open(TQRouter.getIntentOfUri("epidemic/epidemic_menu", ApplicationProvider.getApplicationContext()));
        assertEquals("网格疫情\n情况更新", menu.getModules().get(3).getTitle());
        menu.getOnItemClickListener().onItemClick(null, 3);
        EpidemicCaseActivity grid = open(shadowOf(menu).getNextStartedActivity());
        // the grid's situation is read first: nothing saved yet, so every group shows "no"
        FrameworkTestSupport.await(() -> ((RadioGroup) grid.findViewById(R.id.rg_confirm)).getCheckedRadioButtonId() == R.id.rb_confirm_off);
        ((RadioGroup) grid.findViewById(R.id.rg_confirm)).check(R.id.rb_confirm_on);
        ((RadioGroup) grid.findViewById(R.id.rg_suspect)).check(R.id.rb_suspect_off);
        ((RadioGroup) grid.findViewById(R.id.rg_isolation)).check(R.id.rb_isolation_on);
        ((Button) grid.findViewById(R.id.btn_submit)).performClick();
        FrameworkTestSupport.await(() -> !table("gridEpidemicSituations").isEmpty());
        JsonObject saved = table("gridEpidemicSituations").get(0);
        assertEquals("true", saved.get("haveConfirmedCase").getAsString());
        assertEquals("false", saved.get("haveSuspectedCase").getAsString());
        assertEquals("3", saved.getAsJsonObject("organization").get("id").getAsString());

        // opened again, the screen shows what the grid has
        EpidemicCaseActivity again = open(TQRouter.getIntentOfUri("epidemic/epidemic_case", ApplicationProvider.getApplicationContext()));
        FrameworkTestSupport.await(() -> ((RadioGroup) again.findViewById(R.id.rg_isolation)).getCheckedRadioButtonId() == R.id.rb_isolation_on);
        assertEquals(R.id.rb_confirm_on, ((RadioGroup) again.findViewById(R.id.rg_confirm)).getCheckedRadioButtonId());
    }

    @Test
    public void assistControlIsAddedAndListed() throws Exception {
        Intent add = TQRouter.getIntentOfUri("epidemic/editor_assist_control", ApplicationProvider.getApplicationContext());
        add.putExtra("action", Action.Add);
        EditorAssistControlActivity editor = open(add);
        ((DataEnterView) editor.findViewById(R.id.de_type)).setData(new ItemDataEnter("helpEpidemicControl.type", "排查走访", "601"));
        ((DataEnterView) editor.findViewById(R.id.de_title)).setData(new ItemDataEnter("helpEpidemicControl.title", "春熙路排查"));
        ((DataEnterView) editor.findViewById(R.id.de_address)).setData(new ItemDataEnter("helpEpidemicControl.place", "春熙路"));
        editor.getTabRight().performClick();
        FrameworkTestSupport.await(() -> !table("helpEpidemicControls").isEmpty());
        JsonObject saved = table("helpEpidemicControls").get(0);
        assertEquals("春熙路排查", saved.get("title").getAsString());
        assertEquals("601", saved.getAsJsonObject("type").get("id").getAsString());
        assertTrue(editor.isFinishing());

        // the menu's second entry opens the list, which shows the record
        EpidemicControlMenuActivity menu = open(TQRouter.getIntentOfUri("epidemic/epidemic_menu", ApplicationProvider.getApplicationContext()));
        menu.getOnItemClickListener().onItemClick(null, 1);
        AssistControlActivity list = open(shadowOf(menu).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FrameworkTestSupport.await(() -> list.datas.size() == 1);
        RecyclerView.Adapter adapter = list.getRecycler().getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list.getRecycler(), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("排查走访", ((TextView) row.itemView.findViewById(R.id.tv_type_text)).getText().toString());
    }
}
