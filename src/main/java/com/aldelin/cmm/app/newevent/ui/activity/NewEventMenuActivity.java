/*
 * Provides a two-entry menu on MenuListActivity and replaces the tap handling so each entry starts
 * an Activity by its class. Both entries target NewEventListActivity, and the handler tells them
 * apart only by position, adding an isDraft extra for the second.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.app.newevent.ui.activity.component.MenuListActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class NewEventMenuActivity extends MenuListActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("事件中心");
    }

    @Override protected OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                NewMenuItem newMenuItem = mModuleList.get(position);
                // An entry without a target class shows a notice instead of starting anything;
                // neither entry built in getModuleList has a null class.
                if (newMenuItem.getmClass() == null) {
                    Tip.show("暂未开放，敬请期待");
                    return;
                }
                Intent intent = new Intent(NewEventMenuActivity.this, newMenuItem.getmClass());
                // Position 1 is the second entry, the draft one, in getModuleList's order;
                // reordering that list would move the isDraft flag onto a different entry.
                if (position == 1){
                    intent.putExtra("isDraft" , true);
                }
                startActivity(intent);
            }

            @Override public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override public List<NewMenuItem> getModuleList() {
        List<NewMenuItem> moduleList = new ArrayList<>();
        moduleList.add(
            new NewMenuItem("事件中心", "由本部提交或移交至本部门的事件", NewEventListActivity.class, R.mipmap.icon_event_center));
        moduleList.add(
            new NewMenuItem("草稿", "再次编辑临时保存未提交的内容", NewEventListActivity.class, R.mipmap.icon_draft));

        return moduleList;
    }
}
