package com.aldelin.cmm.app.main.modulelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.workbench.common.LoginSignActivity;
import com.aldelin.cmm.lib.framework.FrameworkTestSupport;
import com.aldelin.cmm.lib.framework.member.cache.Member;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.router.TQRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Module list: the home's module grid shows the pages of raw/modulelist_config with only the
 * modules the signed-in user's permissions allow (a page left empty is dropped), and a tap opens
 * the module's route with from=<title>.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleListFragmentNewTest {

    @Test
    public void showsPermittedModulesAndOpensTheirRoute() {
        FrameworkTestSupport.signIn(1L, "四川省");
        Member member = MemberCache.getInstance().getMember();
        member.setPermissions(Arrays.asList("information:population:home", "sign:loginSign"));
        MemberCache.getInstance().saveCache(member);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleListFragmentNew fragment = new ModuleListFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView_module_list);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("基础信息", "人口管理", "工作助手", "签到"), titles);

        grid.getChildAt(3).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginSignActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("main/loginsign?from=签到", opened.getStringExtra("tqrouter-query"));
    }
}
