/*
 * Supplies the event-center entries for the shared MenuListActivity screen, adding each entry only
 * when the user holds its matching permission. getModuleList asks NewSystemPermissionManager once
 * per entry, so a user holding neither permission gets an empty list.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.os.Bundle;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.app.newevent.ui.activity.component.MenuListActivity;
import com.aldelin.cmm.app.newevent.ui.activity.education.PublicityEducationListActivity;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;

import java.util.ArrayList;
import java.util.List;

public class EventCenterMenuActivity extends MenuListActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("事件中心");
    }

    @Override public List<NewMenuItem> getModuleList() {
        List<NewMenuItem> moduleList = new ArrayList<>();
        // The two permission keys are checked independently; holding only the second one yields a
        // one-entry list whose single item opens PublicityEducationListActivity.
        if (NewSystemPermissionManager.getInstance().accessPermission("issue:myIssue")) {
            moduleList.add(
                new NewMenuItem("我的事件", "由本部门提交或移交至本部门的事件", NewEventListActivity.class, R.mipmap.icon_event_center));
        }
        if (NewSystemPermissionManager.getInstance()
                                      .accessPermission("issue:allevent:propaganda")) {
            moduleList.add(new NewMenuItem(
                "宣传教育", "查看已记录的宣传教育活动",
                PublicityEducationListActivity.class, R.mipmap.icon_xuanchuan));
        }

        return moduleList;
    }
}
