/*
 * Shows a two-column grid of draft categories, each opening an in-app route through TQRouter when
 * tapped. onCreate inflates the layout, fills mModuleList from getModuleList, hands that same list
 * to a DraftMenuAdapter and attaches the listener built by getOnItemClickListener. The listener
 * indexes mModuleList by the tapped position, so the adapter and the activity must keep sharing
 * one list in the same order. A toast is shown when the list comes back empty.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class DraftMenuActivity extends MobileActivity {

    protected List<NewMenuItem> mModuleList;
    protected RecyclerView      mRecyclerView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("草稿箱");
        setContentView(R.layout.new_event_menu_activity_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.menu_list);
        if (mModuleList == null) {
            mModuleList = new ArrayList<>();
        }
        // getModuleList replaces whatever list was created just above, and being public and
        // non-final it can be overridden by a subclass to change the grid's contents.
        mModuleList = getModuleList();
        // A span count of 2 lays items out two per row, so the three default entries give one full
        // row and one half-filled row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        final DraftMenuAdapter adapter = new DraftMenuAdapter(this, mModuleList);
        adapter.setOnItemClickListener(getOnItemClickListener());
        mRecyclerView.setAdapter(adapter);
        // Reached only when getModuleList returns nothing, for example from an overriding
        // subclass; the grid then stays blank and the toast explains why.
        if (mModuleList.size() <= 0) {
            Tip.show("您没有任何子模块的权限，请联系管理员");
        }
    }

    protected OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The adapter's position indexes mModuleList directly, so tapping item 0 opens the
                // first entry's URI.
                TQRouter.openUri(mModuleList.get(position).getUri(), DraftMenuActivity.this);
            }

            @Override public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
    }

    /**
     * Builds a new list on each call with three fixed entries, each pairing a title, an icon
     * resource and a relative route string that is later passed to TQRouter.openUri.
     */
    public List<NewMenuItem> getModuleList() {
        List<NewMenuItem> moduleList = new ArrayList<>();
        moduleList.add(new NewMenuItem(
            "事件草稿", R.mipmap.icon_draft, "h5/actualPop?from=pages/hooks/event/draft"));
        moduleList.add(new NewMenuItem("走访任务草稿", R.mipmap.icon_renwu2, "h5/actualPop?from=pages/draft"));
        moduleList.add(new NewMenuItem("宣传教育草稿", R.mipmap.icon_xuanchuan_edu, "h5/actualPop?from=pages/hooks/publicity/draft"));
        return moduleList;
    }
}
