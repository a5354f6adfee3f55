package com.aldelin.cmm.app.newmobileoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.enter.api.ZZHandle;
import com.aldelin.cmm.lib.framework.http.TQApiUtils;
import com.aldelin.cmm.app.newmobileoffice.ui.activity.ApplyForDetailActivity;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.ApplyForFragmentNew;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.ApplyForRecordFragment;
import com.aldelin.cmm.app.newmobileoffice.ui.fragment.SignInFragment;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.router.TQRouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.StubServer;

/**
 * Attendance (newmobileoffice), opened by its routes as grid01: leave applications, clocking in,
 * the month's statistics and my scheduling, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.server();
        // one server for the run: each test starts with no attendance records
        for (String table : new String[]{"cardRecords", "leaves", "overtimes"}) server.store.table(table).clear();
        TQNetwork.setApiBaseUrl(server.url() + "/");
        HomeTestSupport.freshDevice();
        HomeTestSupport.signIn("grid01", "grid123");
        // the old system's session, as the app opens it after sign-in
        new ZZHandle().loginDispatch(null);
        await(() -> TQApiUtils.getCookies() != null);
    }

    /** Runs the main looper, its clock going on (lists lay out on the next frames), until the condition holds. */
    static void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            android.os.SystemClock.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private <T extends FragmentActivity> T open(String route) {
        Intent intent = TQRouter.getIntentOfUri(route, ApplicationProvider.getApplicationContext());
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) TQRouter.createClass(route);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        Object[] found = new Object[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Picks the day (and, where the picker asks for it, the time) in the date dialogs shown. */
    private static void pick(int year, int month, int day, int hour, int minute) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    @Test
    public void leaveIsAppliedForListedAndOpened() {
        FragmentActivity activity = open("newmobileoffice/applyfor?type=3");
        ApplyForFragmentNew form = fragment(activity, ApplyForFragmentNew.class);
        View view = form.getView();
        TextView approver = view.findViewById(R.id.tv_approve_name);
        // the only approver (the admin) is chosen without a tap
        await(() -> "管理员".equals(approver.getText().toString()));

        view.findViewById(R.id.tv_value_1).performClick();
        await(() -> HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView kinds = HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        assertEquals("病假", ((TextView) view.findViewById(R.id.tv_value_1)).getText().toString());
        // today, 09:00 to 17:30 (the record list shows this month's)
        java.util.Calendar today = java.util.Calendar.getInstance();
        int y = today.get(java.util.Calendar.YEAR), m = today.get(java.util.Calendar.MONTH) + 1, d = today.get(java.util.Calendar.DAY_OF_MONTH);
        view.findViewById(R.id.tv_value_2).performClick();
        pick(y, m, d, 9, 0);
        view.findViewById(R.id.tv_value_3).performClick();
        pick(y, m, d, 17, 30);
        // the server works out the length from the two times
        await(() -> "8.5h".equals(((TextView) view.findViewById(R.id.tv_value_4)).getText().toString()));

        // a reason is required: nothing is sent without it
        view.findViewById(R.id.btn_right).performClick();
        assertEquals("请填写请假原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.table("leaves").size());

        ((EditText) view.findViewById(R.id.et_note)).setText("发烧就医");
        view.findViewById(R.id.btn_right).performClick();
        await(() -> server.store.table("leaves").size() == 1);
        JsonObject leave = server.store.table("leaves").get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()) + " 09:00:00", leave.get("start").getAsString());
        assertEquals("病假", leave.getAsJsonObject("type").get("displayName").getAsString());
        assertEquals("管理员", leave.get("checkName").getAsString());

        // the record tab lists it; tapping it opens its detail with the approval flow
        ApplyForRecordFragment records = fragment(activity, ApplyForRecordFragment.class);
        RecyclerView list = ((LRecyclerView) records.getView().findViewById(R.id.recycler_view)).getAutoLoadRecyclerView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyForDetailActivity.class.getName(), detail.getComponent().getClassName());
        FragmentActivity shown = Robolectric.buildActivity(ApplyForDetailActivity.class, detail).setup().get();
        View page = fragment(shown, ApplyForFragmentNew.class).getView();
        await(() -> "发烧就医".equals(((EditText) page.findViewById(R.id.et_note)).getText().toString()));
        assertEquals("8.5h", ((TextView) page.findViewById(R.id.tv_value_4)).getText().toString());
    }

    @Test
    public void aLeaveAfterASentOneAsksForItsTypeAgain() {
        FragmentActivity activity = open("newmobileoffice/applyfor?type=3");
        View view = fragment(activity, ApplyForFragmentNew.class).getView();
        await(() -> "管理员".equals(((TextView) view.findViewById(R.id.tv_approve_name)).getText().toString()));
        view.findViewById(R.id.tv_value_1).performClick();
        await(() -> HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
        ListView kinds = HomeTestSupport.findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        java.util.Calendar today = java.util.Calendar.getInstance();
        int y = today.get(java.util.Calendar.YEAR), m = today.get(java.util.Calendar.MONTH) + 1, d = today.get(java.util.Calendar.DAY_OF_MONTH);
        view.findViewById(R.id.tv_value_2).performClick();
        pick(y, m, d, 9, 0);
        view.findViewById(R.id.tv_value_3).performClick();
        pick(y, m, d, 17, 30);
        await(() -> "8.5h".equals(((TextView) view.findViewById(R.id.tv_value_4)).getText().toString()));
        ((EditText) view.findViewById(R.id.et_note)).setText("发烧就医");
        view.findViewById(R.id.btn_right).performClick();
        await(() -> server.store.table("leaves").size() == 1
                && ((TextView) view.findViewById(R.id.tv_value_4)).getText().length() == 0);

        // the emptied form sends nothing until a type is chosen again
        view.findViewById(R.id.tv_value_2).performClick();
        pick(y, m, d, 10, 0);
        view.findViewById(R.id.tv_value_3).performClick();
        pick(y, m, d, 12, 0);
        await(() -> ((TextView) view.findViewById(R.id.tv_value_4)).getText().length() > 0);
        ((EditText) view.findViewById(R.id.et_note)).setText("复诊");
        view.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.table("leaves").size());
    }

    @Test
    public void clockingInIsKeptAndTheShiftShowsIt() {
        LocationManager locations = (LocationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.657);
        here.setLongitude(104.066);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        FragmentActivity activity = open("newmobileoffice/signin");
        // the selected tab's word reads on the white bar
        ColorStateList words = ((BottomNavigationView) activity.findViewById(R.id.bottom_menu)).getItemTextColor();
        assertTrue(words != null && Color.luminance(words.getColorForState(new int[]{android.R.attr.state_checked}, 0)) < 0.5f);
        View view = fragment(activity, SignInFragment.class).getView();
        RecyclerView shifts = view.findViewById(R.id.recycler);
        await(() -> shifts.getChildCount() == 1
                && shifts.getChildAt(0).findViewById(R.id.btn_status).getVisibility() == View.VISIBLE);

        shifts.getChildAt(0).findViewById(R.id.btn_status).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上班", ((TextView) dialog.findViewById(R.id.tv_signin_type)).getText().toString());
        // the all-day shift starts at 00:00: any later clock-in is late
        String status = ((TextView) dialog.findViewById(R.id.tv_signin_status)).getText().toString();
        dialog.findViewById(R.id.btn_signin_confirm).performClick();

        await(() -> server.store.table("cardRecords").size() == 1);
        JsonObject card = server.store.table("cardRecords").get(0);
        assertEquals("1", card.get("signType").getAsString());
        assertEquals("正常".equals(status) ? "1" : "3", card.get("status").getAsString());
        assertEquals("3", card.get("userId").getAsString());
        // the shift is listed again: the button is gone, the time of the clock-in shows
        await(() -> shifts.getChildCount() == 1
                && shifts.getChildAt(0).findViewById(R.id.btn_status).getVisibility() != View.VISIBLE);
        assertEquals(card.get("signTime").getAsString().substring(11, 16),
                ((TextView) shifts.getChildAt(0).findViewById(R.id.tv_sign_date)).getText().toString());
    }

    @Test
    public void statisticsCountTheMonthsClockIns() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject card = new JsonObject();
        card.addProperty("userId", "3");
        card.addProperty("normal", "true");
        card.addProperty("signType", "1");
        card.addProperty("status", "3");
        card.addProperty("signTime", now);
        card.addProperty("workOrderdetailsid", "1");
        card.addProperty("valid", 1);
        server.store.save("cardRecords", card);

        FragmentActivity activity = open("newmobileoffice/attendance");
        ExpandableListView groups = activity.findViewById(R.id.expandable_list);
        await(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 5 && groups.getChildCount() > 0);
        assertEquals("出勤", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1天", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("1次", ((TextView) groups.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("grid01", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void mySchedulingShowsTheMonthsShifts() {
        FragmentActivity activity = open("newmobileoffice/scheduling");
        ExpandableListView shifts = activity.findViewById(R.id.expandable_list);
        await(() -> shifts.getExpandableListAdapter() != null
                && shifts.getExpandableListAdapter().getGroupCount() == 1 && shifts.getChildCount() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.tv_day_num)).getText().toString().startsWith("排班天数："));
        assertEquals("全天班", ((TextView) shifts.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }
}
