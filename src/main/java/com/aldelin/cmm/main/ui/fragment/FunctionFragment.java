package com.aldelin.cmm.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.XItem;
import com.aldelin.cmm.main.ui.adapter.FunctionAdapter;
import com.aldelin.cmm.main.ui.contract.FunctionContract;
import com.aldelin.cmm.main.ui.presenter.FunctionPresenter;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能弹窗
 */
public class FunctionFragment extends BaseFragment<FunctionPresenter> implements FunctionContract.IFunctionViewer, FunctionAdapter.OnFunctionListener {
    private TabLayout tabs;
    private RecyclerView recycler;
    /**
     * The adapter holds these exact list instances, so they are only ever changed in place.
     */
    private List<XItem> datas = new ArrayList<>();
    private List<XItem> titles = new ArrayList<>();
    private FunctionAdapter adapter;
    /**
     * The first visible grid index. Tab taps and list scrolls share it, so repeated scroll events
     * for the same row are ignored.
     */
    private int firstPos = 0;
    private int oldTabPos = 0;
    /**
     * True while the user drives the list, false after a tab is touched. It decides which side
     * follows the other.
     */
    private boolean isRecyclerScroll = true;

    @Override
    protected int layoutResId() {
        return R.layout.main_fragment_function;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view) {
        tabs = view.findViewById(R.id.tabs);
        recycler = view.findViewById(R.id.recycler);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recycler.setLayoutManager(gridLayoutManager);
        adapter = new FunctionAdapter(datas, this);
        recycler.setAdapter(adapter);
        // OnScrollChangeListener needs API 23, so on older devices the tabs do not follow the
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (isRecyclerScroll) {
                        if (gridLayoutManager.findFirstVisibleItemPosition() != firstPos) {
                            firstPos = gridLayoutManager.findFirstVisibleItemPosition();
                            // The value is -1 when no item is visible, such as an empty list, and
                            // get(-1) would throw.
                            if (firstPos != -1) {
                                tabs.setScrollPosition(datas.get(firstPos).getPosition(), 0,true);
                            }
                        }
                    }
                }
            });
        }
        recycler.setOnTouchListener((v, event) -> {
            // 0 is MotionEvent.ACTION_DOWN. Touching the list hands control back to the list.
            if (event.getAction() == 0) {
                isRecyclerScroll = true;
            }
            return false;
        });
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                oldTabPos = tab.getPosition();
                // Only a tab tap jumps the grid. A selection made while the list drives it just
                // resets the flag.
                if (!isRecyclerScroll) {
                    // Guards against tabs outnumbering the stored titles.
                    if (titles != null && titles.size() > oldTabPos) {
                        firstPos = titles.get(oldTabPos).getPosition();
                        LogUtil.getInstance().e("TAB---->>: " + firstPos);
                        recycler.scrollToPosition(firstPos);
                        // An offset of 0 pins the group's first item at the top. scrollToPosition
                        // alone only makes it visible somewhere.
                        gridLayoutManager.scrollToPositionWithOffset(firstPos, 0);
                    }
                } else {
                    isRecyclerScroll = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LocalPermissionHelper.init();
    }

    @Override
    protected void initData() {
        getPresenter().getFunctionModules();
    }



    @Override
    protected void lazyData() {

    }

    @Override
    public void onFunctionClick(XItem xItem,int itemPos) {
        // Items without a path only show their title as a tip.
        if (xItem.getPath() != null) {
            // The three leave-type titles map to type 3, 2 and 1 and skip the from and service
            // parameters.
            if ("请假申请".equals(xItem.getTitle())) {
                TQRouter.openUri(xItem.getPath() + "?type=3", getContext());
            } else if ("补卡申请".equals(xItem.getTitle())) {
                TQRouter.openUri(xItem.getPath() + "?type=2", getContext());
            } else if ("加班申请".equals(xItem.getTitle())) {
                TQRouter.openUri(xItem.getPath() + "?type=1", getContext());
            } else {
                String path = "";
                // Uses & when the path already has a query, so a second ? is never added.
                if (xItem.getPath().contains("?")) {
                    path = xItem.getPath() + "&from=" + xItem.getTitle();
                } else {
                    path = xItem.getPath() + "?from=" + xItem.getTitle();
                }
                // There is always a query by this point, so service is joined with &.
                if (!TextUtils.isEmpty(xItem.getPageName())) {
                    path = path + "&service=" + xItem.getPageName();
                }
                TQRouter.openUri(path, getContext());
            }
        } else {
            Tip.show(xItem.getTitle());
        }
    }

    @Override
    public void onRequestTitles(List<XItem> titles) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabs.newTab();
            tabAt.setText(titles.get(i).getTitle());
            // Returning false lets the tab still handle the click after the flag is cleared.
            tabAt.view.setOnTouchListener((view, motionEvent) -> {
                isRecyclerScroll = false;
                return false;
            });
            tabs.addTab(tabAt);
        }
        // The list is replaced in place, because tab index i must match titles index i.
        this.titles.clear();
        this.titles.addAll(titles);
    }

    @Override
    public void onRequestModules(List<XItem> functionItemList) {
        this.datas.clear();
        this.datas.addAll(functionItemList);
        adapter.notifyDataSetChanged();
    }
}
