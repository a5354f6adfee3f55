/*
 * Shows the drug-control menu as a module grid built from the user's permissions. A tap opens
 * either a prefilled publicity form or the module's own uri. getModules builds a new list on each
 * call, and the click handler looks up the tapped module by position in that new list. The list
 * therefore has to match the one the grid was built from.
 */
package com.aldelin.cmm.app.drugwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.drugwork.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public class DrugWorkMainActivity extends BaseSecondMenuNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("禁毒管理");
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // getModules() is called again here, so the position only lines up while the
                // permission results are unchanged.
                com.aldelin.cmm.lib.framework.entity.Module module = getModules()
                        .get(position);
                // The special case is chosen by the module's title, not by its uri, so renaming
                // the module in getModules would send taps down the generic route.
                if (module != null && module.getTitle().equals("宣传教育")) {
                    Intent intent = TQRouter.getIntentOfUri("app_newevent/publicity_add", DrugWorkMainActivity.this);
                    // Fixed identifiers and a fixed unique code preset the form's category. They
                    // are passed as the "data" extra with Action.Add, so the form opens in create
                    // mode.
                    PropertyDomin dragItem = new PropertyDomin();
                    dragItem.setId("788921548802189219");
                    dragItem.setDisplayName("禁毒宣传");
                    dragItem.setPropertyDomainId("788921548802189217");
                    dragItem.setUniqueCode(9073002L);
                    intent.putExtra("data", dragItem);
                    intent.putExtra("action", Action.Add);
                    startActivity(intent);
                } else {
                    // Every other module opens through the router using the uri stored on the
                    // module.
                    TQRouter.openUri(getModules().get(position).getUri(), DrugWorkMainActivity.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<com.aldelin.cmm.lib.framework.entity.Module> getModules() {

        ArrayList<com.aldelin.cmm.lib.framework.entity.Module> modules = new ArrayList<>();

        // The module is added only when this permission is granted. Without it the grid gets an
        // empty list.
        if (MemberCache.accessPermission("newPropagandaEducationManage")) {
            modules.add(new com.aldelin.cmm.lib.framework.entity.Module("宣传教育", R.mipmap.drugwork_xuanchuan, "app_newevent/publicity_add"));
        }
        MemberCache.accessPermission("drugRelatedProblemFoundManage");

        return modules;
    }


}
