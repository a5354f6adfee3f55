package com.aldelin.cmm.app.newall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newall.ui.business.BusinessSelectActivity;
import com.aldelin.cmm.app.newall.ui.editor.EditorTypeActivity;
import com.aldelin.cmm.app.newall.ui.gather.GatherActivity;
import com.aldelin.cmm.app.newall.ui.main.MainActivity;
import com.aldelin.cmm.app.newall.ui.record.RecordActivity;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.dortania.app.kotlin.framework.http.ServiceCreator;
import com.dortania.app.kotlin.framework.ui.select.SelectOrgActivity;
import com.dortania.app.kotlin.framework.widget.dialog.AddressDialog;
import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * General collection, from its tile screen: a record is gathered (its time, the jurisdiction
 * picked in the organisation picker, its address picked in the jurisdiction's address tree, and a business model picked and filled in its
 * form) and saved; the record list shows the records under the user's organisation, filters them
 * by business model, and opens one to view.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralCollectionTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        ServiceCreator.INSTANCE.setBaseUrl(server.url());
        // signed in as the login screen does: the admin of 成都市 (org 2)
        HomeTestSupport.signIn("admin", "123456");
        server.store.table("gbCollectRecords").clear();
    }

    @Test
    public void gathersARecordWithItsJurisdictionAndBusiness() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gather).performClick();
        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        InputLayout form = gather.findViewById(R.id.il_gather);
        await(() -> "成都市".equals(value(form, 1)));

        // the area row opens the organisation picker; the picked one is written back to the row
        form.getChildAt(1).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(gather).getNextStartedActivityForResult();
        assertEquals(SelectOrgActivity.class.getName(), picking.intent.getComponent().getClassName());
        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class, picking.intent).setup().get();
        RecyclerView orgs = picker.findViewById(R.id.recycler);
        await(() -> orgs.getAdapter().getItemCount() == 1);
        row(orgs, 0).findViewById(R.id.iv_next).performClick();
        await(() -> orgs.getAdapter().getItemCount() == 2);
        row(orgs, 1).performClick();
        picker.findViewById(R.id.tv_mvvm_right).performClick();
        shadowOf(gather).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("锦江区", value(form, 1));

        // the time through its picker; the address through the address picker of the jurisdiction
        form.getChildAt(0).performClick();
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        find(date.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 11, 10);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        form.getChildAt(2).performClick();
        await(() -> gather.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddressDialog));
        View addresses = gather.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressDialog).findFirst().get().requireView();
        RecyclerView nodes = addresses.findViewById(R.id.recycler);
        TabLayout levels = addresses.findViewById(R.id.tab);
        for (String node : new String[]{"红星社区", "1栋", "101室"}) {
            // each level's list under its own tab, the newest
            await(() -> levels.getSelectedTabPosition() == levels.getTabCount() - 1
                    && nodes.getAdapter().getItemCount() > 0 && node.equals(text(row(nodes, 0), R.id.tv_content)));
            row(nodes, 0).performClick();
        }
        addresses.findViewById(R.id.tv_confirm).performClick();
        assertEquals("四川省成都市锦江区春熙路街道红星社区1栋101室", value(form, 2));

        // a business model picked from the type screen
        gather.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(gather).getNextStartedActivityForResult();
        BusinessSelectActivity types = Robolectric.buildActivity(BusinessSelectActivity.class, adding.intent).setup().get();
        RecyclerView models = types.findViewById(R.id.recycler_right);
        await(() -> models.getAdapter().getItemCount() == 2);
        assertEquals("消防安全检查", text(row(models, 0), R.id.tv_content));
        row(models, 0).performClick();
        types.findViewById(R.id.btn_confirm).performClick();
        shadowOf(gather).receiveResult(adding.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("安全生产-消防安全检查", text(form.getChildAt(3), R.id.tv_choose_title));
        assertEquals("去完成", value(form, 3));

        // its form: the required yes/no first, then the details
        form.getChildAt(3).performClick();
        ShadowActivity.IntentForResult filling = shadowOf(gather).getNextStartedActivityForResult();
        EditorTypeActivity editor = Robolectric.buildActivity(EditorTypeActivity.class, filling.intent).setup().get();
        InputLayout items = editor.findViewById(R.id.il_editor);
        await(() -> items.getChildCount() == 3);
        editor.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择灭火器是否有效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getResultIntent());
        items.getChildAt(0).findViewById(R.id.tv_radio_left).performClick();
        ((EditText) items.getChildAt(1).findViewById(R.id.et_input_value)).setText("灭火器在有效期内");
        editor.findViewById(R.id.btn_right).performClick();
        shadowOf(gather).receiveResult(filling.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("已编辑", value(form, 3));

        gather.findViewById(R.id.btn_submit).performClick();
        await(gather::isFinishing);
        JsonObject saved = server.store.table("gbCollectRecords").get(0);
        assertEquals("3", saved.get("orgId").getAsString());
        assertEquals("锦江区", saved.get("orgName").getAsString());
        assertTrue(saved.get("collectDate").getAsString().startsWith("2026-12-10"));
        assertEquals("四川省成都市锦江区春熙路街道红星社区1栋101室", saved.get("addressInfo").getAsString());
        JsonObject model = saved.getAsJsonArray("selectModels").get(0).getAsJsonObject();
        assertEquals(1, model.get("modelBigId").getAsInt());
        JsonArray values = model.getAsJsonObject("itemList").getAsJsonArray("itemsParamsList");
        assertEquals("1", values.get(0).getAsJsonObject().get("itemValue").getAsString());
        assertEquals("灭火器在有效期内", values.get(1).getAsJsonObject().get("itemValue").getAsString());
    }

    /** A final address picked on an earlier level, after later levels were picked, drops those later levels. */
    @Test
    public void aFinalAddressOnAnEarlierLevelDropsTheLaterOnes() throws Exception {
        JsonObject yard = JsonParser.parseString("{\"parentNodeId\": \"510104001001\", \"currentNodeId\": \"510104001001009\","
                + " \"currentNodeName\": \"9号院\", \"isVillage\": false, \"currentType\": \"\", \"orgId\": \"2\"}").getAsJsonObject();
        server.store.table("addressNodes").add(yard);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gather).performClick();
        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        InputLayout form = gather.findViewById(R.id.il_gather);
        await(() -> "成都市".equals(value(form, 1)));
        form.getChildAt(2).performClick();
        await(() -> gather.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddressDialog));
        View addresses = gather.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressDialog).findFirst().get().requireView();
        RecyclerView nodes = addresses.findViewById(R.id.recycler);
        TabLayout levels = addresses.findViewById(R.id.tab);
        for (String node : new String[]{"红星社区", "1栋", "101室"}) {
            await(() -> levels.getSelectedTabPosition() == levels.getTabCount() - 1
                    && nodes.getAdapter().getItemCount() > 0 && node.equals(text(row(nodes, 0), R.id.tv_content)));
            row(nodes, 0).performClick();
        }
        // back on the buildings' level, the yard with no rooms under it
        levels.getTabAt(5).select();
        await(() -> nodes.getAdapter().getItemCount() == 2 && "9号院".equals(text(row(nodes, 1), R.id.tv_content)));
        row(nodes, 1).performClick();
        addresses.findViewById(R.id.tv_confirm).performClick();
        server.store.table("addressNodes").remove(yard);
        assertEquals("四川省成都市锦江区春熙路街道红星社区9号院", value(form, 2));
    }

    @Test
    public void savesABusinessFilledTwiceOnceWithItsLastValues() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gather).performClick();
        GatherActivity gather = Robolectric.buildActivity(GatherActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        InputLayout form = gather.findViewById(R.id.il_gather);
        await(() -> "成都市".equals(value(form, 1)));
        form.getChildAt(1).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(gather).getNextStartedActivityForResult();
        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class, picking.intent).setup().get();
        RecyclerView orgs = picker.findViewById(R.id.recycler);
        await(() -> orgs.getAdapter().getItemCount() == 1);
        row(orgs, 0).findViewById(R.id.iv_next).performClick();
        await(() -> orgs.getAdapter().getItemCount() == 2);
        row(orgs, 1).performClick();
        picker.findViewById(R.id.tv_mvvm_right).performClick();
        shadowOf(gather).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        form.getChildAt(2).performClick();
        await(() -> gather.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AddressDialog));
        View addresses = gather.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressDialog).findFirst().get().requireView();
        RecyclerView nodes = addresses.findViewById(R.id.recycler);
        TabLayout levels = addresses.findViewById(R.id.tab);
        for (String node : new String[]{"红星社区", "1栋", "101室"}) {
            await(() -> levels.getSelectedTabPosition() == levels.getTabCount() - 1
                    && nodes.getAdapter().getItemCount() > 0 && node.equals(text(row(nodes, 0), R.id.tv_content)));
            row(nodes, 0).performClick();
        }
        addresses.findViewById(R.id.tv_confirm).performClick();
        gather.findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(gather).getNextStartedActivityForResult();
        BusinessSelectActivity types = Robolectric.buildActivity(BusinessSelectActivity.class, adding.intent).setup().get();
        RecyclerView models = types.findViewById(R.id.recycler_right);
        await(() -> models.getAdapter().getItemCount() == 2);
        row(models, 0).performClick();
        types.findViewById(R.id.btn_confirm).performClick();
        shadowOf(gather).receiveResult(adding.intent, Activity.RESULT_OK, shadowOf(types).getResultIntent());

        // the business's form saved, then opened again and saved with another detail
        for (String detail : new String[]{"灭火器压力不足", "灭火器已更换"}) {
            form.getChildAt(3).performClick();
            ShadowActivity.IntentForResult filling = shadowOf(gather).getNextStartedActivityForResult();
            EditorTypeActivity editor = Robolectric.buildActivity(EditorTypeActivity.class, filling.intent).setup().get();
            InputLayout items = editor.findViewById(R.id.il_editor);
            await(() -> items.getChildCount() == 3);
            items.getChildAt(0).findViewById(R.id.tv_radio_left).performClick();
            ((EditText) items.getChildAt(1).findViewById(R.id.et_input_value)).setText(detail);
            editor.findViewById(R.id.btn_right).performClick();
            shadowOf(gather).receiveResult(filling.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }

        gather.findViewById(R.id.btn_submit).performClick();
        await(gather::isFinishing);
        JsonArray saved = server.store.table("gbCollectRecords").get(0).getAsJsonArray("selectModels");
        assertEquals(1, saved.size());
        JsonArray values = saved.get(0).getAsJsonObject().getAsJsonObject("itemList").getAsJsonArray("itemsParamsList");
        assertEquals("灭火器已更换", values.get(1).getAsJsonObject().get("itemValue").getAsString());
    }

    @Test
    public void listsRecordsUnderTheOrganisationByModel() throws Exception {
        record(3, 11, "2026-12-10 09:00:00");
        record(4, 21, "2026-12-11 09:00:00");
        record(1, 21, "2026-12-12 09:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_racord).performClick();
        RecordActivity list = Robolectric.buildActivity(RecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("成都市", ((TextView) list.findViewById(R.id.tv_screen_center)).getText().toString());
        assertEquals("2026-12-11 09:00:00", text(row(rows, 0), R.id.tv_date));
        assertEquals("春熙路街道", text(row(rows, 0), R.id.tv_org));
        assertEquals("环境卫生等合计1条业务信息", text(row(rows, 0), R.id.tv_info));
        assertEquals("待确定", text(row(rows, 0), R.id.tv_remark));

        // filtered by a model picked in the type dialog
        list.findViewById(R.id.tv_screen_left).performClick();
        await(() -> list.getSupportFragmentManager().findFragmentByTag("selectState") != null);
        View dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("selectState")).requireView();
        RecyclerView big = dialog.findViewById(R.id.recycler);
        RecyclerView small = dialog.findViewById(R.id.recycler_right);
        row(big, 0).performClick();
        assertEquals("燃气安全检查", text(row(small, 1), R.id.tv_content));
        row(small, 0).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("消防安全检查", ((TextView) list.findViewById(R.id.tv_screen_left)).getText().toString());
        assertEquals("锦江区", text(row(rows, 0), R.id.tv_org));

        // a row opens the record to view: its values, no adding or saving
        row(rows, 0).performClick();
        GatherActivity view = Robolectric.buildActivity(GatherActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        InputLayout form = view.findViewById(R.id.il_gather);
        await(() -> form.getChildCount() == 4);
        assertEquals("2026-12-10 09:00:00", value(form, 0));
        assertEquals("锦江区", value(form, 1));
        assertEquals("去查看", value(form, 3));
        assertEquals(View.GONE, view.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_add).getVisibility());
    }

    /** A saved record of one model, in the organisation given. */
    private void record(long orgId, int modelId, String date) {
        JsonObject model = JsonParser.parseString("{\"modelBigId\": " + modelId / 10 + ", \"modelId\": " + modelId + "}").getAsJsonObject();
        JsonObject config = server.store.get("gbModels", "id", String.valueOf(modelId));
        model.addProperty("modelName", config.get("modelName").getAsString());
        model.addProperty("modelBigName", server.store.get("gbModels", "id", String.valueOf(modelId / 10)).get("modelName").getAsString());
        model.addProperty("seq", config.get("seq").getAsString());
        model.add("itemList", JsonParser.parseString("{\"itemsParamsList\": []}"));
        JsonObject record = new JsonObject();
        record.addProperty("orgId", String.valueOf(orgId));
        record.addProperty("orgName", server.store.get("organizations", "id", String.valueOf(orgId)).get("orgName").getAsString());
        record.addProperty("collectDate", date);
        record.addProperty("addressId", "510104001001001");
        record.addProperty("addressInfo", "四川省成都市锦江区春熙路街道红星社区1栋");
        JsonArray picked = new JsonArray();
        picked.add(model);
        record.add("selectModels", picked);
        JsonArray scope = new JsonArray();
        scope.add(config.get("modelName").getAsString());
        record.add("businessScope", scope);
        record.addProperty("isCorrect", 2);
        record.addProperty("conclusion", "");
        server.store.save("gbCollectRecords", record);
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String value(InputLayout form, int index) {
        return text(form.getChildAt(index), R.id.tv_choose_value);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
