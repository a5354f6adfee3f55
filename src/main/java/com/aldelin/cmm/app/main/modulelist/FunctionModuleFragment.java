/*
 * Shows an editable grid of favourite modules above a collapsible, tabbed list of every module the
 * member may use, reading the pages from the modulelist_config file through ModulesReader and the
 * favourites through Sp. onCreate prepares the permission check and registers a broadcast receiver
 * on the host activity; onViewCreated loads the favourites, filters the pages by permission and
 * marks favourites as selected, then initView wires both adapters and their listeners. In edit
 * mode, taps on the module grid add or remove favourites, capped at ten; finishing saves them and
 * cancelling reloads them. Tab selection and the StickLayout scroll position follow each other,
 * and isScrollTo suppresses the echo event each programmatic change causes.
 */
package com.aldelin.cmm.app.main.modulelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.modulelist.widget.EditableCommonRecycleAdapter;
import com.aldelin.cmm.app.main.modulelist.widget.EditableFunctionsRecycleAdapter;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.listener.PermissionAccessHelper;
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
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FunctionModuleFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts true, so the openView call at the end of initView shows the tabs, module list and
     * divider; onClick flips it.
     */
    private boolean isDrawerOpen = true;
    private ImageView drawerHandle;
    private View mViewTabLine;

    private EditableCommonRecycleAdapter commonRecycleAdapter;
    private FullGridLayoutManager commonGridLayoutManager;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewLastUse;
    /**
     * While false, the add and remove listeners on the module adapter return false without
     * touching the favourites.
     */
    private boolean isEditMode = false;
    //使用常用功能
    private TextView tvEditCommonFunction;
    private TextView mBtnCancelFunctionCommon;
    /**
     * Page title that is current in the tab bar; both the scroll listener and onTabSelected
     * compare against it so the same page is not re-selected or re-scrolled.
     */
    private String selectedTitle = "";
    private int lastRow = 0;
    private int itemWidth = 0;

    private List<String> pageTitles = new ArrayList<>();
    private Map<String, List<ModuleItem>> modulesMap = new HashMap<>();
    private StickLayout scrollView;
    private TabLayout tabLayout;
    private int functionRows = 4;
    private int commonRows = 3;
    /**
     * Measured lazily on first use; zero means not measured yet.
     */
    private int tablayoutHeight;
    private int space = 5;
    /**
     * One-shot flag set just before a programmatic tab select or scroll. The next scroll or
     * tab-selected callback clears it and returns early, so the two listeners do not drive each
     * other back and forth.
     */
    private boolean isScrollTo = false;
    PermissionAccessHelper permissionAccessHelper;
    private EditableFunctionsRecycleAdapter recycleAdapter;
    /**
     * Window y of the scroll view, captured on the first scroll event; zero means not captured
     * yet.
     */
    private int scrollViewTop;
    private boolean pause;
    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click always passes the
     * 1000 ms check.
     */
    private long lastChick;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the helper below can be called, because permission names ending in Local are
        // resolved by LocalPermissionHelper.
        LocalPermissionHelper.init();

        // One receiver is registered for both actions; onReceive tells them apart by extras and
        // action, and onDestroy unregisters it.
        getActivity().registerReceiver(eventAddServiceReceiver, new IntentFilter(
                "com.tq.event.service.action"));
        getActivity().registerReceiver(eventAddServiceReceiver, new IntentFilter(
                "com.tq.impptp.service.action"));
        // Every permission must pass (results are ANDed), and an empty array yields true. The
        // suffix test comes first, so a name with both a colon and the Local suffix goes to
        // LocalPermissionHelper. Example: {"a:b", "xLocal"} passes only if the new-model manager
        // accepts a:b and LocalPermissionHelper accepts xLocal.
        permissionAccessHelper = new PermissionAccessHelper() {
            @Override
            public boolean accessPermission(String[] permissions) {
                boolean result = true;
                for (String permission : permissions) {
                    if (permission.endsWith("Local")){
                        result &= LocalPermissionHelper.accessPermission(permission);
                    }else if (permission.contains(":")) {
                        result &= NewSystemPermissionManager.getInstance().accessPermission(permission);
                    } else {
                        result &= MemberCache.accessPermission(permission);
                    }
                }
                return result;
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.commonly_used_edit_activity_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sp is initialised with the activity before getCommonUsedModules reads stored favourites
        // from it.
        Sp.init(getActivity());
        // Favourites are loaded first so getModulesPages can mark matching module items as
        // selected and copy page names onto the favourites.
        List<ModuleItem> commonUsedModulesList = getCommonUsedModules();
        List<ModulesPage> modulesPages = getModulesPages(commonUsedModulesList);
        initView(view, modulesPages, commonUsedModulesList);
    }

    private void initView(View view, List<ModulesPage> modulesPageList, List<ModuleItem> commonUsedModulesList){
        recyclerView = view.findViewById(R.id.recyclerView_module_list);
        mViewTabLine = view.findViewById(R.id.view_tab_line);
        // Both adapters are created here, before the listeners further down are attached to
        // recycleAdapter and commonRecycleAdapter.
        initRecyclerView(modulesPageList);
        //常用功能
        initCommonlyUesdView(commonUsedModulesList);
        //功能总数
        TextView functionCounts = view.findViewById(R.id.function_counts);
        // Counts only the items left after permission filtering; empty pages have already been
        // dropped.
        int funcCountSize = getModulesItemsCount(modulesPageList);
        functionCounts.setText(String.format(getString(R.string.string_template_modules_count), funcCountSize));

        drawerHandle =view.findViewById(R.id.iv_drawer_handle);
        drawerHandle.setOnClickListener(this);
        view.findViewById(R.id.all_function_layout).setOnClickListener(this);
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(StickLayout v, View view1, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int oldScrollZ) {
                if (isScrollTo) {
                    isScrollTo = false;
                    return;
                }
                int maxPos = 0;
                int maxHeight = 0;
                String tag = null;
                int location[] = new int[2];
                //记录scrollView在窗口中的顶端位置
                if (scrollViewTop == 0) {
                    v.getLocationInWindow(location);
                    scrollViewTop = location[1];
                }
                if (tablayoutHeight == 0) {
                    tablayoutHeight = tabLayout.getMeasuredHeight();
                }
                int tabHeightAll = scrollViewTop + 2 * tablayoutHeight;
                // Header positions are in page order and each page got one tab, so index i lines
                // up with tab i.
                for (int i = 0; i < recycleAdapter.headerViewPositionList.size(); i++) {
                    int pos = recycleAdapter.headerViewPositionList.get(i);
                    // getChildAt takes an index among laid-out children. When no child is found
                    // there, location keeps the previous header's coordinates, so the comparison
                    // repeats the previous result.
                    if (recyclerView.getChildAt(pos) != null) {
                        recyclerView.getChildAt(pos).getLocationInWindow(location);
                    }
                    if (location[1] <= tabHeightAll) {
                        maxPos = i;
                        maxHeight = pos;
                        // maxHeight holds the header's adapter position here, so tag is the title
                        // stored on that header item.
                        tag = recycleAdapter.data.get(maxHeight).getTitle();
                    } else {
                        break;
                    }
                }
                if (tag != null && !tag.equals(selectedTitle)) {
                    selectedTitle = tag;
                    if (tabLayout.getTabAt(maxPos) != null && !tabLayout.getTabAt(maxPos).isSelected()) {
                        // The flag is set before select() so that onTabSelected returns without
                        // scrolling back.
                        isScrollTo = true;
                        tabLayout.getTabAt(maxPos).select();
                    }

                }
            }
        });
        tabLayout = view.findViewById(R.id.tablayout);
        for (ModulesPage page : modulesPageList) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(page.pageTitle);
            tabLayout.addTab(tab);
        }
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tabLayout.addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (isScrollTo) {
                    isScrollTo = false;
                    return;
                }
                // If the title already matches, there is no scroll; only the indicator position is
                // refreshed.
                if (!tab.getText().equals(selectedTitle)) {
                    int firstHeight = recyclerView.getChildAt(recycleAdapter.headerViewPositionList.get(tab.getPosition()) + 1).getTop();
                    if (tablayoutHeight == 0) {
                        tablayoutHeight = tabLayout.getMeasuredHeight();
                    }
                    selectedTitle = tab.getText().toString();
                    // The scrollTo below triggers the scroll listener, and this flag makes it ignore
                    // that one event.
                    isScrollTo = true;
                    scrollView.scrollTo(0, firstHeight + recyclerView.getTop() - tablayoutHeight * 2);
                }
                // Snaps the indicator to the selected tab without animation.
                tabLayout.setScrollPosition(tab.getPosition(), 0, false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        }));

        //常用删除
        commonRecycleAdapter.setOnItemRemoveListener(new CommonRecycleAdapter.OnItemRemoveListener() {
            @Override
            public void remove(ModuleItem data) {
                // Clears the selected flag on the first module whose title matches, using the same
                // title key that getModulesPages uses to mark favourites, so that module can be
                // added again.
                try {
                    if (data == null || data.getTitle() == null){
                        return;
                    }
                    List<ModuleItem> functionItems = recycleAdapter.data;
                    for (int i = 0; i < functionItems.size(); i++) {
                        ModuleItem item = functionItems.get(i);
                        if (item != null && item.getTitle() != null) {
                            if (data.getTitle().equals(item.getTitle())) {
                                item.setSelected(false);
                                break;
                            }
                        }
                    }
                    // The whole module grid is refreshed because the changed position is not
                    // tracked.
                    recycleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //添加到常用
        recycleAdapter.setOnItemAddListener(new FunctionsRecycleAdapter.OnItemAddListener() {
            @Override
            public boolean add(ModuleItem data) {
                // Returns false when not in edit mode or when the add fails, and true only after
                // the item has been appended and marked selected.
                if (!isEditMode) {
                    return false;
                }
                List<ModuleItem> commonItems = commonRecycleAdapter.data;
                // The cap is ten: with ten favourites an eleventh is refused with a tip. A null
                // list shows the same tip.
                if (commonItems != null && commonItems.size() < 10) {
                    try {
                        commonItems.add(data);
                        commonRecycleAdapter.notifyDataSetChanged();
                        data.setSelected(true);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    Tip.show("常用功能最多添加10个应用");
                    return false;
                }
            }
        });
        recycleAdapter.setOnItemRemoveListener(new FunctionsRecycleAdapter.OnItemRemoveListener() {
            @Override
            public boolean remove(ModuleItem data) {
                if (!isEditMode) {
                    return false;
                }
                List<ModuleItem> commonItems = commonRecycleAdapter.data;
                if (commonItems != null) {
                    try {
                        // Removal uses List.remove(Object), so matching follows ModuleItem.equals
                        // rather than the title comparison used above.
                        commonItems.remove(data);
                        commonRecycleAdapter.notifyDataSetChanged();
                        data.setSelected(false);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
        recycleAdapter.setItemClickListener(new EditableFunctionsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, ModuleItem data) {
                // Module taps open the module in both modes, through the throttle in enterSecond.
                enterSecond(data);
            }
        });
        tvEditCommonFunction = view.findViewById(R.id.tv_edit_common_function_list);
        mBtnCancelFunctionCommon = view.findViewById(R.id.btn_cancel_edit_common);
        tvEditCommonFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode forces the drawer open so the module grid can be tapped.
                // Finishing saves the list captured when the view was created. Both adapters get
                // the new mode and are redrawn either way.
                isEditMode = !isEditMode;
                if (isEditMode) {
                    tvEditCommonFunction.setText(R.string.finish);
                    mBtnCancelFunctionCommon.setVisibility(View.VISIBLE);
                    if (!isDrawerOpen) {
                        // performClick runs this fragment's onClick, which flips isDrawerOpen and
                        // calls openView.
                        drawerHandle.performClick();
                    }
                } else {
                    tvEditCommonFunction.setText(R.string.common_edit);
                    mBtnCancelFunctionCommon.setVisibility(View.GONE);
                    Sp.refreshCommonlyUsedData(commonUsedModulesList);
                }
                commonRecycleAdapter.setEditMode(isEditMode);
                commonRecycleAdapter.notifyDataSetChanged();
                recycleAdapter.setEditMode(isEditMode);
                recycleAdapter.notifyDataSetChanged();
            }
        });
        mBtnCancelFunctionCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditMode = false;
                tvEditCommonFunction.setText(R.string.common_edit);
                mBtnCancelFunctionCommon.setVisibility(View.GONE);
                //用户在编辑模式下，选择取消按钮
                commonRecycleAdapter.setData(getCommonUsedModules());
                commonRecycleAdapter.setEditMode(isEditMode);
                commonRecycleAdapter.notifyDataSetChanged();
                recycleAdapter.setEditMode(isEditMode);
                recycleAdapter.notifyDataSetChanged();
            }
        });
        openView();
    }
    //跳转二级页面
    private void enterSecond(ModuleItem data){
        if(quickClick()||pause){
            return;
        }
        if(data.getUri()!=null){
            if("请假申请".equals(data.getTitle())){
                TQRouter.openUri(data.getUri()+"?type=3",getContext());
            }else if("补卡申请".equals(data.getTitle())){
                TQRouter.openUri(data.getUri()+"?type=2",getContext());
            }else if("加班申请".equals(data.getTitle())){
                TQRouter.openUri(data.getUri()+"?type=1",getContext());
            }else{
                String uri = data.getUri().contains("?")?
                        data.getUri() + "&from=" + data.getTitle():
                        data.getUri() + "?from=" + data.getTitle();
                TQRouter.openUri(uri,getContext());
            }
        }else{
            Tip.show(data.getTitle());
        }
    }
    /**
     * Example: clicks at 5000 ms and 5600 ms; the second is refused with a tip and lastChick stays
     * at 5000, so a click at 6100 passes and records 6100.
     */
    public final boolean quickClick(){
        if(lastChick!=-1 && System.currentTimeMillis() - lastChick < 1000){
            Tip.show(R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    OnItemClickListener onItemClickListener;
    private void initCommonlyUesdView(List<ModuleItem> commonUsedModulesList) {
        // Looked up from the activity's window rather than from the fragment's inflated view.
        recyclerViewLastUse = getActivity().findViewById(R.id.recyclerView_lase_use);

        commonRecycleAdapter = new EditableCommonRecycleAdapter(getActivity(), commonUsedModulesList,false);
        commonRecycleAdapter.setItemClickListener(itemClickListener);
        recyclerViewLastUse.setAdapter(commonRecycleAdapter);
        commonGridLayoutManager = new FullGridLayoutManager(getActivity(), space);
        recyclerViewLastUse.setLayoutManager(commonGridLayoutManager);

        // Attaches touch handling to the favourites list through a callback that wraps the same
        // adapter.
        DefaultItemCallback callback = new DefaultItemCallback(commonRecycleAdapter);
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewLastUse);
    }

    private void resetEditHeight(int count) {
        if (count == 0) {
            count = 1;
        }
        try {
            int row = (count / 4 + (count % 4 > 0 ? 1 : 0));
            row = row>0?row:1;
            if (lastRow != row) {
                lastRow = row;
                ViewGroup.LayoutParams lp = recyclerViewLastUse.getLayoutParams();
                lp.height = itemWidth * row;
                recyclerViewLastUse.setLayoutParams(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的常用数据，初始化默认数据
     */
    private List<ModuleItem> getCommonUsedModules() {
        List<ModuleItem> commonUsedModulesList = Sp.getCommonlyUsed();
        if (commonUsedModulesList == null || commonUsedModulesList.size() <= 0) {
            commonUsedModulesList = new ArrayList<>();
            commonUsedModulesList.add(new ModuleItem("icon_epidemic_common", "疫情防控", "epidemic/epidemic_menu"));
            ModuleItem item;
            item = new ModuleItem("icon_visit_task", "走访任务", "h5/actualPop?from=pages/visit/visitList");
            commonUsedModulesList.add(getModuleItem(item, "safety:specialCrowd:specialCrowdVisit|safety:rentalManage:rentalVisit"));
            item = new ModuleItem("icon_jurisdiction_population", "重点人员", "h5/actualPop?from=pages/special/list");
            commonUsedModulesList.add(getModuleItem(item, "safety:specialCrowd:specialCrowdPersons"));
            item = new ModuleItem("icon_jurisdiction_address", "出租屋", "h5/actualPop?from=pages/house/houseList?type=2");
            commonUsedModulesList.add(getModuleItem(item, "safety:rentalManage:rentalManageList"));
            item = new ModuleItem("icon_draft", "草稿箱", "app_newevent/draft");
            commonUsedModulesList.add(item);
            item = new ModuleItem("icon_jurisdiction_location", "辖区地址", "h5/actualPop?from=pages/address/plotList");
            commonUsedModulesList.add(getModuleItem(item, "information:standard:hourseMsg"));
            item = new ModuleItem("icon_firefighting", "消防E通", "firecontrol/main");
            commonUsedModulesList.add(getModuleItem(item, "xiaofangCenterManagement"));
            item = new ModuleItem("icon_firefighting", "消防E通", "h5/actualPop?from=pages/firecontrol/menu");
            commonUsedModulesList.add(getModuleItem(item, "safety:grid:fire"));
            item = new ModuleItem("icon_anti_evils", "扫黑除恶", "fightcrime/main");
            commonUsedModulesList.add(getModuleItem(item, "evilForcesTopManage"));
            item = new ModuleItem("icon_anti_evils", "扫黑除恶", "h5/actualPop?from=pages/hooks/crime/menu");
            commonUsedModulesList.add(getModuleItem(item, "safety:crime"));
            item = new ModuleItem("icon_population_info_collection", "实有人口", "h5/actualPop?from=pages/population/list");
            commonUsedModulesList.add(getModuleItem(item, "information:population:home"));
            item = new ModuleItem("icon_houses_info_collection", "实有房屋", "h5/actualPop?from=pages/house/houseList?type=1");
            commonUsedModulesList.add(getModuleItem(item, "information:house:home"));
        }
        for (Iterator<ModuleItem> iterator = commonUsedModulesList.iterator(); iterator.hasNext(); ) {
            ModuleItem item = iterator.next();
            LogUtil.getInstance().e("权限字符串====> " + item.getPermission());
            if (!TextUtils.isEmpty(item.getPermission())) {
                // The whole string goes to the new-model manager unsplit, so "a:b|c:d" is checked
                // as one value; other strings are split on commas and every part must pass.
                if (item.getPermission().contains(":")) {//新模型
                    if (!NewSystemPermissionManager.getInstance().accessPermission(item.getPermission())) {
                        iterator.remove();
                    }
                } else {
                    if (!accessPermission(item.getPermission().split(","))) {
                        iterator.remove();
                    }
                }
            }
        }
        return commonUsedModulesList;
    }

    /**
     * Returns the same item, so each default can be built and added in one expression.
     */
    private ModuleItem getModuleItem(ModuleItem item, String permission) {
        item.setPermission(permission);
        return item;
    }

    /**
     * 验证权限是否有或者受限制
     */
    public boolean accessPermission(String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (permission.endsWith("Local")){
                result &= com.aldelin.cmm.lib.framework.member.LocalPermissionHelper.accessPermission(permission);
            }else if (permission.contains(":")) {//新模型的权限判断
                result &= NewSystemPermissionManager.getInstance().accessPermission(permission);
            } else {//老模型的权限判断
                result &= MemberCache.accessPermission(permission);
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add menu item saves the current favourites through post.
        if (item.getItemId() == R.id.menu_id_add) {
            post();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves only when there are at least five favourites. Example: an empty list or 3 items show a
     * tip and nothing is saved, while 7 items are written to Sp.
     */
    private void post() {
        List<ModuleItem> post = commonRecycleAdapter.data;
        if (post == null||post.size()<=0) {
            Tip.show("请添加常用功能！");
            return;
        }
        if (post.size()>0&&post.size() < 5) {
            Tip.show("常用功能还未添加满哦");
            return;
        }
        Sp.refreshCommonlyUsedData(post);
    }

    /**
     * 所有模块列表
     */
    private void initRecyclerView(List<ModulesPage> modulesPageList) {
        // Four columns, with each header spanning all four. Nested scrolling is off, so the
        // enclosing StickLayout does the scrolling that the listeners above track.
        recycleAdapter = new EditableFunctionsRecycleAdapter(getActivity(), modulesPageList,false);

        recyclerView.setAdapter(recycleAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (recycleAdapter.getItemViewType(position) == 1) {
                    return 4; //header占据4个span，就是独占一行
                }
                return 1; //分别返回该项占会占据几个span（列）
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    //计算item的个数
    private int getModulesItemsCount(List<ModulesPage> modulesPageList) {
        int count = 0;
        for (ModulesPage page : modulesPageList) {
            count += page.moduleItems.size();
        }
        return count;
    }

    /**
     * 获取所有权限的模块列表
     */
    private List<ModulesPage> getModulesPages(List<ModuleItem> commonUsedModulesList) {
        List<ModulesPage> modulesPages = ModulesReader.readMap(getActivity(), "modulelist_config", "ModulesPage");
        if (permissionAccessHelper != null) {
            for (ModulesPage page : modulesPages) {
                Iterator<ModuleItem> moduleIterator = page.moduleItems.iterator();
                while (moduleIterator.hasNext()) {
                    ModuleItem item = moduleIterator.next();
                    if (TextUtils.isEmpty(item.getPermission())) {
                        continue;
                    }
                    String[] permissions = item.getPermission().split(",");
                    if (!permissionAccessHelper.accessPermission(permissions)) {
                        moduleIterator.remove();
                    }
                }
            }
        }
        //设置pageName，和标记常用功能数据
        for (ModulesPage page : modulesPages) {
            Iterator<ModuleItem> moduleIterator = page.moduleItems.iterator();
            while (moduleIterator.hasNext()) {
                ModuleItem item = moduleIterator.next();
                item.setPageName(page.pageTitle);
                if (!TextUtils.isEmpty(item.getPermission())) {
                    if (!accessPermission(item.getPermission().split(","))) {
                        moduleIterator.remove();
                    }
                }
                if (commonUsedModulesList != null && commonUsedModulesList.size() > 0) {
                    for (ModuleItem moduleItem : commonUsedModulesList) {
                        // item.getTitle() is called unguarded, so every configured item is
                        // expected to carry a title.
                        if (item.getTitle().equals(moduleItem.getTitle())) {
                            item.setSelected(true);
                            moduleItem.setPageName(page.pageTitle);
                        }
                    }
                }
            }
        }
        for (Iterator<ModulesPage> moduleIterator = modulesPages.iterator(); moduleIterator.hasNext(); ) {
            if (moduleIterator.next().moduleItems.size() <= 0) {
                moduleIterator.remove();
            }
        }
        return modulesPages;
    }

    /**
     * Favourite taps start the route's intent directly, without quickClick or the query strings
     * that enterSecond adds; an empty uri does nothing.
     */
    private EditableCommonRecycleAdapter.OnItemClickListener itemClickListener = new EditableCommonRecycleAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, ModuleItem data) {
            if (!TextUtils.isEmpty(data.getUri())){
                Intent intent=TQRouter.getIntentOfUri(data.getUri(),getActivity());
                getActivity().startActivity(intent);
                return;
            }
        }
    };

    private BroadcastReceiver eventAddServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pending-upload counts are forwarded only when the member has the addNeedIssue
            // permission, and a value of -1 is ignored. Otherwise, the task-count broadcast is
            // forwarded with what 3. Both go to UIHandler as boxed ints.
            if (MemberCache.accessPermission(PermissionKey.addNeedIssue) &&
                    intent.hasExtra("need_uploading_size")) {
                if (intent.getIntExtra("need_uploading_size", 0) == -1) {
                    return;
                }
                Message message = new Message();
                message.what = 0;
                message.obj = intent.getIntExtra("need_uploading_size", 0);
                UIHandler.sendMessage(message);
            } else if (intent.getAction().equals("com.tq.impptp.service.action") &&
                    intent.hasExtra("dispatch_task_all_num")) {
                int disTributionNum = intent.getIntExtra("dispatch_task_all_num", 0);
                Message message = new Message();
                message.what = 3;
                message.obj = disTributionNum;
                UIHandler.sendMessage(message);
            }
        }
    };

    private Handler UIHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    break;
                }

                case 3:
                {
                    break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate on the same activity.
        getActivity().unregisterReceiver(eventAddServiceReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The all-function header and the handle icon toggle the drawer in the same way.
        if (view.getId() == R.id.all_function_layout || view.getId() == R.id.iv_drawer_handle) {
            isDrawerOpen = !isDrawerOpen;
            openView();
        }
    }
    /**
     * Needs drawerHandle, tabLayout, recyclerView and mViewTabLine already assigned, which is why
     * initView calls it last.
     */
    private void openView(){
        if (isDrawerOpen) {
            drawerHandle.setImageResource(R.mipmap.icon_up_gray);
            tabLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            mViewTabLine.setVisibility(View.VISIBLE);
        } else {
            drawerHandle.setImageResource(R.mipmap.icon_down_gray);
            mViewTabLine.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
