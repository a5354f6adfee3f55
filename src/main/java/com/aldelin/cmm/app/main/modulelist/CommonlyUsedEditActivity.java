/*
 * Lets the user choose which modules go in the commonly used list, then saves that choice.
 * onCreate loads the saved list, or a default built from permissions, and then reads the full
 * module config into pages. This order matters because the page pass marks matching items as
 * selected and writes page names onto the chosen items. The top grid shows the chosen items and
 * the tabbed grid below shows every page; add and remove listeners on each grid keep their
 * selected state in step, with a cap of five. The tab bar and the outer scroll follow each other
 * through selectedTitle, and the add menu item saves the list and posts a CommonEvent.
 */
package com.aldelin.cmm.app.main.modulelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.member.LocalPermissionHelper;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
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
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommonlyUsedEditActivity extends MobileActivity {
    private RecyclerView recyclerView;
    private FunctionsRecycleAdapter recycleAdapter;
    private RecyclerView recyclerViewLastUse;
    private CommonRecycleAdapter commonRecycleAdapter;
    private FullGridLayoutManager commonGridLayoutManager;
    private TabLayout tabLayout;
    /**
     * Title of the page the tab bar currently shows. Each listener sets it before acting, so a tab
     * change caused by scrolling does not start a new scroll, and a scroll caused by a tab does
     * not reselect a tab.
     */
    private String selectedTitle = "";
    private StickLayout scrollView;
    private int lastRow = 0;
    private int itemWidth = 0;
    private List<String> pageTitles = new ArrayList<>();
    private Map<String, List<ModuleItem>> modulesMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonly_used_edit_activity_layout);
        setTitle(R.string.commonly_used_edit);
        Sp.init(this);
        List<ModuleItem> modules = getCommonUsedModules();
        initView(getModulesPages(modules), modules);
    }

    private int functionRows = 4;
    private int commonRows = 3;
    private int space = 5;

    /**
     * Both adapters are built first because the listeners attached at the end of this method need
     * them. Tabs are added one per page in config order, so a tab's position doubles as the index
     * into recycleAdapter.headerViewPositionList.
     */
    private void initView(final List<ModulesPage> modulesPages, List<ModuleItem> modules) {
        recyclerView = findViewById(R.id.recyclerView_module_list);
        initRecyclerView(modulesPages);
        initCommonlyUesdView(modules);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(StickLayout v, View stickView, int oldX, int oldY, int positionX, int positionY, int stickNeedY) {
                Log.e("ads", "-");
                int[] location = new int[2];
                // Measured lazily because layout may not be finished when this listener is
                // attached.
                if (scrollViewTop == 0) {
                    v.getLocationInWindow(location);
                    scrollViewTop = location[1];
                }
                if (tablayoutHeight == 0) {
                    tablayoutHeight = tabLayout.getMeasuredHeight();
                }
                // The line just below the tab bar, in window coordinates; for example, a layout
                // top of 200 and a tab height of 100 give 300.
                int top = scrollViewTop + tablayoutHeight;
                String title = null;
                int index = 0;
                // Walks the headers in order and keeps the last one whose window y is at or above
                // that line; the first header below it ends the loop. With the line at 300 and
                // headers at 150, 280 and 420, the second header wins and index is 1.
                for (int i = 0; i < recycleAdapter.headerViewPositionList.size(); i++) {
                    int position = recycleAdapter.headerViewPositionList.get(i);
                    View view = recyclerView.getChildAt(position);
                    view.getLocationInWindow(location);
                    if (location[1] > top) {
                        break;
                    } else {
                        title = recycleAdapter.data.get(position).getTitle();
                        index = i;
                    }
                }
                // selectedTitle is set before select(), so onTabSelected finds an equal title and
                // does not scroll back to the header.
                if (title != null && !title.equals(selectedTitle)) {
                    selectedTitle = title;
                    TabLayout.Tab tabAt = tabLayout.getTabAt(index);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                }
            }
        });
        // tabLayout is assigned after the scroll listener above, which reads it only when a scroll
        // event fires.
        tabLayout = findViewById(R.id.tablayout);
        for (ModulesPage modulesPage : modulesPages) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(modulesPage.pageTitle);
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
                if (!tab.getText().equals(selectedTitle)) {
                    // Targets the first item after the chosen page's header, or the header itself
                    // when no child follows it. Its top plus
                    // recyclerView's offset, minus the tab height, puts it just under the tab bar.
                    // The extra 2 px keeps the header above the line that the scroll listener
                    // tests, so that listener picks the same tab.
                    View view = recyclerView.getChildAt(recycleAdapter.headerViewPositionList.get(tab.getPosition()) + 1);
                    if (view == null) {
                        view = recyclerView.getChildAt(recycleAdapter.headerViewPositionList.get(tab.getPosition()));
                    }

                    int top = view.getTop();
                    if (tablayoutHeight == 0) {
                        tablayoutHeight = tabLayout.getMeasuredHeight();
                    }
                    // Recorded before scrollTo, so the scroll listener triggered by this scroll
                    // finds the same title and does not reselect a tab.
                    selectedTitle = tab.getText().toString();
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
        // Removing an item from the top grid clears the selected mark on the first function item
        // with the same title. Titles are the identity shared by the two lists, and a null item or
        // title is ignored.
        commonRecycleAdapter.setOnItemRemoveListener(new CommonRecycleAdapter.OnItemRemoveListener() {
            @Override
            public void remove(ModuleItem moduleItem) {
                try {
                    if (moduleItem != null && moduleItem.getTitle() != null) {
                        List<ModuleItem> data = recycleAdapter.data;
                        for (int i = 0; i < data.size(); i++) {
                            ModuleItem item = data.get(i);
                            if (item != null && item.getTitle() != null && moduleItem.getTitle().equals(item.getTitle())) {
                                item.setSelected(false);
                                break;
                            }
                        }
                        recycleAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Accepts an item only while the top grid holds fewer than five, so this path never grows
        // it past five. Returns true only when the item was added; otherwise it shows a tip and
        // returns false.
        recycleAdapter.setOnItemAddListener(new FunctionsRecycleAdapter.OnItemAddListener() {
            @Override
            public boolean add(ModuleItem moduleItem) {
                List<ModuleItem> data = commonRecycleAdapter.data;
                if (data != null && data.size() < 5) {
                    try {
                        data.add(moduleItem);
                        commonRecycleAdapter.notifyDataSetChanged();
                        moduleItem.setSelected(true);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Tip.show("首页最多添加5个应用");
                }
                return false;
            }
        });
        // Removes through List.remove(Object), so the match follows ModuleItem.equals. Returns
        // true even when nothing matched, and false only when the list is null or the removal
        // throws.
        recycleAdapter.setOnItemRemoveListener(new FunctionsRecycleAdapter.OnItemRemoveListener() {
            @Override
            public boolean remove(ModuleItem moduleItem) {
                List<ModuleItem> data = commonRecycleAdapter.data;
                if (data != null) {
                    try {
                        data.remove(moduleItem);
                        commonRecycleAdapter.notifyDataSetChanged();
                        moduleItem.setSelected(false);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Binds the top grid to the commonly used items and attaches DefaultItemTouchHelper, with a
     * callback that wraps the adapter, so touch gestures on this grid are handled through that
     * adapter.
     */
    private void initCommonlyUesdView(List<ModuleItem> moduleItems) {
        recyclerViewLastUse = findViewById(R.id.recyclerView_lase_use);
        commonRecycleAdapter = new CommonRecycleAdapter(this, moduleItems);
        recyclerViewLastUse.setAdapter(commonRecycleAdapter);
        commonGridLayoutManager = new FullGridLayoutManager(getActivity(), space);
        recyclerViewLastUse.setLayoutManager(commonGridLayoutManager);
        DefaultItemCallback callback = new DefaultItemCallback(commonRecycleAdapter);
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerViewLastUse);
    }

    /**
     * Sizes the top grid in whole rows of four: the row count is cnt divided by four, rounded up,
     * with zero counted as one. For example, a cnt of 5 gives 1 plus 1, so 2 rows and a height of
     * two itemWidth. Layout params change only when the row count differs from lastRow.
     */
    private void resetEditHeight(int cnt) {
        if (cnt == 0) {
            cnt = 1;
        }
        try {
            int row = cnt / 4 + (cnt % 4 > 0 ? 1 : 0);
            if (row <= 0) {
                row = 1;
            }
            if (lastRow != row) {
                lastRow = row;
                ViewGroup.LayoutParams layoutParams = recyclerViewLastUse.getLayoutParams();
                layoutParams.height = itemWidth * row;
                recyclerViewLastUse.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved list, or, when nothing is saved, a default of up to four permission-gated
     * entries plus the login entry, which the default always includes. Items whose comma-separated
     * permission string fails accessPermission are then dropped, and a non-empty result is written
     * back so the stored list matches what the user may open.
     */
    private List<ModuleItem> getCommonUsedModules() {
        List<ModuleItem> commonlyUsedList = Sp.getCommonlyUsed();
        if (commonlyUsedList == null || commonlyUsedList.size() <= 0) {
            commonlyUsedList = new ArrayList<>();
            if (MemberCache.accessPermission(PermissionKey.addNeedIssue))//待办事件 新增
                commonlyUsedList.add(new ModuleItem("ic_add_event", "新增事件", "event/newaddevent"));
            if (MemberCache.accessPermission(PermissionKey.needIssueListManagement))//待办事件 列表
                commonlyUsedList.add(new ModuleItem("daibanevent", "待办事件", "event/eventlist"));
            if (MemberCache.accessPermission(PermissionKey.threeKeyTaskManage))
                commonlyUsedList.add(new ModuleItem("task_list", "任务清单", "newtasklist/newtasklist"));
            if (MemberCache.accessPermission(PermissionKey.xiaofangCenterManagement))
                commonlyUsedList.add(new ModuleItem("firecontrol", "消防E通", "firecontrol/main"));
            commonlyUsedList.add(new ModuleItem("login_status", "登录情况", "main/loginsign"));
        }
        Iterator<ModuleItem> iterator = commonlyUsedList.iterator();
        while (iterator.hasNext()) {
            ModuleItem moduleItem = iterator.next();
            if (!TextUtils.isEmpty(moduleItem.getPermission())) {
                if (!accessPermission(moduleItem.getPermission().split(","))) {
                    iterator.remove();
                }
            }
        }
        // An empty result is not written back, so the store keeps its previous content in that
        // case.
        if (commonlyUsedList.size() != 0) {
            Sp.refreshCommonlyUsedData(commonlyUsedList);
        }
        return commonlyUsedList;
    }

    /**
     * True only when every key passes. Keys ending in Local are checked by LocalPermissionHelper
     * and the rest by MemberCache, and every check runs even after a failure because &= does not
     * short-circuit. For example, {"a", "bLocal"} needs MemberCache to grant a and
     * LocalPermissionHelper to grant bLocal; an empty array gives true.
     */
    public boolean accessPermission(String[] permissions) {
        boolean flag = true;
        for (String permission : permissions) {
            flag &= permission.endsWith("Local") ? LocalPermissionHelper.accessPermission(permission) : MemberCache.accessPermission(permission);
        }
        return flag;
    }

    /**
     * Inflates the menu whose menu_id_add item triggers post.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.common_menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            post();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves only when the top grid holds five or more items. An empty list, or one with one to
     * four items, shows a tip and keeps the screen open; for example, three chosen items stop at
     * the second check. On success it stores the list, posts CommonEvent on the default EventBus
     * for subscribers, and closes with the same animation pair the module list uses to open this
     * screen.
     */
    private void post() {
        List<ModuleItem> commonlyUsedList = commonRecycleAdapter.data;
        if (commonlyUsedList != null && commonlyUsedList.size() <= 0) {
            Tip.show("请添加常用功能！");
            return;
        }
        if (commonlyUsedList.size() > 0 && commonlyUsedList.size() < 5) {
            Tip.show("常用功能还未添加满哦");
            return;
        }
        Sp.refreshCommonlyUsedData(commonlyUsedList);
        EventBus.getDefault().post(new CommonEvent());
        finish();
        overridePendingTransition(R.anim.little_out_anim, R.anim.little_enter_anim);
    }

    /**
     * Lays out the function grid in four columns. Nested scrolling is off, so the outer
     * StickLayout does the scrolling and drives the listener set in initView.
     */
    private void initRecyclerView(List<ModulesPage> modulesPages) {
        recycleAdapter = new FunctionsRecycleAdapter(this, modulesPages);
        recyclerView.setAdapter(recycleAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // 标题行占满整行
                if (recycleAdapter.getItemViewType(i) == 1) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Reads the page config named modulelist_config. For each item it stamps the page title,
     * removes the item when its permission check fails, and marks it selected when a commonly used
     * item has the same title; that common item also receives the page title. The commons must be
     * loaded before this runs for those marks to appear.
     */
    private List<ModulesPage> getModulesPages(List<ModuleItem> commons) {
        List<ModulesPage> mainUiConfig = ModulesReader.readMap(this, "modulelist_config", "ModulesPage");
        for (ModulesPage page : mainUiConfig) {
            Iterator<ModuleItem> iterator = page.moduleItems.iterator();
            while (iterator.hasNext()) {
                ModuleItem moduleItem = iterator.next();
                moduleItem.setPageName(page.pageTitle);
                if (!TextUtils.isEmpty(moduleItem.getPermission())) {
                    if (!accessPermission(moduleItem.getPermission().split(","))) {
                        iterator.remove();
                    }
                }
                if (commons != null && commons.size() > 0) {
                    for (ModuleItem commonItem : commons) {
                        if (moduleItem.getTitle().equals(commonItem.getTitle())) {
                            moduleItem.setSelected(true);
                            commonItem.setPageName(page.pageTitle);
                        }
                    }
                }
            }
        }
        return mainUiConfig;
    }

    OnItemClickListener onItemClickListener;
    /**
     * Both stay zero until a listener first reads them, and are then reused for every later scroll
     * or tab change.
     */
    private int scrollViewTop;
    private int tablayoutHeight;
}
