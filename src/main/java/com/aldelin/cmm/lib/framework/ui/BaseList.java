/*
 * Wraps a subclass's layout inside a shared list frame that adds a record counter and a page
 * indicator. Both are updated from AutoLoadAdapter page-load callbacks. setContentView is
 * overridden, so the subclass's own call to it installs the frame first and then nests the
 * subclass layout inside it.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.List;

public abstract class BaseList extends MobileActivity implements AutoLoadAdapter.PageLoadCallback,IListAction {
    protected TextView mCountView;
    protected TextView mPageView;
    protected LinearLayout pageinfo_ll;

    @Override
    public void setContentView(int layoutResID) {
        // The given layout id is not set as content directly. base_list is set instead, and the id
        // is inflated into its custom_view frame at match-parent size.
        super.setContentView(R.layout.base_list);
        FrameLayout mViewStub = (FrameLayout) findViewById(R.id.custom_view);
        pageinfo_ll=(LinearLayout) findViewById(R.id.pageinfo_ll);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View customView = LayoutInflater.from(this).inflate(layoutResID, mViewStub,false);
        mViewStub.addView(customView,params);

        mCountView = (TextView) findViewById(R.id.count);
        // The counter starts at 0/0 and stays there until the first onPageLoaded call.
        mCountView.setText(getCountDescription() + ":0/0");
        mPageView = (TextView) findViewById(R.id.tv_gopage);

        if(isHidePageView()) {
            mPageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreLoad() {

    }

    @Override
    public void onPageLoaded(GridPage currentPage, List contents) {
        // A null page or a null list counts as zero. For example, 20 rows loaded out of 135
        // records gives the description followed by ":20/135".
        int currentRecords = contents != null ? contents.size() : 0;
        int totalRecords = (int) (currentPage != null ? currentPage.getRecords() : 0);
        String recordString = getCountDescription() + ":" + currentRecords + "/" + totalRecords;
        mCountView.setText(recordString);

        // Each value is cast to int before joining, so page 2 of 7 gives "2/7" followed by the
        // page suffix, and a null page gives "0/0".
        String pageString = (int) (currentPage != null ? currentPage.getPage() : 0) + "/" + (int) (currentPage != null ? currentPage.getTotal() : 0) +"页";
        mPageView.setText(pageString);
    }

    protected abstract boolean isHidePageView();

    protected abstract String getCountDescription();

    protected View initTopView() {
        return null;
    }
}
