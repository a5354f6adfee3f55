/*
 * Shows a paged, filterable list of population records for one module group and routes each row to
 * the add, detail, edit, logout and delete flows. Subclasses fill the module lists in initModules
 * and supply the permission hooks and dispatchData. onCreate resolves the current module from
 * intent extras or a router URI, picks its index, and installs an adapter. The adapter's
 * getNextPage merges fixed filters into the shared mSearchParams and asks PopulationApiHandle for
 * each page. Nothing is requested until informationTypeModule and selectOrg are both non-null. Row
 * clicks, the type and state pop-ups, search and back all change mSearchParams, populationType or
 * mAction before calling refresh.
 */
package com.aldelin.cmm.app.population.component;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.api.PopulationApiHandle;
import com.aldelin.cmm.app.population.realPopulation.overseas.IllegalFoundUnusualActivity;
import com.aldelin.cmm.app.population.realPopulation.overseas.OverSeaSelfInfo;
import com.aldelin.cmm.app.population.specialPopulation.release_people.ReleasePeopleEdit;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationModulesCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.cmm.lib.framework.member.publisharea.PublishArea;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.dialog.SelectDepartmentDialog;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.AutoLoadRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.KeySet;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人口信息列表基类
 */
public abstract class BasePopulationList extends BaseList implements View.OnClickListener,
        KeySet, OnOrgSelectedListener, OnItemClickListener, AutoLoadRecyclerView.SearchParamsResetListener {
    /**
     * Built once, the first time onPageLoaded sees more than one page, and reused after that. It
     * reads the page count from the mPageView tag rather than holding it itself.
     */
    private View.OnClickListener page_select_ClickListener;
    /**
     * Query parameters sent with every page request. getNextPage adds fixed filters to it and
     * doSearch adds name and ID keys. The entries stay until a type change, the back key past page
     * one, or resetSearchParam clears the map.
     */
    protected Map<String, String> mSearchParams = new HashMap<>();
    private GridPage<MPeople> gridPage;
    /**
     * Created once in onCreate and handed to dispatchData to fill. It is then attached to the
     * detail intent as "page_data", so the same bundle is reused for every detail page opened.
     */
    private Bundle mData;
    /**
     * Created lazily by showSelectStateWindow with the four expiry-state labels. The same window
     * is shown again on later taps.
     */
    private DownSelectPopupWindow statePopupWindow;
    private List<String> stateList;
    private LinearLayout populationStateLL;
    private TextView populationStateText, populationTypeText;
    private LinearLayout popualtionTypeLL, populationSelectLL;
    /**
     * Module names for the current group. The code indexes this list and titles with the same
     * position (populationType), so both must keep the same order and length. The base initModules
     * leaves both empty.
     */
    private List<String> mModuleArray;
    private HashMap<String, String> mSpecialRP = new HashMap<String, String>();
    protected LRecyclerView mListView = null;
    protected RecyclerViewAdapter<PopulationViewHolder, MPeople> mAdapter = null;
    /**
     * Set to Add, Edit, View or Search just before each flow starts. It is forwarded as the
     * "action" extra, so it must be assigned before the intent is built.
     */
    protected Action mAction = Action.View;
    /**
     * Becomes true in onActivityResult when a detail page returns RESULT_OK or an add flow returns
     * RESULT_CANCELED.
     */
    protected boolean isRefresh = false;
    /**
     * Module group name, defaulting to "实有人口". setTaskType acts only when it is "特殊人群". It is also
     * forwarded to the add and detail screens.
     */
    protected String moduleName = "实有人口";
    /**
     * Index of the current type in mModuleArray and titles. It stays 0 when mCurrentModule is
     * empty or not found in the list.
     */
    protected int populationType;
    private String population = null;
    /**
     * Stays -1 until the user picks from the type pop-up. putDataForNextPage forwards "typeName"
     * only after a pick, while add forwards the value even when it is -1.
     */
    private int selectTypePosition = -1;
    /**
     * Integer tag of the last clicked view, used as the adapter position for row buttons. It is -2
     * when the tag is missing or not an Integer.
     */
    private int pos;
    /**
     * mDeath and mLogout are copied from the clicked row before getPeopleDetail runs.
     * putDataForNextPage then forwards them to the next screen.
     */
    private boolean mDeath;
    protected TaskType mTaskType = TaskType.Drug;
    private String mLogout;
    /**
     * When true, every newly created row hides its edit button and "isallsearch" is sent as
     * "true". Otherwise that extra is an empty string.
     */
    private boolean isAllSearch;

    protected List<String> titles;
    private DownSelectPopupWindow mPopSelectOrg;
    /**
     * Name of the module currently listed. It comes from the "currentModule" extra or the router
     * "from" query, and changes when changeModule accepts a new module.
     */
    protected String mCurrentModule;
    protected PopulationApiHandle mPopulationHandle;
    protected SelectDepartmentDialog selectDepartmentDialog;
    /**
     * Module descriptor from InformationModulesCache. The detail key, delete key, editor class and
     * tag-name getters all dereference it, and getNextPage skips the request while it is null.
     */
    protected InformationTypeModule informationTypeModule;
    protected DataDictionaryCache dataDictionaryCache;
    /**
     * Organization used both as the list filter and as the owner of new records. It starts as the
     * member's current organization, or stays null when no user is cached.
     */
    protected Organization selectOrg;
    protected TextView population_select;

    //from哪个模块 比如戒毒管理 矫正决策
    protected int fromWhereState = 0;


    /**
     * The steps run in a fixed order. Module resolution comes before initModules, which comes
     * before the index lookup, so the lists exist when searched. The adapter is attached last, so
     * page loads see the final populationType and fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPopulationHandle = new PopulationApiHandle(this);
        dataDictionaryCache = DataDictionaryCache.getInstance();
        mData = new Bundle();
        // Without a cached user, selectOrg stays null. getNextPage then requests nothing and add
        // reports the organization error.
        if (MemberCache.getInstance().userNotEmpty()) {
            selectOrg = MemberCache.getInstance().getMember().getCurrentOrganization();
        } else {
            Tip.show("当前用户信息为空");
        }
        populationTypeText = (TextView) findViewById(R.id.population_type);
        populationStateText = (TextView) findViewById(R.id.population_state);
        popualtionTypeLL = (LinearLayout) findViewById(R.id.population_type_ll);
        populationStateLL = (LinearLayout) findViewById(R.id.population_state_ll);
        populationSelectLL = (LinearLayout) findViewById(R.id.population_select_ll);
        // An explicit "moduleName" extra wins, with "currentModule" optional. Otherwise the router
        // URI's "from" parameter names the module, and isRealPeople maps it to its group.
        if (getIntent().hasExtra("moduleName")) {
            moduleName = getIntent().hasExtra("moduleName") ? getIntent().getStringExtra("moduleName") : "实有人口";
            if (getIntent().hasExtra("currentModule")) {
                mCurrentModule = getIntent().getStringExtra("currentModule");
            }
        } else {
            Uri data = TQRouter.getUri(this);
            if (data != null) {
                mCurrentModule = data.getQueryParameter("from");
                moduleName = isRealPeople(mCurrentModule);
            } else {
                moduleName = "实有人口";
            }
        }
        // Defaults to 0. Value 1 adds the mental-patient and drug-control filters and changes org
        // selection. Value 2 adds the overseas expiry-state filter and, for overseas lists, shows
        // the state selector.
        fromWhereState = getIntent().getIntExtra("keyFromWhereState", 0);
        setTitle(mCurrentModule);
        // Subclasses override initModules to fill mModuleArray and titles for this group. The
        // lookup below only finds a match after that happens.
        initModules(moduleName);


        // In the overseas expiry view the type selector is hidden and the state selector shown
        // instead. Its label "全部类型" matches stateSelectPos 0, which sends an empty expiry filter.
        if (fromWhereState == 2 && "境外人员".equals(mCurrentModule)) {
            popualtionTypeLL.setVisibility(View.GONE);
            populationStateLL.setVisibility(View.VISIBLE);
            populationStateText.setText("全部类型");
        }

        // Linear search for the current module's index. For example, with ["户籍人口", "流动人口", "境外人员"]
        // and mCurrentModule "境外人员", populationType becomes 2. With no match it keeps its earlier
        // value.
        if (!TextUtils.isEmpty(mCurrentModule)) {
            for (int i = 0; i < mModuleArray.size(); i++) {
                if (mCurrentModule.equals(mModuleArray.get(i))) {
                    populationType = i;
                    break;
                }
            }
        }

        // population is null when the module list is empty, so getPopulation can return null.
        population = mModuleArray.size() > 0 ? getmModuleArray().get(populationType) : null;
        popualtionTypeLL.setOnClickListener(this);
        populationStateLL.setOnClickListener(this);
        populationSelectLL.setOnClickListener(this);
        mListView = (LRecyclerView) findViewById(R.id.sgb_base_list);

        population_select = (TextView) findViewById(R.id.population_select);
        population_select.setVisibility(View.VISIBLE);
        // The label initially shows the user's own organization name, not that of selectOrg.
        if (MemberCache.getInstance().userNotEmpty()) {
            population_select.setText(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());

        }
        population_select.setOnClickListener(this);
        // Giving this view an Integer tag lets onClick's cast succeed. The organization-selector
        // branch does not use the resulting pos.
        population_select.setTag(1);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        // The activity itself handles row clicks, search-parameter resets from the list, and
        // page-loaded callbacks that drive the count and page labels.
        mListView.getAdapter().setmOnItemClickListener(this);
        mListView.addSearchParamsResetListener(this);
        mListView.addPageLoadCallback(this);
    }

    protected List<String> getTitles() {
        return titles;
    }

    protected String getPopulation() {
        return population;
    }

    /**
     * Switches only when the cache returns a module that is non-null and different from the
     * current one. It then invalidates the options menu, so permission-based visibility is
     * re-checked, and refreshes the list. Choosing the module already shown triggers no reload.
     */
    private void changeModule(int type) {
        String currentModule = mModuleArray.get(type);
        InformationTypeModule currentInformationModule = InformationModulesCache.getModule(this, currentModule);
        if (informationTypeModule != currentInformationModule && currentInformationModule != null) {
            informationTypeModule = currentInformationModule;
            mCurrentModule = currentModule;
            invalidateOptionsMenu();
            refresh();
        }
    }

    /**
     * Maps a sub-module name to its group. For example "流动人口" maps to "实有人口" and "刑释人员" to "特殊人群".
     * Any name not listed also falls back to "实有人口".
     */
    private String isRealPeople(String currentRp) {
        switch (currentRp) {
            case "户籍人口":
            case "未落户人口":
            case "流动人口":
            case "境外人员":
                return "实有人口";
            case "重点上访人员":
                return "重点上访人员";
            case "吸毒人员":
            case "社区服刑人员":
            case "刑释人员":
            case "严重精神障碍患者":
            case "其他人重点人员":
            case "艾滋病危险人员":
            case "特殊人群":
            case "严重精神障碍患者(新)":
                return "特殊人群";
            case "重点青少年":
                return "重点青少年";
            default:
                return "实有人口";
        }
    }

    /**
     * Subclasses may override this, but the base adapter is what applies the module-specific
     * filters and forwards binding to bindData.
     */
    protected RecyclerViewAdapter<PopulationViewHolder, MPeople> initAdapter() {
        return new RecyclerViewAdapter<PopulationViewHolder, MPeople>() {

            @Override
            public void getNextPage(int pageIndex, Observer<GridPage<MPeople>> observer) {
                if (informationTypeModule != null && selectOrg != null) {
                    // The type name is read from titles at populationType, so titles must already
                    // be filled.
                    if (fromWhereState == 1 && "严重精神障碍患者(新)".equals(titles.get(populationType))) {
                        mSearchParams.put("searchCondition.isIncorporatEmanage", "true");
                        mSearchParams.put("searchCondition.dataConfigured", "true");
                    }

                    // Drug lists use the searchNewDruggyVo prefix and all other lists use
                    // searchCondition. doSearch picks its keys with the same rule, so both sets of
                    // filters land on the same request object.
                    if (isDrug()) {
                        //戒毒管理 管控期人员
                        if (fromWhereState == 1) {
                            mSearchParams.put("searchNewDruggyVo.druggyCurrentStateChildren.id", "7823");
                        }
                        mSearchParams.put("searchNewDruggyVo.isEmphasis", "0");
                        mSearchParams.put("searchNewDruggyVo.isDeath", "0");
                    } else {
                        mSearchParams.put("searchCondition.isEmphasis", "0");
                    }
                    //境外人员到期状态 1已到期,2即将到期,3未到期
                    if (fromWhereState == 2) {
                        // stateSelectPos 0 sends an empty value, meaning no expiry filter.
                        // Otherwise it sends the pop-up position, so picking "即将到期" (position 2)
                        // sends "2", matching the codes in the comment above.
                        mSearchParams.put("searchOverseaPersonnelVo.expirationState", "" + (stateSelectPos != 0 ? stateSelectPos : ""));

                    }
                    // The final flag is true only when the module tag equals the
                    // handicapped-module key string.
                    mPopulationHandle.getPeopleList(String.valueOf(pageIndex), getModuleTagName(),
                            fromWhereState, selectOrg.getId().toString(), mSearchParams, observer, getModuleTagName().equals(getString(R.string.information_module_handicapped_key_module)));
                }
            }

            // Edit and visit-count visibility is decided once per created holder from the
            // permission hooks. A change in permissions only shows on newly created rows.
            @Override
            public PopulationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PopulationViewHolder holder = new PopulationViewHolder(getLayoutInflater().inflate(
                        R.layout.visit_population_list_item, parent, false));
                setDefaultItemClickListener(holder);
                if (hasEditPermission()) {
                    holder.btn_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_edit.setVisibility(View.GONE);
                }
                if (hasInterviewPermission()) {
                    holder.visitRecordCountTv.setVisibility(View.VISIBLE);
                    holder.levedVisitNum.setVisibility(View.VISIBLE);
                } else {
                    holder.visitRecordCountTv.setVisibility(View.GONE);
                    holder.levedVisitNum.setVisibility(View.GONE);
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(PopulationViewHolder holder, int position) {
                // The row's MPeople and position are handed to the bindData hook, which subclasses
                // override to fill the row.
                bindData(holder, mAdapter.getItem(position), position);
            }
        };
    }


    protected abstract Integer getModuleArrayRes();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_popualtion_id_search) {
            search();
        } else if (id == R.id.menu_population_id_add) {
            if (MemberCache.getInstance().userNotEmpty() &&
                    MemberCache.getInstance().getMember().getUser() != null &&
                    MemberCache.getInstance().getMember().getUser().getOrganization() != null &&
                    MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel() != null &&
                    MemberCache.getInstance().getMember().getUser().getOrganization().getOrgLevel().getId() == 197) {
                List<Organization> childOrgList = MemberCache.getInstance().getMember().getChildOrgList();
                if (childOrgList != null && childOrgList.size() == 1) {
                    selectOrg = childOrgList.get(0);
                }
            }
            if (selectOrg != null) {
                add();
            } else {
                Tip.show(R.string.error_population_org);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_population_add_search_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_population_id_add).setVisible(this.hasAddPermission());
        menu.findItem(R.id.menu_popualtion_id_search).setVisible(this.hasSearchPermission());
        return true;
    }

    /**
     * 新增操作
     */
    @Override
    public void add() {
        mAction = Action.Add;
        if (isGridMember()) {
                // This test reads mCurrentModule, while isOverSeas and isUnSettledPeople below
                // read titles at populationType.
                if ("吸毒人员".equals(mCurrentModule) || "严重精神障碍患者(新)".equals(mCurrentModule)) {
                    Intent intent = TQRouter.getIntentOfUri("newcommon/verify_id_card", getActivity());
                    intent.putExtra("moduleName", mCurrentModule);
                    intent.putExtra("selectOrganiztion", selectOrg);
                    startActivityForResult(intent, 291);
                    return;
                }

            Intent intent = new Intent();
            intent.putExtra("identify", getModuleTagName());
            intent.putExtra("isFromPopulation", true);
            intent.putExtra("action", mAction);
            Class<?> targetClass;
            if (isOverSeas()) {
                targetClass = OverSeaSelfInfo.class;
            } else if (isUnSettledPeople()) {
                targetClass = PopulationSelfInfo.class;
                intent.putExtra("isUnsettledPeople", true);
            } else {//辅助校验身份证
                targetClass = InputIdNumActivity.class;
                intent.putExtra("targetClass", PopulationSelfInfo.class);
            }
            intent.putExtra("typeName", selectTypePosition);
            intent.setClass(this, targetClass);
            intent.putExtra("isAddFirstJump", true);
            intent.putExtra("selectOrganiztion", selectOrg);
            intent.putExtra("isGridMember", isGridMember());
            intent.putExtra("moduleName", moduleName);
            startActivityForResult(intent, 291);
        } else {
            Tip.show(R.string.error_population_org);
        }
    }


    //吸毒人员与严重精神障碍患者(新)跳转到新的详情页
    public void intentDetail(TaskType taskType, String populationId, int interviewCount, MPeople people) {
        Intent intent = null;
        if (getModuleType() == PopulationModuleType.DrugUsers || getModuleType() == PopulationModuleType.DrugUsersNew) {
            intent = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=" + populationId, this);
        } else if (getModuleType() == PopulationModuleType.MentalPatientNew) {
            intent = TQRouter.getIntentOfUri("newpopulation/mental_patient?populationId=" + populationId, this);
            intent.putExtra("fromWhereState", "keyFromWhereState");
            intent.putExtra("item_object", people);
        }

        if (intent != null) {
            intent.putExtra("action", mAction);
            intent.putExtra("taskType", taskType);
            intent.putExtra("populationId", populationId);
            intent.putExtra("interviewCount", interviewCount);
            startActivityForResult(intent, 291);
        }

    }


    /**
     * Grid-member level means the selected organization's level has internal id 0. It is false
     * when no organization or level is set.
     */
    private boolean isGridMember() {
        if (selectOrg != null) {
            return selectOrg.getOrgLevel() != null
                    && selectOrg.getOrgLevel().getInternalId() == 0;
        } else {
            return false;
        }
    }

    @Override
    public void onSelected(Organization organization) {
        if (organization != null) {
            selectOrg(organization);
        }
    }

    /**
     * Receives the raw detail response and the target intent and fills mData. Returning false
     * makes the caller show "parse error" and open nothing.
     */
    protected abstract boolean dispatchData(String result, Intent intent, Bundle mData);

    /**
     * This test and the two below compare the title at populationType, so they are only meaningful
     * once titles is filled.
     */
    protected boolean isOverSeas() {
        return "境外人员".equals(titles.get(populationType));
    }

    protected boolean isDrug() {
        return "吸毒人员".equals(titles.get(populationType)) || "吸毒人员新".equals(titles.get(populationType));
    }

    protected boolean isUnSettledPeople() {
        return "未落户人口".equals(titles.get(populationType));
    }

    /**
     * 查询操作
     */
    @Override
    public void search() {
        showSearchDialog();
        mAction = Action.Search;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mListView.getCurrentPage() > 1) {
            mSearchParams.clear();
            refresh();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取人口类型 对应的 详情 Action 资源
     */
    protected int getDetailActionKey() {
        return informationTypeModule.getDetailActionRes();
    }

    /**
     * 获取人口模块类型
     */
    protected PopulationModuleType getModuleType() {
        // The cast assumes the cached module reports a PopulationModuleType. getPeopleDetail
        // compares the result against those constants.
        return (PopulationModuleType) informationTypeModule.getModuleType();
    }

    /**
     * 获取人口类型 用来请求详情参数的key
     */
    private String getDetailRequestKey() {
        // Overseas records are looked up by "overseaPersonnel.id" and every other type by
        // "population.id". The same key is forwarded as "extra_data".
        return "境外人员".equals(titles.get(populationType)) ? "overseaPersonnel.id" : "population.id";
    }

    /**
     * 获取人口详情
     */
    public void getPeopleDetail(String id, final boolean isReleasePeople, final int interviewCount, final MPeople people) {
        if (getModuleType() == PopulationModuleType.DrugUsers || getModuleType() == PopulationModuleType.DrugUsersNew || getModuleType() == PopulationModuleType.MentalPatientNew) {
            intentDetail(mTaskType, id, interviewCount, people);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(getDetailRequestKey(), id);
            mPopulationHandle.populaitonHanle(params, getModuleType(), Action.View, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // Released-person flows open ReleasePeopleEdit, and all others open the
                    // module's editor class.
                    Intent intent = new Intent(mActivity, isReleasePeople ? ReleasePeopleEdit.class : getBaseEditorActivity());
                    if (getModuleType() == PopulationModuleType.MentalPatientNew) {
                        // For the new mental-patient type the activity class is looked up by name.
                        // If the lookup fails, the intent keeps the target chosen above.
                        try {
                            Class activityClass = Class.forName("com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientActivity");
                            intent = new Intent(mActivity, activityClass);
                            intent.putExtra("fromWhereState", "keyFromWhereState");
                            intent.putExtra("item_object", people);
                            intent.putExtra("info", s);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                    putDataForNextPage(intent);
                    if (isReleasePeople) {
                        intent.putExtra("correction_to_release ", true);
                    }
                    // dispatchData fills mData from the response. Only on success are the bundle
                    // and the "populationId" flag attached and the page started.
                    if (dispatchData(s, intent, mData)) {
                        intent.putExtra("page_data", mData);
                        // Here "populationId" is a boolean, true only for the "实有人口" group when
                        // the type is not overseas.
                        intent.putExtra("populationId", ("实有人口".equals(moduleName) && !"境外人员".equals(titles.get(populationType))) ? true : false);
                        startActivityForResult(intent, 1);
                    } else {
                        Tip.show("parse error", false);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Copies the state captured at the click into the intent: death and logout flags, detail key,
     * action, module tag and group. "typeName" is added only after the user has picked a type.
     */
    private void putDataForNextPage(Intent intent) {
        intent.putExtra("death", mDeath);
        intent.putExtra("logout", mLogout);
        intent.putExtra("extra_data", getDetailRequestKey());
        intent.putExtra("action", mAction);
        intent.putExtra("identify", getModuleTagName());
        if (selectTypePosition != -1)
            intent.putExtra("typeName", selectTypePosition);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("isallsearch", isAllSearch ? "true" : "");
    }

    /**
     * 删除操作
     */
    @Override
    public void delete() {
    }

    /**
     * 获取 删除操作的请求 key
     */
    Integer getDeleteKey() {
        return informationTypeModule.getDeleteRes();
    }

    /**
     * 获取人口模块的添加修改 Activity
     */
    protected Class<?> getBaseEditorActivity() {
        return informationTypeModule.getTargetClass();
    }

    /**
     * 获取人口类型 对应的 Tag 标志资源
     */
    protected String getModuleTagName() {
        // Resolves the module's key string resource. It is used as the list request's module tag,
        // the "identify" extra and the logout populationType.
        return getResources().getString(informationTypeModule.getModuleKeyRes());
    }

    /**
     * 获取服务记录 Tag 标志资源
     */
    protected String getServiceRecordTagKey() {
        return getResources().getString(informationTypeModule.getSerciceRecordTagKeyRes());
    }


    /**
     * The logout date is prefilled with today's date and locked. Only the reason is editable, and
     * an empty reason shows an error instead of submitting.
     */
    private void showLogoutDialog(final String id) {
        String nowDate = TimeUtils.getSimpleDate();
        View view = LayoutInflater.from(this).inflate(R.layout.population_logout, null);
        final EditItemBox timeET = (EditItemBox) view.findViewById(R.id.ap_logout_time);
        final EditItemBox reasonET = (EditItemBox) view.findViewById(R.id.ap_logout_reason);
        timeET.setEnabled(false);
        timeET.setText(nowDate);

        new MaterialDialog.Builder(this)
                .setTitle(R.string.logout)
                .setCancelable(true)
                .setContentView(view)
                .setPositiveButton(R.string.population_confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String time = timeET.getText();
                        String reason = reasonET.getText();
                        if (reason.isEmpty()) {
                            Tip.show(R.string.population_error_logoutreason, false);
                            return true;
                        } else {
                            doLogout(time, reason, id);
                            return false;
                        }
                    }
                })
                .setNegativeButton(R.string.population_cancel, null)
                .create()
                .show();
    }

    /**
     * orgId comes from the user's own organization, not from selectOrg, and is empty when no user
     * is cached. The list reloads and a success tip shows only when the response string is exactly
     * "true".
     */
    private void doLogout(String time, String reason, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("population.logoutDetail.logoutDate", time);
        params.put("population.logoutDetail.logoutReason", reason);
        params.put("population.logoutDetail.logout", "1");
        params.put("populationIds", id);
        params.put("orgId", MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getOrganization().getId() + "" : "");
        params.put("populationType", getModuleTagName());
        mPopulationHandle.logout(params, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String aBoolean) {
                if ("true".equals(aBoolean)) {
                    refresh();
                    Tip.show(R.string.processingSuccess);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected Observer getModuleObserver(boolean isHandler) {
        return null;
    }


    /**
     * 显示查询条件弹出框
     */
    private void showSearchDialog() {
        View view = getLayoutInflater().inflate(R.layout.population_search, null);
        final EditItemBox nameET = (EditItemBox) view.findViewById(R.id.ap_search_name);
        final EditItemBox idCardNoET = (EditItemBox) view.findViewById(R.id.ap_search_idcard);

        if (isOverSeas()) {
            idCardNoET.setTitle("证件号");
            nameET.setTitle("英文名");
        }

        new MaterialDialog.Builder(this)
                .setTitle(R.string.population_search)
                .setCancelable(true)
                .setContentView(view)
                .setPositiveButton(R.string.population_search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = nameET.getText();
                        String idcard = idCardNoET.getText();
                        doSearch(name, idcard);
                        return false;
                    }
                })
                .setNegativeButton(R.string.population_cancel, null)
                .create()
                .show();
    }

    /**
     * Picks the key prefix by type: for overseas, the English name and certificate number; for
     * drug, searchNewDruggyVo; otherwise, searchCondition. For example, a drug search puts
     * "searchNewDruggyVo.name". Empty inputs are still stored as empty values before refresh.
     */
    private void doSearch(String name, String cardNo) {
        String overseas_key_english_name = isOverSeas() ? "searchOverseaPersonnelVo.englishName" :
                (isDrug() ? "searchNewDruggyVo.name" : "searchCondition.name");
        String overseas_key_card_no = isOverSeas() ? "searchOverseaPersonnelVo.certificateNo" :
                (isDrug() ? "searchNewDruggyVo.idCardNo" : "searchCondition.idCardNo");
        mSearchParams.put(overseas_key_english_name, name);
        mSearchParams.put(overseas_key_card_no, cardNo);
        refresh();
    }

    @Override
    public void onClick(View v) {
        try {
            pos = (Integer) v.getTag();
        } catch (Exception exception) {
            exception.printStackTrace();
            pos = -2;
        }

        int id = v.getId();
        if (id == R.id.btn_service) {
            getServiceRecord(pos);
        } else if (id == R.id.btn_edit) {
            mAction = Action.Edit;
            MPeople mPeople = mAdapter.getItem(pos);
            String peopleId = String.valueOf(mPeople.getId());
            mDeath = mPeople.isDeath();
            mLogout = String.valueOf(mPeople.getLogOut());
            getPeopleDetail(peopleId, false, mPeople.getInterviewCount(), mPeople);
        } else if (id == R.id.btn_delete) {
            HashMap<String, String> params = new HashMap<>();
            MPeople mPeople = (MPeople) mAdapter.getItem(pos);
            params.put("populationIds", "" + mPeople.getId());
            showDeleteDialog(params);
        } else if (id == R.id.btn_found_illegal) {
            MPeople current = (MPeople) mAdapter.getItem(pos);
            Intent intent = new Intent(this, IllegalFoundUnusualActivity.class);
            intent.putExtra("population", current);
            startActivity(intent);
        } else if (id == R.id.btn_logout) {
            MPeople mPeople = (MPeople) mAdapter.getItem(pos);
            showLogoutDialog("" + mPeople.getId());
        } else if (id == R.id.btn_operation) {
            final MPeople mPeople = (MPeople) mAdapter.getItem(pos);
            // Only the first operation entry acts. It opens the detail flow as a released-person
            // edit, so the editor target becomes ReleasePeopleEdit.
            String[] array = getResources().getStringArray(R.array.operation);
            new MaterialDialog.Builder(this)
                    .setTitle("请选择你想要的操作")
                    .setItems(array, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                mAction = Action.Edit;
                                String peopleId = String.valueOf(mPeople.getId());
                                mDeath = mPeople.isDeath();
                                mLogout = String.valueOf(mPeople.getLogOut());
                                getPeopleDetail(peopleId, true, mPeople.getInterviewCount(), mPeople);
                            }
                            return false;
                        }
                    }).create().show();
        } else if (id == R.id.population_select_ll || id == R.id.population_select) {
            // When fromWhereState is 1 and the user's organization is a functional department, the
            // selector is opened on the task-organization endpoint. Otherwise it uses the default
            // selector. In both cases this activity receives the choice.
            startActivity(fromWhereState == 1 && MemberCache.getInstance().getMember().getUser().getOrganization().isFunctionDepartment() ? SelectOrgActivity.getIntent(this, true, null, "newTaskList", "/mobile/organizationMobileManage/findTaskOrganizationsByParentId.action", this) : SelectOrgActivity.getIntent(this, true, this));
        } else if (id == R.id.population_type || id == R.id.population_type_ll) {
            showSelectPopulationBigType(R.id.population_type_ll);
        } else if (id == R.id.population_state_ll || id == R.id.population_state) {
            showSelectStateWindow();
        } else if (id == R.id.visit_record_count || id == R.id.visit_record_sign) {
            goToVisitRecordListActivity(pos);
        }
    }

    protected void selectOrg(Organization selectOrg) {

    }

    //境外人员 列表 到期状态
    private int stateSelectPos = 0;

    /**
     * The list and window are built on first use only. Picking the already-selected state does
     * nothing. Any other pick updates the label and reloads, and getNextPage then sends the new
     * expiry code.
     */
    private void showSelectStateWindow() {
        if (stateList == null) {
            stateList = new ArrayList<>();
            stateList.add("全部类型");
            stateList.add("已到期");
            stateList.add("即将到期");
            stateList.add("未到期");
        }
        if (statePopupWindow == null) {
            statePopupWindow = new DownSelectPopupWindow(this, stateList, stateSelectPos);
            statePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> listView, View convertView, int position, long id) {
                    if (stateSelectPos == position) {
                        return;
                    }
                    stateSelectPos = position;
                    populationStateText.setText(stateList.get(stateSelectPos));
                    refresh();
                }
            });
        }
        statePopupWindow.showUnderView(R.id.population_state_ll);
    }

    /**
     * The window is built once, listing titles, with populationType as the initial selection. A
     * pick clears the search, updates the index and task type, and calls changeModule, which
     * reloads only if the module really changes. The label and title come from mModuleArray at the
     * same position.
     */
    private void showSelectPopulationBigType(int popSelectPos) {
        if (mModuleArray != null && mModuleArray.size() > 0) {
            if (mPopSelectOrg == null) {
                mPopSelectOrg = new DownSelectPopupWindow(this, titles, populationType);
                mPopSelectOrg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> listView, View convertView, int position, long id) {
                        populationTypeText.setText(mModuleArray.get(position));
                        populationType = position;
                        selectTypePosition = position;
                        mSearchParams.clear();
                        setTaskType(position);
                        changeModule(position);
                        listView.setSelection(position);
                        setTitle(mModuleArray.get(position));
                    }
                });
            }
            mPopSelectOrg.showUnderView(popSelectPos);
        }
    }

    /**
     * Acts only in the "特殊人群" group. A module name not listed leaves mTaskType unchanged, and the
     * task type is passed to intentDetail.
     */
    protected void setTaskType(int position) {
        if ("特殊人群".equals(moduleName)) {
            String current = mModuleArray.get(position);
            switch (current) {
                case "吸毒人员":
                    mTaskType = TaskType.Drug;
                    break;
                case "严重精神障碍患者":
                    mTaskType = TaskType.MentalPatient;
                    break;
                case "社区服刑人员":
                    mTaskType = TaskType.CommunityCorrection;
                    break;
                case "刑释人员":
                    mTaskType = TaskType.Releases;
                    break;
                case "严重精神障碍患者(新)":
                    mTaskType = TaskType.MentalPatientNew;
                    break;
            }
        }
    }

    /**
     * Same mapping as the position overload, but keyed directly by module name.
     */
    protected void setTaskType(String module) {
        if ("特殊人群".equals(moduleName)) {
            switch (module) {
                case "吸毒人员":
                    mTaskType = TaskType.Drug;
                    break;
                case "严重精神障碍患者":
                    mTaskType = TaskType.MentalPatient;
                    break;
                case "社区服刑人员":
                    mTaskType = TaskType.CommunityCorrection;
                    break;
                case "刑释人员":
                    mTaskType = TaskType.Releases;
                    break;
                case "严重精神障碍患者(新)":
                    mTaskType = TaskType.MentalPatientNew;
            }
        }
    }

    /**
     * Any chosen degree only triggers refresh. The choice itself is not stored or sent.
     */
    private void showAttationDegreeType() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .setCancelable(true);
        builder.setItems(getResources().getStringArray(R.array.population_attation_degree),
                new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        refresh();
                        return false;
                    }
                });
        builder.create().show();
    }

    /**
     * The permission check runs when the user confirms, not when the dialog opens. The list
     * reloads only when the server returns "true".
     */
    private void showDeleteDialog(final HashMap<String, String> params) {
        new MaterialDialog.Builder(this)
                .setTitle("系统退出提示")
                .setMessage("您确定要删除吗？")
                .setPositiveButton(R.string.population_confirm, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        if (getDeleteKey() == null) {
                            Tip.show("没有权限，无法删除.", false);
                        } else {
                            mPopulationHandle.populaitonHanle(params, getModuleType(), Action.Delete, new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String aBoolean) {
                                    if ("true".equals(aBoolean)) {
                                        refresh();
                                        Tip.show(R.string.processingSuccess);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        return false;
                    }
                })
                .setNegativeButton(R.string.population_cancel, null)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1 && resultCode == RESULT_OK) || (requestCode == 291 && resultCode == RESULT_CANCELED)) {
            isRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("routerType") && "0".equals(getIntent().getStringExtra("routerType"))) {
            TQRouter.openUri("main/home", this);
        }
        this.finish();
        super.onBackPressed();
    }

    /**
     * The permission hooks below all deny by default. Subclasses override them to show menu items,
     * the edit and visit views, and row detail access.
     */
    protected boolean hasAddPermission() {
        return false;
    }

    protected boolean hasSearchPermission() {
        return false;
    }

    protected boolean hasViewPermission() {
        return false;
    }

    protected boolean hasEditPermission() {
        return false;
    }

    /**
     * 有访谈权限
     */
    protected boolean hasInterviewPermission() {
        return false;
    }

    @Override
    public void onPageLoaded(GridPage page, List list) {
        int currentPageCount = list != null ? list.size() : 0;
        int totalCount = (int) (page != null ? page.getRecords() : 0);
        int totalPage = (int) (page != null ? page.getTotal() : 0);
        if (getCountDescription() == null) {
            mCountView.setVisibility(View.INVISIBLE);
            mPageView.setVisibility(View.INVISIBLE);
        } else {
            mCountView.setVisibility(View.VISIBLE);
            mCountView.setText(getCountDescription() + ":"
                    + currentPageCount + "/" + totalCount);
            mPageView.setVisibility(View.VISIBLE);
            mPageView.setText(
                    (mListView.getCurrentPage() > totalPage ? totalPage : mListView
                            .getCurrentPage()) + "/" + totalPage + "页");
        }
        // With more than one page, tapping the page label offers pages 1 to totalPage, and the tag
        // stores that count. Entry index 2 means page 3, which is passed zero-based as
        // refreshAndClear(2, true). With one page or none the label is not clickable.
        if (totalPage > 1) {
            if (page_select_ClickListener == null) {
                page_select_ClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int maxPage = (int) mPageView.getTag();
                        String[] pageS = new String[maxPage];
                        for (int i = 0; i < maxPage; i++) {
                            pageS[i] = (i + 1) + "";
                        }
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(
                                BasePopulationList.this);
                        builder.setTitle("请选择页数");
                        builder.setItems(pageS, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                try {
                                    int pageMax = (int) mPageView.getTag();
                                    Integer page = which + 1;
                                    if (page > pageMax || page <= 0) {
                                        Tip.show("请输入正确页数", false);
                                        return true;
                                    } else {
                                        mListView.refreshAndClear(page - 1, true);
                                        return false;
                                    }

                                } catch (NumberFormatException exception) {
                                    Tip.show("请输入正确页数", false);
                                    return true;
                                }
                            }
                        });
                        builder.create().show();
                    }
                };
            }
            mPageView.setOnClickListener(page_select_ClickListener);
            mPageView.setTag(totalPage);
        } else {
            mPageView.setOnClickListener(null);
        }
    }

    /**
     * The base version only creates empty lists. Subclasses call or replace it to fill
     * mModuleArray and titles for the given group.
     */
    protected void initModules(String moduleName) {
        mModuleArray = new ArrayList<>();
        titles = new ArrayList<>();
    }

    protected TextView getPopulationTypeText() {
        return populationTypeText;
    }

    protected LinearLayout getPopualtionTypeLL() {
        return popualtionTypeLL;
    }

    protected List<String> getmModuleArray() {
        return mModuleArray;
    }

    public String getmCurrentModule() {
        return mCurrentModule;
    }

    protected String getModuleName() {
        return moduleName;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * Opening a row as View needs view permission. Otherwise an error tip is shown. The row's
     * death and logout flags are recorded first so putDataForNextPage can forward them.
     */
    @Override
    public void onItemClick(View view, int position) {
        MPeople people = mAdapter.getItem(position);
        if (hasViewPermission()) {
            mAction = Action.View;
            String peopleId = String.valueOf(people.getId());
            mDeath = people.isDeath();
            mLogout = String.valueOf(people.getLogOut());
            getPeopleDetail(peopleId, false, people.getInterviewCount(), people);
        } else {
            Tip.show(R.string.error_view);
        }

    }

    /**
     * 根据position获取服务记录的跳转实体项
     */
    protected void getServiceRecord(int pos) {
    }

    /**
     * 跳转访谈记录列表
     */
    protected void goToVisitRecordListActivity(int pos) {
    }

    /**
     * 如果有特殊操作可以重写该方法进行操作
     */
    protected void bindData(PopulationViewHolder holder, MPeople population, int position) {

    }

    /**
     * Holds one row's views and sends every button click to the activity's onClick. The
     * constructor sets default visibility: delete, found-illegal, logout and visit-count views are
     * hidden. The service button shows only in the SiChuan publish area, and the sign label shows
     * only when fromWhereState is 1.
     */
    public class PopulationViewHolder extends RecyclerViewHolder {

        public final TextView textView_name;
        public final TextView textView_sex;
        public final TextView textView_idCardNo;
        public final TextView textView_address;
        public final TextView textView_unusual_state;
        public final TextView textView_expiration_state;

        public final TextView btn_edit;
        public final TextView btn_delete;
        public final TextView btn_found_illegal;
        public final TextView btn_logout;
        public final TextView btn_service;
        public final TextView btn_operation;//相关业务 下拉列表
        public final ImageView imageView_gender;
        public final TextView visitRecordCountTv;
        public final TextView levedVisitNum;
        public ImageView headView;
        public final TextView signTxt;

        public PopulationViewHolder(View itemView) {
            super(itemView);
            textView_name = (TextView) findViewById(R.id.textView_name);
            textView_sex = (TextView) findViewById(R.id.textView_sex);
            textView_idCardNo = (TextView) findViewById(R.id.textView_idCardNo);
            textView_address = (TextView) findViewById(R.id.textView_address);
            textView_unusual_state = (TextView) findViewById(R.id.textView_unusual_state);
            textView_expiration_state = (TextView) findViewById(R.id.textView_expiration_state);

            btn_edit = (TextView) findViewById(R.id.btn_edit);
            btn_delete = (TextView) findViewById(R.id.btn_delete);
            btn_found_illegal = (TextView) findViewById(R.id.btn_found_illegal);
            btn_logout = (TextView) findViewById(R.id.btn_logout);
            btn_service = (TextView) findViewById(R.id.btn_service);
            btn_operation = (TextView) findViewById(R.id.btn_operation);
            imageView_gender = (ImageView) findViewById(R.id.imageView_gender);
            visitRecordCountTv = (TextView) findViewById(R.id.visit_record_count);
            levedVisitNum = (TextView) findViewById(R.id.textView_visit_num);
            headView = (ImageView) findViewById(R.id.imageView_head);
            signTxt = (TextView) findViewById(R.id.visit_record_sign);

            visitRecordCountTv.setOnClickListener(BasePopulationList.this);
            btn_edit.setOnClickListener(BasePopulationList.this);
            btn_delete.setOnClickListener(BasePopulationList.this);
            btn_found_illegal.setOnClickListener(BasePopulationList.this);
            btn_logout.setOnClickListener(BasePopulationList.this);
            btn_service.setOnClickListener(BasePopulationList.this);
            btn_operation.setOnClickListener(BasePopulationList.this);
            signTxt.setOnClickListener(BasePopulationList.this);
            // In SiChuan the service button shows unless the screen title resource resolves to
            // "人口信息". Elsewhere it is invisible but still occupies space.
            if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
                btn_service.setVisibility(View.VISIBLE);
                if (getTitleResourceID() != -1) {
                    if (PublishArea.isTargetArea(PublishArea.SiChuan)) {
                        String title = getResources().getString(getTitleResourceID());
                        if (title.equals("人口信息")) {
                            btn_service.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                btn_service.setVisibility(View.INVISIBLE);
            }
            // The edit button is hidden here, after onCreateViewHolder has set it. Because
            // onCreateViewHolder only runs once this constructor returns, that call sets the
            // button again afterwards.
            if (isAllSearch) {
                btn_edit.setVisibility(View.GONE);
            }

            levedVisitNum.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
            btn_found_illegal.setVisibility(View.GONE);
            btn_logout.setVisibility(View.GONE);

            if (fromWhereState == 1) {
                signTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void resetSearchParam(boolean isReset) {
        mSearchParams.clear();
    }
}
