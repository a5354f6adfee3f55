/*
 * Shows a two-entry publicity education menu and opens PublicityEducationListActivity from either
 * entry. The click listener rebuilds the list through getModuleList and picks the tapped item by
 * position, so the item order there decides which entry counts as the draft one.
 */
package com.aldelin.cmm.app.newevent.ui.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.app.newevent.ui.activity.component.MenuListActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PubEduFirstMenuActivity extends MenuListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("宣传教育");
    }

    @Override
    protected OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewMenuItem newMenuItem = (NewMenuItem) getModuleList().get(position);
                Class targetClass = newMenuItem.getmClass();
                Intent intent = new Intent(PubEduFirstMenuActivity.this, targetClass);
                // Position 1 is the second entry, 草稿, so only it passes isDraft=true; reordering
                // getModuleList would move this flag to another entry.
                if (position == 1) {
                    intent.putExtra("isDraft", true);
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    @Override
    public List<NewMenuItem> getModuleList() {
        // Both entries target the same activity and differ only in title, icon and the isDraft
        // extra added on click.
        List<NewMenuItem> list = new ArrayList<>();
        list.add(new NewMenuItem(
                "宣传教育", "", PublicityEducationListActivity.class, R.mipmap.icon_event_center));
        list.add(new NewMenuItem("草稿", "", PublicityEducationListActivity.class, R.mipmap.icon_xuanchuan_edu));
        return list;
    }
}
