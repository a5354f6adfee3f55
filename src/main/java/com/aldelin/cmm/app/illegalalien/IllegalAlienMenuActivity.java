/*
 * Shows a second-level menu whose entries depend on the current member's permissions, and opens
 * the matching screen when an entry is tapped. getModules builds the entry list once and keeps it,
 * and the click listener reads that same list by position. The tapped position therefore indexes
 * the permission-filtered list, not the full set of three possible entries. Each entry is
 * dispatched by its URI first, then by one fixed title, then by its stored activity class.
 */
package com.aldelin.cmm.app.illegalalien;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.cmm.app.illegalalien.clue.IllegalClueAddActivity;
import com.aldelin.cmm.app.illegalalien.propaganda.PropagandaListActivity;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class IllegalAlienMenuActivity extends BaseSecondMenuNewActivity {

    /**
     * Filled lazily on the first getModules call and reused after that, so later permission
     * changes do not alter the menu while this activity lives.
     */
    private ArrayList<Module> modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.module_name);
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Entries built with a URI string, here only the first one in getModules, go
                // through the router, and the returned intent gets three fixed extras before it is
                // started.
                if (!TextUtils.isEmpty(getModules().get(position).getUri())) {
                    Intent intent = TQRouter.getIntentOfUri(getModules().get(position).getUri(), getActivity());
                    intent.putExtra("currentModule", "境外人员");
                    intent.putExtra("moduleName", "实有人口");
                    intent.putExtra("keyFromWhereState", 2);
                    startActivity(intent);
                } else if ("疑似\"三非\"线索发现".equals(getModules().get(position).getTitle())) {
                    // Both the cached user and its organization must exist, because the
                    // organization is passed as the org extra; otherwise only a tip is shown and
                    // nothing opens.
                    if (MemberCache.getInstance().userNotEmpty() && MemberCache.getInstance().getMember().getUser().getOrganization() != null) {
                        Intent intent = new Intent(mActivity, IllegalClueAddActivity.class);
                        intent.putExtra("action", Action.Add);
                        intent.putExtra("org", MemberCache.getInstance().getMember().getUser().getOrganization());
                        startActivityForResult(intent, 1);
                    } else {
                        Tip.show("未获取到用户网格信息");
                    }
                } else {
                    // The remaining entry, the propaganda one, is opened by its stored class with
                    // the entry title passed as an extra.
                    Intent intent = new Intent();
                    Module module = getModules().get(position);
                    intent.setClass(IllegalAlienMenuActivity.this, module
                            .getmClass());
                    intent.putExtra("title", module.getTitle());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        if (modules == null) {
            modules = new ArrayList<Module>();
            if (MemberCache.accessPermission(PermissionKey.ThreeNonOverseaPersonManagement))
                modules.add(new Module("境外人员基本信息", R.drawable.illegal_forigenpop, "population/populationListPage"));
            if (MemberCache.accessPermission(PermissionKey.ThreeNonCluesFoundManagement))
                modules.add(new Module("疑似\"三非\"线索发现", R.drawable.illegal_xiansuo, IllegalClueAddActivity.class));
            if (MemberCache.accessPermission(PermissionKey.ThreeNonPropagandaManagement))
                modules.add(new Module("\"三非\"政策法规宣传", R.drawable.illegal_dongyuan, PropagandaListActivity.class));
        }
        return modules;
    }
}
