/*
 * Base screen that lists menu entries supplied by a subclass in a two-column grid and opens the
 * activity class attached to a tapped entry. onCreate sets the layout, asks getModuleList for the
 * entries, wraps them in a MenuAdapter and attaches the listener from getOnItemClickListener. The
 * listener reads from the same mModuleList the adapter was built with, so a tapped position maps
 * to the entry that was drawn there. An empty list still shows an empty grid, plus a tip about
 * missing permissions.
 */
package com.aldelin.cmm.app.newevent.ui.activity.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.app.newevent.ui.adapter.MenuAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuListActivity extends MobileActivity {

    protected RecyclerView mRecyclerView;
    protected List<NewMenuItem> mModuleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_event_menu_activity_layout);

        mRecyclerView = (RecyclerView) findViewById(R.id.menu_list);
        mModuleList = getModuleList();
        // A null result from the subclass becomes an empty list, so the adapter and the size check
        // below never receive null.
        if (mModuleList == null) {
            mModuleList = new ArrayList<>();
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        MenuAdapter adapter = new MenuAdapter(this, mModuleList);
        adapter.setOnItemClickListener(getOnItemClickListener());
        mRecyclerView.setAdapter(adapter);

        if (mModuleList.size() <= 0) {
            Tip.show("您没有任何子模块的权限，请联系管理员");
        }
    }

    protected OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                NewMenuItem item = mModuleList.get(position);
                // An entry without a target class still appears in the grid, but tapping it only
                // shows a not-yet-open tip instead of starting an activity.
                if (item.getmClass() == null) {
                    Tip.show("暂未开放，敬请期待");
                    return;
                }

                Intent intent = new Intent(MenuListActivity.this, item.getmClass());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        };
    }

    /**
     * Called once from onCreate after the content view is set; its result becomes mModuleList.
     */
    public abstract List<NewMenuItem> getModuleList();
}
