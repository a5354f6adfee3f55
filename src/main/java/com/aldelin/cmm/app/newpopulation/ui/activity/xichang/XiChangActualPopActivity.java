/*
 * Builds a second-level menu of population-management entries, showing only those the current
 * member has permission for. Each entry carries a router URI, and a tap resolves that URI through
 * the router into an Intent and starts it.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.xichang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public class XiChangActualPopActivity extends BaseSecondMenuNewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("自发搬迁及相关人员");
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into the inherited moduleList, so that
                // list must match the order of the displayed items.
                Intent intentOfUri = TQRouter.getIntentOfUri(XiChangActualPopActivity.this.moduleList.get(position).getUri(), XiChangActualPopActivity.this);
                XiChangActualPopActivity.this.startActivity(intentOfUri);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        // Starts empty, so a member with neither permission gets an empty menu; a member with only
        // the floating permission gets one entry.
        List<Module> list = new ArrayList<>();
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)) {
            // Both entries open the same list page and differ only in the from query value.
            list.add(new Module(getString(R.string.householdStaffXCManage), R.mipmap.icon_huji, "population/populationListPage?from=户籍人口"));
        }
        if (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage)) {
            list.add(new Module(getString(R.string.floatingPopulationXCManage), R.mipmap.floatingpop, "population/populationListPage?from=流动人口"));
        }
        return list;
    }
}
