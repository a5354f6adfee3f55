/*
 * Hosts a paged list screen that loads more rows as needed. onCreate inflates a fixed layout,
 * fills optional top and bottom slots from subclass hooks, and attaches an AutoLoadAdapter to the
 * AutoLoadListView. The adapter is an anonymous subclass that passes row building, page fetching
 * and load completion back to the hooks declared here. A subclass therefore only supplies item
 * views and GridPage data. Item clicks and long clicks both arrive at this activity, which ignores
 * them unless a subclass overrides the handlers.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.AutoLoadListView;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.ui.ToolBarActivity;

import java.util.List;

public abstract class BaseAutoList<T> extends ToolBarActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    protected static final int REQUEST_ADD = 0x31;
    protected static final int REQUEST_EDIT = 0x32;

    private FrameLayout mTopView, mBottomView;
    protected AutoLoadListView<T> mListView = null;
    protected AutoLoadAdapter<T> mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_auto_list_layout);
        mTopView = (FrameLayout) findViewById(R.id.topView);
        mBottomView = (FrameLayout) findViewById(R.id.bottomView);

        // A null from either hook hides its slot with GONE so it takes no space, while a non-null
        // view is added as that slot's child.
        View topView = initTopView(mTopView);
        if (null != topView) {
            mTopView.addView(topView);
        } else {
            mTopView.setVisibility(View.GONE);
        }

        View bottomView = initBottomView(mBottomView);
        if (null != bottomView) {
            mBottomView.addView(bottomView);
        } else {
            mBottomView.setVisibility(View.GONE);
        }

        mListView = (AutoLoadListView) findViewById(R.id.listView);
        // mListView must already be assigned here, because initAdapter passes it to the adapter's
        // constructor.
        mAdapter = initAdapter();
        // The opt-out is applied before setAdapter so that it is already in effect when the
        // adapter is attached.
        if (!isLoadPageWhileSetAdapter()) {
            mListView.notLoadPageWhileSetAdapter();
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    protected AutoLoadAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * Delegates to the adapter, so it must only be called after onCreate; mAdapter is null before
     * then.
     */
    public void refresh() {
        mAdapter.resetAdapterAndRefresh();
    }

    protected View initTopView(ViewGroup group) {
        return null;
    }

    protected View initBottomView(ViewGroup group) {
        return null;
    }

    protected abstract View initListItemView(List<T> contents, int position, View convertView);

    private AutoLoadAdapter<T> initAdapter() {
        // Each override simply forwards to this activity, so subclasses never see the adapter type
        // itself.
        return new AutoLoadAdapter<T>(mListView) {
            @Override
            public View buildView(List<T> contents, int position, View convertView, ViewGroup parent) {
                return initListItemView(contents, position, convertView);
            }

            @Override
            public GridPage<T> getNextPage(int nextPage) {
                return getNextPageData(nextPage);
            }

            @Override
            public void onExecuteCompletely(List<T> contents) {
                onExecuteComplete(contents);
            }
        };
    }

    protected void onExecuteComplete(List<T> contents) {
    }

    protected boolean isLoadPageWhileSetAdapter() {
        return true;
    }

    /**
     * The adapter calls this with the page number it wants next, and the returned GridPage
     * supplies the rows for that page.
     */
    protected abstract GridPage<T> getNextPageData(int nextPage);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
