/*
 * Shows the crime-fighting second-level menu and opens the module the user taps. getModules
 * rebuilds the list on every call from the member's permissions, adding up to three entries in a
 * fixed order. The click listener calls it again and indexes by position, so the same permissions
 * give the same order as the displayed list. The publicity entry is found by title and opened
 * through TQRouter with an H5 route, and every other entry launches its activity class.
 */
package com.aldelin.cmm.app.fightcrime.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.fightcrime.R;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public class FightCrimeMainActivity extends BaseSecondMenuNewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫黑除恶");
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Module module =getModules().get(position);
                // Matched by title; this module is created with a route string instead of a class
                // and is opened through the H5 route below, not getmClass().
                if (module != null && module.getTitle().equals("宣传动员群众")) {
                    //跳转宣传动员页面
                    Intent mainHome = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/publicity/edit?action=add&uniqueCode=9073001&displayName=扫黑宣传&sourceName=native", FightCrimeMainActivity.this);
                    startActivity(mainHome);
                }else{
                    // Rebuilds the module list a second time to read the class at the same
                    // position.
                    startActivity(new Intent(FightCrimeMainActivity.this, getModules().get(position).getmClass()));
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
        List<Module> modules = new ArrayList<>();
        // Each entry is added only when the member holds the named permission, so the list may be
        // empty or hold fewer than three entries.
        if(MemberCache.accessPermission("activityPropagandaTopManage")){
            modules.add(new Module("宣传动员群众",R.mipmap.fightcrime_dongyuan, "app_newevent/publicity_add"));
        }
        if(MemberCache.accessPermission("cluesTopManage")){
            modules.add(new Module("排查发现线索", R.mipmap.fightcrime_xiansuo, FightCrimeAddActivity.class));
        }
        if(MemberCache.accessPermission("verifyingCluesTopManage")){
            modules.add(new Module("协助开展核查", R.mipmap.fightcrime_hecha, HelpPoliceCheckAddActivity.class));
        }
        return modules;
    }
}
