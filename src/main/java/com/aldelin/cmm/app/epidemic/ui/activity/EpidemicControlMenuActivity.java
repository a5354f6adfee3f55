/*
 * Builds the epidemic-control second-level menu and routes taps on its entries. getModules lists
 * the entries, and the return-home registration entry appears only when the member holds that
 * permission. A tap on the clue-report entry either opens its URI at once or, when the user
 * preference asks for a reminder, first shows a type dialog. That dialog sends the user to the
 * report URI or to the assist-control editor. Every other entry opens its URI through the router.
 */
package com.aldelin.cmm.app.epidemic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.epidemic.R;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.EpidemicControlTypeDialog;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 疫情防控
 */
public class EpidemicControlMenuActivity extends BaseSecondMenuNewActivity {

    /**
     * Created in onCreate and read only when the clue-report entry is tapped.
     */
    private UserPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("疫情防控");
        userPreferences = new UserPreferences(this);
    }

    @Override
    public OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // The entry is recognised by its exact title, line break included, so this text
                // must stay identical to the title in getModules.
                if ("疫情线索\n上报".equals(moduleList.get(position).getTitle())) {
                    // With no reminder needed, the module URI opens directly; otherwise the dialog
                    // decides where to go.
                    if (!userPreferences.needEpidemicRemindWithExit()) {

                        Intent intent = TQRouter.getIntentOfUri(moduleList.get(position).getUri(), EpidemicControlMenuActivity.this);
                        startActivity(intent);
                    } else {
                            //选择类型
                            EpidemicControlTypeDialog dialog = new EpidemicControlTypeDialog(EpidemicControlMenuActivity.this, new EpidemicControlTypeDialog.OnExceptionTypeItemClickListener() {
                                @Override
                                public void onItemClick(int type) {
                                    // Type 1 opens the same URI as the direct path, and every
                                    // other type goes to the assist-control editor route.
                                    if (type == 1) {
                                        Intent intent = TQRouter.getIntentOfUri(moduleList.get(position).getUri(), EpidemicControlMenuActivity.this);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = TQRouter.getIntentOfUri("epidemic/editor_assist_control", EpidemicControlMenuActivity.this);
                                        startActivity(intent);
                                    }
                                }
                            });
                            dialog.showDialog();

                    }
                } else {
                    // Other entries go through openUri rather than building an intent and starting
                    // it here.
                    TQRouter.openUri(moduleList.get(position).getUri(), EpidemicControlMenuActivity.this);
                }
            }

            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        };
    }

    @Override
    public List<Module> getModules() {
        List<Module> modules = new ArrayList<>();
        modules.add(new Module("疫情线索\n上报", R.mipmap.icon_edipemic_4, "h5/actualPop?from=pages/hooks/event/add?domicileState=4&sourceName=PLAGUE"));
        modules.add(new Module("协助疫情\n防控", R.mipmap.icon_edipemic_5, "epidemic/assist_control"));
        modules.add(new Module("流入人员\n登记", R.mipmap.icon_edipemic_1, "population/epidemicControl"));
        modules.add(new Module("网格疫情\n情况更新", R.mipmap.icon_epidemic_6, "epidemic/epidemic_case"));
        // The return-home entry is appended last and only with this permission. The four entries
        // before it keep positions 0 to 3 either way.
        if (MemberCache.accessPermission(PermissionKey.arrivalpeopleList)) {
            modules.add(new Module("重点地区\n返乡人员登记", R.mipmap.icon_return_home, "population/keyAreaReturnHomeList"));
        }
        return modules;
    }
}
