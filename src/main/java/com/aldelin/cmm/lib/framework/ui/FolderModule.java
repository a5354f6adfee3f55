/*
 * Makes a function module that, when clicked, opens a folder popup listing child modules in a
 * grid. The first click that is let through inflates the folder view, asks the subclass for its
 * child modules and wires the grid so that tapping a cell forwards the click to the matching child
 * module. Later clicks reuse that view and list. The popup is anchored on the clicked view over
 * the view of the fragment tagged "主页", found through the activity given to the constructor, which
 * is cast to FragmentActivity.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.member.component.FunctionModule;
import com.aldelin.cmm.lib.framework.member.component.FunctionModuleAdapter;
import com.aldelin.cmm.lib.framework.member.component.OpenFolder;
import com.aldelin.lib.util.Tip;

import java.util.List;

public abstract class FolderModule extends FunctionModule {
    private List<FunctionModule> mModuleList;
    private OpenFolder openFolder;
    private View folderView;
    private Activity mActivity;

    protected FolderModule(Context context) {
        super(context);
    }

    public FolderModule(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        // ignore repeated clicks within one second
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            return;
        }
        // The inherited timestamp is updated before the folder is built, so a second tap that
        // arrives while the folder is opening is still dropped.
        lastClick = System.currentTimeMillis();
        // openFolder doubles as the set-up flag, so initFootView, and with it getFunctionModules,
        // runs only once per instance.
        if (openFolder == null) {
            initFootView();
        }
        // A null or empty list from the subclass shows a tip instead of opening an empty folder.
        if (mModuleList != null && mModuleList.size() > 0) {
            GridView gridView = (GridView) folderView.findViewById(R.id.gridView_foot);
            int itemHeight = openFolder.getGridViewHeightBasedOnChildren(gridView, 3);
            openFolder.openFolderView(view, getParentView(), folderView, itemHeight, 1);
        } else {
            Tip.show("您没有任何子模块的权限", false);
        }
    }

    /**
     * Called once, on first open; the returned list feeds the adapter and also drives click
     * dispatch, so its order must match the grid positions.
     */
    protected abstract List<FunctionModule> getFunctionModules();

    private void initFootView() {
        openFolder = OpenFolder.getInstance(mActivity);
        folderView = LayoutInflater.from(mContext).inflate(R.layout.home_house_footview, null);
        GridView gridView = (GridView) folderView.findViewById(R.id.gridView_foot);
        mModuleList = getFunctionModules();
        FunctionModuleAdapter moduleAdapter = new FunctionModuleAdapter(mContext, mModuleList, -1);
        gridView.setAdapter(moduleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes straight into the same list the adapter displays.
                mModuleList.get(position).onClick(parent, view, position, id);
            }
        });
    }

    private View getParentView() {
        return ((FragmentActivity)mActivity).getSupportFragmentManager().findFragmentByTag("主页").getView();
    }
}
