package com.aldelin.lib.module_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.listener.PermissionAccessHelper;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.moduleconfig.ModulesReader;
import com.aldelin.lib.module_list.utils.Sp;

import java.util.Iterator;
import java.util.List;

/**
 * The home module list: the pages of raw/modulelist_config that the user may see, as a grid with a
 * header per page, above a row of the common modules' icons and the button that edits them. A
 * module whose permission (comma separated, every part must pass) the helper refuses is left out,
 * and so is a page left empty.
 */
public class ModuleListFragment extends Fragment {
    protected static final String MODULE_CONFIG = "modulelist_config";
    protected static final String MODULE_NODE = "ModulesPage";
    private static final int COLUMNS = 4;

    protected View mCommonEditBtn;
    protected LinearLayout mCommonlyUsedIconList;
    protected RecyclerView mRecyclerView;
    protected RecycleViewAdapter mAdapter;
    private OnItemClickListener onItemClickListener;
    private PermissionAccessHelper permissionAccessHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_list_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Sp.init(getContext());
        mCommonEditBtn = view.findViewById(R.id.btn_common_edit);
        mCommonlyUsedIconList = view.findViewById(R.id.ll_commonly_used_icon_list);
        mRecyclerView = view.findViewById(R.id.recyclerView_module_list);
        mAdapter = new RecycleViewAdapter(getModulesPages());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(ModuleItem item) {
                Sp.click(item);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(item);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == 1 ? COLUMNS : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected List<ModulesPage> getModulesPages() {
        List<ModulesPage> pages = ModulesReader.readMap(getContext(), MODULE_CONFIG, MODULE_NODE);
        for (Iterator<ModulesPage> pageIterator = pages.iterator(); pageIterator.hasNext(); ) {
            ModulesPage page = pageIterator.next();
            for (Iterator<ModuleItem> iterator = page.moduleItems.iterator(); iterator.hasNext(); ) {
                ModuleItem item = iterator.next();
                if (!TextUtils.isEmpty(item.getPermission()) && permissionAccessHelper != null
                        && !permissionAccessHelper.accessPermission(item.getPermission().split(","))) {
                    iterator.remove();
                }
            }
            if (page.moduleItems.isEmpty()) {
                pageIterator.remove();
            }
        }
        return pages;
    }

    /**
     * Puts a red point (no number) on the module with this title.
     */
    public void setRedPoint(String title) {
        setUnReadCount(title, -1);
    }

    /**
     * Shows count on the module with this title; 0 clears it.
     */
    public void setUnReadCount(String title, int count) {
        if (mAdapter == null || title == null) return;
        for (int i = 0; i < mAdapter.data.size(); i++) {
            ModuleItem item = mAdapter.data.get(i);
            if (!mAdapter.headerViewPositionList.contains(i) && title.equals(item.getTitle())) {
                item.setMsgCount(count);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setPermissionAccessHelper(PermissionAccessHelper permissionAccessHelper) {
        this.permissionAccessHelper = permissionAccessHelper;
    }
}
