/*
 * Fragment for editing the user's list of commonly used modules: one grid shows every module
 * grouped by page, with a header row per page, and a second grid shows the current common list. On
 * view creation the saved common list, or the defaults, is loaded and permission-filtered first,
 * then used to mark matching items as selected while the full page list is read, and only then are
 * both adapters built. A TabLayout and the outer StickLayout are kept in step: scrolling selects
 * the tab of the last header that has passed the tab bar, and choosing a tab scrolls to that
 * page's header. Add and remove callbacks from the full grid edit the common adapter's data list
 * directly, sharing the same item objects. The data mode, other data list and permission helper
 * are read during onViewCreated, so they must be set, for example through create(), before the
 * view is created.
 */
package com.aldelin.lib.module_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.listener.PermissionAccessHelper;
import com.aldelin.lib.module_list.moduleconfig.ModuleDataMode;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.moduleconfig.ModulesReader;
import com.aldelin.lib.module_list.utils.Sp;
import com.aldelin.lib.module_list.widget.FullGridLayoutManager;
import com.aldelin.lib.module_list.widget.StickLayout;
import com.aldelin.lib.module_list.widget.itemhelper.CommonRecycleAdapter;
import com.aldelin.lib.module_list.widget.itemhelper.DefaultItemCallback;
import com.aldelin.lib.module_list.widget.itemhelper.DefaultItemTouchHelper;
import com.aldelin.lib.module_list.widget.itemhelper.FunctionsRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 编辑常用模块
 */

public class CommonlyUsedEditFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewLastUse;
    private StickLayout scrollView;
    private FullGridLayoutManager commonGridLayoutManager;
    private FunctionsRecycleAdapter recycleAdapter;

    private TabLayout tabLayout;
    /**
     * Window y of the scroll view and measured tab bar height; zero means not yet measured, so
     * each is filled in lazily by the scroll or tab callbacks.
     */
    private int scrollViewTop;
    private int tablayoutHeight;
    /**
     * Title of the page currently matched; both callbacks compare against it so a tab chosen by
     * scrolling does not trigger another scroll.
     */
    private String selectedTitle = "";

    private CommonRecycleAdapter commonRecycleAdapter;

    /**
     * lastRow caches the row count last applied in resetEditHeight so layout params are reset only
     * when it changes; itemWidth is the per-row height used there.
     */
    private int lastRow = 0;
    private int itemWidth = 0;

    private List<String> pageTitles = new ArrayList<>();//模块
    private Map<String, List<ModuleItem>> modulesMap = new HashMap<>();
    /**
     * Used as the span count of the full grid and as the span a header row takes.
     */
    private int functionRows = 4;
    private int commonRows = 3;

    /**
     * Passed as the span count of the common grid's layout manager, so this many common items fit
     * in one row.
     */
    private int space = 5;
    //数据来源
    protected List<ModulesPage> mOtherDataList;
    //数据来源模式
    protected ModuleDataMode mModuleDataMode = ModuleDataMode.Mode_XML;
    // 默认常用（找不到本地数据，才启用这儿数据）
    protected List<ModuleItem> mDefaultModuleList;
    // 常用功能 最多最少
    protected int mCommonNumMax = 5;
    /**
     * mCommonNumMax caps adds in the add callback; mCommonNumMiu is the minimum size
     * getCommonModuleList accepts before saving.
     */
    protected int mCommonNumMiu = 5;
    OnItemClickListener onItemClickListener;

    // 权限检查
    PermissionAccessHelper permissionAccessHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's params are not resolved against the
        // container.
        return inflater.inflate(R.layout.commonly_used_edit_fragment_layout, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sp must be initialised before getCommonUsedModules reads the stored list.
        Sp.init(getContext());
        //默认常用模块  读取本地数据
        List<ModuleItem> commonlyUsedlast = getCommonUsedModules();
        //得到所有模块list
        List<ModulesPage> modulesPages = getModulesPages(commonlyUsedlast);
        // The common list is built first because getModulesPages marks its matching items selected
        // and sets their page names.
        initView(view, modulesPages, commonlyUsedlast);
    }

    private void initView(View view, List<ModulesPage> list, List<ModuleItem> commonlyUsedlast) {

        // recyclerView must be found before initRecyclerView attaches the adapter to it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_module_list);
        //初始化可选 常用list
        initRecyclerView(list);
        //初始化 常用marker
        initCommonlyUesdView(view, commonlyUsedlast);

        scrollView = (StickLayout) view.findViewById(R.id.scrollView);
        // On each scroll, walks the page headers in order and keeps the last one whose window y is
        // at or above h, then selects that page's tab. Example: h is 300 and headers sit at y 120,
        // 280 and 450, so index 1 is kept and the loop breaks at 450.
        scrollView.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(StickLayout mNestedScrollView, View mSpinner0, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int left) {
                Log.e("ads", "-");
                int[] location = new int[2];
                //第一次获取
                if (scrollViewTop == 0) {
                    mNestedScrollView.getLocationInWindow(location);
                    scrollViewTop = location[1];
                }

                //获取顶部title 高度
                if (tablayoutHeight == 0) {
                    tablayoutHeight = tabLayout.getMeasuredHeight();
                }

                // Window y of the tab bar's bottom edge when the tab bar sits at the scroll view's
                // top; headers at or above it count as passed.
                int h = scrollViewTop + tablayoutHeight;

                String position = null;
                int tabPosition = 0;
                for (int i = 0; i < recycleAdapter.headerViewPositionList.size(); i++) {
                    int captioniPosition = recycleAdapter.headerViewPositionList.get(i);
                    // Adapter positions from headerViewPositionList are used directly as child
                    // indexes of recyclerView.
                    View captionView = recyclerView.getChildAt(captioniPosition);
                    captionView.getLocationInWindow(location);
                    if (location[1] > h) {
                        break;
                    }
                    position = recycleAdapter.data.get(captioniPosition).getTitle();
                    tabPosition = i;
                }


                // selectedTitle is updated before select() so onTabSelected sees a matching title
                // and does not scroll back.
                if (position != null && !position.equals(selectedTitle)) {
                    selectedTitle = position;
                    TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
                    if (tab != null) {
                        tab.select();
                    }
                }

            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // One tab per page in list order; both callbacks pair tab index i with entry i of
        // headerViewPositionList.
        for (ModulesPage m : list) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(m.pageTitle);
            tabLayout.addTab(tab);
        }
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skipped when the scroll listener selected this tab, since it already set
                // selectedTitle to the tab text.
                if (!tab.getText().equals(selectedTitle)) {
                    int headerPosition = recycleAdapter.headerViewPositionList.get(tab.getPosition());
                    View headerView = recyclerView.getChildAt(headerPosition);
                    int top = headerView.getTop();

                    if (tablayoutHeight == 0) {
                        tablayoutHeight = tabLayout.getMeasuredHeight();
                    }

                    selectedTitle = tab.getText().toString();//更新模块
                    // Puts the header just under the tab bar: header top 400, recyclerView top 150
                    // and tab height 48 give scrollTo(0, 400 + 150 - 48 + 2) = scrollTo(0, 504).
                    scrollView.scrollTo(0, top + recyclerView.getTop() - tablayoutHeight + 2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // When an item leaves the common grid, clears the selected flag on the first full-grid
        // item with the same title and redraws the whole full grid.
        commonRecycleAdapter.setOnItemRemoveListener(new CommonRecycleAdapter.OnItemRemoveListener() {
            @Override
            public void remove(ModuleItem data) {
                try {
                    if (data == null || data.getTitle() == null) {
                        return;
                    }
                    List<ModuleItem> list1 = recycleAdapter.data;
                    //呼应另一个RecyclerView 中的 isSelect状态
                    for (int i = 0; i < list1.size(); i++) {
                        ModuleItem moduleItemInner = list1.get(i);
                        if (moduleItemInner != null && moduleItemInner.getTitle() != null) {
                            if (data.getTitle().equals(moduleItemInner.getTitle())) {
                                moduleItemInner.setSelected(false);
                                break;
                            }
                        }
                    }
                    recycleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recycleAdapter.setOnItemAddListener(new FunctionsRecycleAdapter.OnItemAddListener() {
            @Override
            public boolean add(ModuleItem data) {
                List<ModuleItem> list1 = commonRecycleAdapter.data;
                // The add is refused at mCommonNumMax or more items. The item is marked selected
                // only after it is really added.
                if (list1 == null || list1.size() >= mCommonNumMax) {
                    Toast.makeText(getContext(), "常用功能最多添加" + mCommonNumMax + "个应用", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    // The same item object now sits in both lists, so its selected flag is seen by
                    // both adapters.
                    list1.add(data);
                    commonRecycleAdapter.notifyDataSetChanged();
                    data.setSelected(true);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Removes the item object from the common list by List.remove, which matches with equals,
        // then clears its selected flag.
        recycleAdapter.setOnItemRemoveListener(new FunctionsRecycleAdapter.OnItemRemoveListener() {
            @Override
            public boolean remove(ModuleItem data) {
                List<ModuleItem> list1 = commonRecycleAdapter.data;
                if (list1 == null || list1.size() > 5) {
                    return false;
                }
                try {
                    list1.remove(data);
                    commonRecycleAdapter.notifyDataSetChanged();
                    data.setSelected(false);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 常用功能的 RecyclerView
     *
     * @param list
     */
    private void initCommonlyUesdView(View view, List<ModuleItem> list) {
        recyclerViewLastUse = (RecyclerView) view.findViewById(R.id.recyclerView_lase_use);
        commonRecycleAdapter = new CommonRecycleAdapter(getContext(), list);
        recyclerViewLastUse.setAdapter(commonRecycleAdapter);

        // space is the span count, so the common grid shows that many items per row.
        commonGridLayoutManager = new FullGridLayoutManager(getActivity(), space);
        recyclerViewLastUse.setLayoutManager(commonGridLayoutManager);
        // Touch handling from DefaultItemCallback is bound to the common adapter and attached to
        // the common grid.
        DefaultItemCallback defaultItemCallback = new DefaultItemCallback(commonRecycleAdapter);
        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(defaultItemCallback);
        itemTouchHelper.attachToRecyclerView(recyclerViewLastUse);
    }

    //宽不变、高度更新
    private void resetEditHeight(int count) {
        // Zero is treated as one so an empty list still keeps one row of height.
        if (count == 0) {
            count = 1;
        }
        try {
            // Row count is count / 4 rounded up; for example 9 items give 2 + 1 = 3 rows and a
            // height of 3 * itemWidth.
            int r = count % 4 > 0 ? 1 : 0;
            int lastRow1 = count / 4 + r;
            lastRow1 = lastRow1 > 0 ? lastRow1 : 1;
            if (lastRow != lastRow1) {
                lastRow = lastRow1;
                ViewGroup.LayoutParams layoutParams = recyclerViewLastUse.getLayoutParams();
                layoutParams.height = itemWidth * lastRow;
                recyclerViewLastUse.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 默认常用，读取本地数据
    private List<ModuleItem> getCommonUsedModules() {

        // The stored list wins; defaults are copied into a new list only when none is stored, so
        // the removals below leave mDefaultModuleList unchanged.
        List<ModuleItem> data = Sp.getCommonlyUsed();
        if (data == null || data.size() <= 0) {
            data = new ArrayList<>();
            data.addAll(getmDefaultModuleList()); // 加载默认列表
        }
		// 权限过滤
		Iterator<ModuleItem> iterator = data.iterator();
		while (iterator.hasNext()){
			ModuleItem mi = iterator.next();
			if(!TextUtils.isEmpty(mi.getPermission())){
				String[] arrayPermission = mi.getPermission().split(",");
				// An item is dropped when accessPermission rejects its comma-separated permission
				// names; items with an empty permission are always kept.
				if(!permissionAccessHelper.accessPermission(arrayPermission)){
					iterator.remove();
				}
			}
		}

        // The filtered list is saved back unless filtering emptied it, so stored data is never
        // replaced by an empty list here.
        if (data.size() != 0) {
			Sp.refreshCommonlyUsedData(data);
		}

        return data;
    }


    /**
     * Returns and saves the common list only when it holds at least mCommonNumMiu items; otherwise
     * shows a toast and returns null. With both limits at 5, exactly five items are required.
     */
    protected List<ModuleItem> getCommonModuleList() {
        List<ModuleItem> data = commonRecycleAdapter.data;
        if (data != null && data.size() <= 0) {
            Toast.makeText(getContext(),"请添加常用功能",Toast.LENGTH_SHORT).show();
            return null;
        }
        if (data.size() > 0 && data.size() < mCommonNumMiu) {
            Toast.makeText(getContext(),"常用功能还未添加满",Toast.LENGTH_SHORT).show();
            return null;
        }
        Sp.refreshCommonlyUsedData(data);
        return data;
    }


    private void initRecyclerView(List<ModulesPage> list) {
        recycleAdapter = new FunctionsRecycleAdapter(getContext(), list);
        recyclerView.setAdapter(recycleAdapter);

        // Header rows (view type 1) span all functionRows cells so each page title takes its own
        // row; every other item takes one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), functionRows);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = recycleAdapter.getItemViewType(position);
                return type == 1 ? functionRows : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is off so the outer StickLayout does the scrolling for this grid.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * 读取模块列表
     */
    private List<ModulesPage> getModulesPages(List<ModuleItem> list1) {
        List<ModulesPage> list = new ArrayList<>();
        if (mModuleDataMode == ModuleDataMode.Mode_XML) {
            // XML mode reads pages from the modulelist_config resource; the other mode uses the
            // injected list, or an empty list when none was set.
            list = ModulesReader.readMap(getContext(), "modulelist_config", "ModulesPage");
        } else if (mModuleDataMode == ModuleDataMode.Mode_Other) {
            list = getModuleListFromOther();
        }

        for (ModulesPage page : list) {
            Iterator<ModuleItem> iterator = page.moduleItems.iterator();
            while (iterator.hasNext()) {
                ModuleItem item = iterator.next();
                // Every item gets its page title whether or not it is then removed by the
                // permission filter.
                item.setPageName(page.pageTitle);
                // 过滤权限
                if(!TextUtils.isEmpty(item.getPermission())){
                    String[] arrayPermission = item.getPermission().split(",");
                    if(!permissionAccessHelper.accessPermission(arrayPermission)){
                        iterator.remove();
                    }
                }
                // 常用模块
                if (list1 != null && list1.size() > 0) {
                    for (ModuleItem inner : list1) {
                        if (item.getTitle().equals(inner.getTitle())) {
                            item.setSelected(true);
                            inner.setPageName(page.pageTitle);
                        }
                    }
                }
            }
        }
        return list;
    }

    // 来源于其他地方
    private List<ModulesPage> getModuleListFromOther() {
        if (mOtherDataList == null) {
            // An empty list lets the loop in getModulesPages run with no pages instead of failing
            // on null.
            return new ArrayList<>();
        } else {
            return mOtherDataList;
        }
    }

    public void setmOtherDataList(List<ModulesPage> mOtherDataList) {
        this.mOtherDataList = mOtherDataList;
    }

    public void setmModuleDataMode(ModuleDataMode mModuleDataMode) {
        this.mModuleDataMode = mModuleDataMode;
    }

    public void setPermissionAccessHelper(PermissionAccessHelper permissionAccessHelper) {
        this.permissionAccessHelper = permissionAccessHelper;
    }

    public void setmDefaultModuleList(List<ModuleItem> mDefaultModuleList) {
        this.mDefaultModuleList = mDefaultModuleList;
    }

    /**
     * Never returns null, so getCommonUsedModules can pass the result straight to addAll.
     */
    public List<ModuleItem> getmDefaultModuleList() {
        if (mDefaultModuleList == null) {
            return new ArrayList<>();
        }
        return mDefaultModuleList;
    }

    // 刷新
    public void refreshModuleList(List<ModulesPage> mOtherDataList) {
        // Refreshes only the full grid adapter; recycleAdapter is set in onViewCreated, so the
        // view must exist before this is called.
        recycleAdapter.refreshData(mOtherDataList);
    }

    /**
     * Sets mode, other data and permission helper before the view exists; the default module list
     * and the count limits keep their defaults unless set separately.
     */
    public static CommonlyUsedEditFragment create(ModuleDataMode moduleDataMode,List<ModulesPage> mLastDatas,PermissionAccessHelper permissionAccessHelper) {
        CommonlyUsedEditFragment statisticsMainFragment = new CommonlyUsedEditFragment();
        statisticsMainFragment.setmModuleDataMode(moduleDataMode);
        statisticsMainFragment.setmOtherDataList(mLastDatas);
        statisticsMainFragment.setPermissionAccessHelper(permissionAccessHelper);
        return statisticsMainFragment;
    }
}
