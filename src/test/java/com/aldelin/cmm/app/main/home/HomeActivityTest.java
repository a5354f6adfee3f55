package com.aldelin.cmm.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.HomeTestSupport;
import com.aldelin.cmm.app.main.workbench.common.LoginSignActivity;
import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.h5.ActualPopContainerActivity;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.XItem;
import com.aldelin.cmm.main.ui.fragment.FunctionFragment;
import com.aldelin.cmm.main.ui.fragment.WorkbenchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The Java home: the workbench's counts and sign status from the server, its work items' routes; the function grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.server();
        HomeTestSupport.freshDevice();
    }

    private static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        T[] found = (T[]) new Fragment[1];
        HomeTestSupport.waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = type.cast(f);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void workbenchShowsTheCountsAndOpensAWorkItem() throws Exception {
        HomeTestSupport.signIn("admin", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View workbench = tab(home, WorkbenchFragment.class).getView();
        TextView waitDo = workbench.findViewById(R.id.tv_event_wait_do_value);
        // admin's organisation (成都市, id 2) has 3 events, 2 to answer and 7 visits waiting on the server
        HomeTestSupport.waitUntil(() -> "3".equals(waitDo.getText().toString()));
        assertEquals("2", ((TextView) workbench.findViewById(R.id.tv_event_wait_replay_value)).getText().toString());
        assertEquals("7", ((TextView) workbench.findViewById(R.id.tv_task_wait_do_value)).getText().toString());
        TextView signStatus = workbench.findViewById(R.id.tv_sign_status);
        HomeTestSupport.waitUntil(() -> "未签到".equals(signStatus.getText().toString()));
        assertEquals(View.VISIBLE, workbench.findViewById(R.id.relative_layout_to_sign).getVisibility());
        assertEquals("the counts stay", "3", waitDo.getText().toString());

        RecyclerView common = workbench.findViewById(R.id.recycler_common_function);
        RecyclerView.ViewHolder first = common.findViewHolderForAdapterPosition(0);
        assertEquals("待办事件", ((TextView) first.itemView.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("3", ((TextView) first.itemView.findViewById(R.id.tv_num)).getText().toString());
        first.itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActualPopContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h5/actualPop?from=pages/hooks/event/list", next.getStringExtra("tqrouter-query"));
    }

    @Test
    public void functionGridShowsOnlyThePermittedModules() throws Exception {
        // a grid member: population, events, tasks, material library and sign-in, no special work
        HomeTestSupport.signIn("grid01", "grid123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FunctionFragment function = tab(home, FunctionFragment.class);
        List<XItem> items = ReflectionHelpers.getField(function, "datas");
        HomeTestSupport.waitUntil(() -> !items.isEmpty());
        List<String> titles = new ArrayList<>();
        for (XItem item : items) titles.add(item.getTitle());
        assertEquals(List.of("基础信息", "人口管理", "事件处理", "事件上报", "任务清单", "工作助手", "素材库", "签到"), titles);
        assertFalse(titles.contains("扫黑除恶"));

        // the home's own tab bar (the function tab holds a TabLayout with the same id)
        ((TabLayout) ReflectionHelpers.getField(home, "mTabLayout")).getTabAt(1).view.performClick();
        RecyclerView grid = function.getView().findViewById(R.id.recycler);
        grid.scrollToPosition(7);
        HomeTestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(7) != null);
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("main/loginsign?from=签到", next.getStringExtra("tqrouter-query"));
        assertEquals(LoginSignActivity.class.getName(), next.getComponent().getClassName());
    }
}
