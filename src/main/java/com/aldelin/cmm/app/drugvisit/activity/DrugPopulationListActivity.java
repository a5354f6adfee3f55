/*
 * Shows a paged list of drug-user population records for one organization, with a tab for all
 * records or records still awaiting a visit, and opens visit records, service records, details,
 * editing or adding from it. The adapter's getNextPage builds mSearchParams from the list mode,
 * the status filter, the search dialog and fixed flags, then asks DrugVisitApiHandle for that page
 * of the selected organization; onPageLoaded then updates the count label. Changing the mode,
 * status, organization or search calls refreshAndClear, which reloads from page 1. Screens opened
 * for a result set isRefresh in onActivityResult, and onResume then reloads the list once.
 */
package com.aldelin.cmm.app.drugvisit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.NewDrugPeopleEdit;
import com.aldelin.cmm.app.drugvisit.api.DrugVisitApiHandle;
import com.aldelin.cmm.app.drugvisit.dialog.StatusDownSelectPopupWindow;
import com.aldelin.cmm.app.drugvisit.entry.NewDruggy;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every row view, as the page-load callback of the list and as the
 * receiver of organization picks from SelectOrgActivity.
 */
public class DrugPopulationListActivity extends MobileActivity implements AutoLoadAdapter.PageLoadCallback, View.OnClickListener, OnOrgSelectedListener {
    private LRecyclerView mListView;
    /**
     * Visit-record screens use this request code; onActivityResult does not react to it.
     */
    private final int REQUEST_CODE_VISIT_RECORD = 0;
    protected TextView mCountView;
    protected TextView mPageView;
    private TextView listSelect;
    private ImageView divider;
    private TextView tvType;
    private TextView tvOrg;
    /**
     * List mode, matching the position in the mode popup: 0 is "全部" (all records, status filter
     * and add menu item allowed), 1 is "待走访" (task list).
     */
    private int type;
    /**
     * Time in milliseconds of the last click accepted by quickClick.
     */
    private long lastChick;
    /**
     * Row position read from the clicked view's tag in onClick, or -2 when the view carries no
     * integer tag.
     */
    private int pos;
    /**
     * Death flag and logout value of the last row opened for view or edit; putDataForNextPage
     * passes them on.
     */
    private boolean mDeath;
    private String mLogout;
    /**
     * isRefresh makes onResume reload once; isSearch makes the next page-1 load keep the search
     * parameters instead of clearing them.
     */
    private boolean isRefresh, isSearch;
    /**
     * Bundle filled by dispatchData and sent as "page_data"; the same instance is reused across
     * getPeopleDetail calls.
     */
    private Bundle mData;
    protected DataDictionaryCache dataDictionaryCache;
    private StatusDownSelectPopupWindow statusDownSelectPopupWindow;
    private List<PropertyDict> propertyDicts;
    private List<PropertyDict> propertyDictsSecond;

    protected Organization selectOrg;
    private DrugVisitApiHandle mHandle;
    /**
     * Query parameters sent with each page request; getNextPage, doSearch and showSelectgType all
     * change this shared map.
     */
    protected Map<String, String> mSearchParams = new HashMap<>();
    protected Action mAction = Action.Add;

    /**
     * Dictionary id strings of the chosen status and sub-status; empty means no filter on that
     * level.
     */
    private String currentState = "";
    private String currentChildState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_population_list);
        dataDictionaryCache = new DataDictionaryCache(this);
        mListView = findViewById(R.id.drug_population_list_view);
        mCountView = findViewById(R.id.drug_population_list_count);
        mPageView = findViewById(R.id.drug_population_list_gopage);
        tvType = findViewById(R.id.tv_type);
        divider = findViewById(R.id.divider);
        tvType.setOnClickListener(this);
        mPageView.setVisibility(View.GONE);
        // Count label starts at 0 of 0 until onPageLoaded reports the first page.
        mCountView.setText("人口数量:0/0");
        setTitle("吸毒人员");
        mData = new Bundle();

        listSelect = findViewById(R.id.drug_population_list_select);
        tvOrg = findViewById(R.id.drug_population_list_tv_org);
        // The list is requested for the member's current organization, so selectOrg is filled here
        // before any page load.
        if (MemberCache.getInstance().userNotEmpty()) {
            selectOrg = MemberCache.getInstance().getMember().getCurrentOrganization();
            if (selectOrg != null) {
                tvOrg.setText(selectOrg.getOrgName());
            }
        } else {
            Tip.show("当前用户信息为空");
        }
        // Status and sub-status dictionaries are loaded here and reloaded in showStatusSelectType
        // and the index lookups if empty.
        propertyDicts = dataDictionaryCache.getDataDictionary("吸毒人员当前状态").getData();
        propertyDictsSecond = dataDictionaryCache.getDataDictionary("吸毒人员当前状态子类别").getData();
        // The screen opens in task mode, so the status filter and its divider start hidden.
        type = 1;
        listSelect.setText("待走访");
        if (type == 0) {
            divider.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }
        mHandle = new DrugVisitApiHandle(this);
        mListView.addPageLoadCallback(this);
        mListView.setAdapter(new RecyclerViewAdapter<PopulationViewHolder, NewDruggy>() {
            @Override
            public PopulationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PopulationViewHolder viewHolder = new PopulationViewHolder(
                        getLayoutInflater().inflate(R.layout.layout_population_visit_list_item, parent, false));
                setDefaultItemClickListener(viewHolder);
                // The visit record and sign views depend on the visit permission. Binding shows
                // the edit button again only where this permission allows it.
                if (getEditPermission()) {
                    viewHolder.btn_edit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btn_edit.setVisibility(View.GONE);
                }
                if (getInterviewPermission()) {
                    viewHolder.visitRecord.setVisibility(View.VISIBLE);
                    viewHolder.signTxt.setVisibility(View.VISIBLE);
                    viewHolder.visitRecord.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.visitRecord.setVisibility(View.GONE);
                    viewHolder.signTxt.setVisibility(View.GONE);
                    viewHolder.visitRecord.setVisibility(View.GONE);
                }

                return viewHolder;
            }

            @Override
            public void onBindViewHolder(PopulationViewHolder holder, int position) {
                // Each row is bound from the adapter's item at this position.
                final MPeople people = getItem(position);
                // Every clickable view gets the row position as its tag so onClick can find the
                // record again.
                holder.itemLayout.setTag(position);
                holder.visitRecord.setTag(position);
                holder.serviceRecord.setTag(position);
                holder.signTxt.setTag(position);
                holder.btn_edit.setTag(position);
                // In binding, the edit button shows only in the "全部" list (type 0) and only with
                // the edit permission.
                if (type == 0 && getEditPermission()) {
                    holder.btn_edit.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_edit.setVisibility(View.GONE);
                }

                // Name text: with both names it reads "Name(EnglishName)", with only the English
                // name just that, and with neither (or an empty Chinese name) "未填写".
                StringBuffer nameBuff = new StringBuffer();
                if (people.getEnglishName() != null) {
                    if (people.getName() != null) {
                        nameBuff.append(people.getName()).append("(").append(people.getEnglishName()).append(")");
                    } else {
                        nameBuff.append(people.getEnglishName());
                    }
                } else {
                    nameBuff.append(TextUtils.isEmpty(people.getName()) ? "未填写" : people.getName());
                }
                holder.textView_name.setText(nameBuff.toString());
                holder.textView_idCardNo.setText(people.getIdCardNo() != null ?
                        "身份证:" + people.getIdCardNo() :
                        getString(R.string.no_idCardNo));
                // The address shows only when the person has a house and the address is not null;
                // otherwise the fallback string is used.
                holder.textView_address.setText(people.getIsHaveHouse() && people.getCurrentAddress() != null ?
                        people.getCurrentAddress() :
                        getString(R.string.no_address));
                holder.visitRecord.setText("走访记录(" + people.getInterviewCount() + ")");
                holder.levedVisitNum.setText("待走访次数：  " + people.getMonthNeedVisitCount());
                // A null or 0 sign flag counts as signed and is drawn in the main colour; any
                // other value is shown in red as unsigned.
                if (people.getNewNeedSign() == null || people.getNewNeedSign() == 0) {
                    holder.signTxt.setText("已签收");
                    holder.signTxt.setTextColor(getResources().getColor(R.color.mvp_c_mian));
                } else {
                    holder.signTxt.setText("未签收");
                    holder.signTxt.setTextColor(getResources().getColor(R.color.red));
                }
                // A null gender hides the label but keeps its space; an empty gender dictionary or
                // display name clears the text instead.
                if (people.getGender() != null) {
                    String gender = dataDictionaryCache.getDataDictionary("性别").getData().size()==0?"":
                            dataDictionaryCache.getDataDictionary("性别").getPropertyDictIfExist(people.getGender().getId()).getDisplayName();
                    if (!TextUtils.isEmpty(gender)) {
                        holder.tv_sex.setText("(" + gender + ")");
                    } else {
                        holder.tv_sex.setText("");
                    }
                } else {
                    holder.tv_sex.setVisibility(View.INVISIBLE);
                }
                // The avatar URL is passed through TQNetwork.getRealUrl and cropped to a circle; a
                // failed load shows the default head drawable.
                Glide.with(DrugPopulationListActivity.this).load(TQNetwork.getRealUrl(people.getImgUrl()))
                        .apply(new RequestOptions().error(R.drawable.head).transform(new GlideCircleTransform(DrugPopulationListActivity.this))).into(holder.headImg);
            }

            // Builds the request for one page; page numbers start at 1, and a page-1 load is the
            // start of a fresh list.
            @Override
            public void getNextPage(int page, Observer<GridPage<NewDruggy>> responseCallback) {
                // On page 1 the parameters are cleared unless doSearch has just set isSearch, and
                // that flag is used up here, so search terms last only until the next plain
                // reload.
                if (page == 1) {
                    if (isSearch) {
                        isSearch = false;
                    } else {
                        mSearchParams.clear();
                    }
                }
                // Task mode is taken from the label text, not from type, so the label must stay in
                // step with the mode.
                if (listSelect.getText().toString().equals("待走访")) {
                    mSearchParams.put("searchNewDruggyVo.isTask", "task");
                } else {
                    mSearchParams.remove("searchNewDruggyVo.isTask");
                }
                // Status ids are added only when set; clearing them relies on the page-1 clear
                // above.
                if (!TextUtils.isEmpty(currentState)) {
                    mSearchParams.put("searchNewDruggyVo.druggyCurrentState.id", currentState);
                }
                if (!TextUtils.isEmpty(currentChildState)) {
                    mSearchParams.put("searchNewDruggyVo.druggyCurrentStateChildren.id", currentChildState);
                }
                // These two flags are sent with every request, so only non-emphasis, non-dead
                // records are asked for.
                mSearchParams.put("searchNewDruggyVo.isEmphasis", "0");
                mSearchParams.put("searchNewDruggyVo.isDeath", "0");
                mHandle.getPeopleList(String.valueOf(page), selectOrg.getId().toString(), mSearchParams, responseCallback);
            }
        });

    }

    /**
     * Holds the row views and registers the activity as click listener for the five clickable
     * ones; onClick tells them apart by view id.
     */
    public class PopulationViewHolder extends RecyclerViewHolder {

        public final LinearLayout itemLayout;
        public final TextView tv_sex;
        public final ImageView headImg;
        public final ImageView imageView_gender;
        public final TextView textView_name;
        public final TextView textView_idCardNo;
        public final TextView textView_address;
        public final TextView levedVisitNum;
        public final TextView visitRecord;
        public final TextView serviceRecord;
        public final TextView btn_edit;
        public final TextView signTxt;


        public PopulationViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.population_list_item_layout);
            tv_sex = (TextView) view.findViewById(R.id.population_list_item_sex);
            headImg = (ImageView) view.findViewById(R.id.population_list_item_image_url);
            imageView_gender = (ImageView) view.findViewById(R.id.population_list_item_gender);
            textView_name = (TextView) view.findViewById(R.id.population_list_item_name);
            textView_idCardNo = (TextView) view.findViewById(R.id.population_list_item_idcard);
            textView_address = (TextView) view.findViewById(R.id.population_list_item_address);
            levedVisitNum = (TextView) view.findViewById(R.id.population_list_item_visitcount);
            visitRecord = (TextView) view.findViewById(R.id.population_list_item_visit);
            serviceRecord = (TextView) view.findViewById(R.id.population_list_item_service);
            btn_edit = (TextView) view.findViewById(R.id.population_list_item_edit);
            signTxt = (TextView) view.findViewById(R.id.population_list_item_sign);

            itemLayout.setOnClickListener(DrugPopulationListActivity.this);
            visitRecord.setOnClickListener(DrugPopulationListActivity.this);
            serviceRecord.setOnClickListener(DrugPopulationListActivity.this);
            btn_edit.setOnClickListener(DrugPopulationListActivity.this);
            signTxt.setOnClickListener(DrugPopulationListActivity.this);
        }

    }

    /**
     * Opens the mode popup under the given view, with the current type preselected.
     */
    private void showSelectgType(int pos) {
        final List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待走访");
        DownSelectPopupWindow downSelectPopupWindow = new DownSelectPopupWindow(DrugPopulationListActivity.this, list, type);
        downSelectPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching mode drops all parameters, refreshes the menu so onPrepareOptionsMenu
                // re-evaluates the add item, and reloads from page 1.
                mSearchParams.clear();
                invalidateOptionsMenu();
                // The popup position becomes the mode directly, so the list order "全部", "待走访" must
                // match the meaning of type 0 and 1.
                type = position;
                listSelect.setText(list.get(position));
                if (type == 0) {
                    divider.setVisibility(View.VISIBLE);
                    tvType.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                    tvType.setVisibility(View.GONE);
                }
                mListView.refreshAndClear();
            }
        });
        downSelectPopupWindow.showUnderView(pos);
    }

    /**
     * Each permission check asks MemberCache for one permission key at call time, so results
     * follow the current member.
     */
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.drug_addNewDruggy);
    }

    protected boolean getSearchPermission() {
        return MemberCache.accessPermission(PermissionKey.drug_searchNewDruggy);
    }

    protected boolean getViewPermission() {
        return MemberCache.accessPermission(PermissionKey.drug_viewNewDruggy);
    }

    protected boolean getInterviewPermission() {
        return MemberCache.accessPermission(PermissionKey.visitList);
    }

    protected boolean getEditPermission() {
        return MemberCache.accessPermission(PermissionKey.drug_updateNewDruggy);
    }

    /**
     * Returns true and shows a tip when a click comes less than 1000 ms after the last accepted
     * one; only accepted clicks move lastChick. Clicks at 5000, 5600 and 6100 ms: the second is
     * rejected (600 ms gap), the third is accepted (1100 ms after 5000).
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View view) {
        // Views without an integer tag, such as the mode label, organization label and status
        // label, make the cast throw; pos then becomes -2 and only the id branches that ignore pos
        // are used.
        try {
            pos = (int) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            pos = -2;
        }
        // The quick-click check runs after pos is read, so a rejected click still overwrites pos.
        if (quickClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.drug_population_list_select) {
            showSelectgType(R.id.drug_population_list_select);

        } else if (viewId == R.id.drug_population_list_tv_org) {
            // Opens the organization picker with this activity as listener; the pick arrives
            // through onSelected.
            Intent selectOrgIntent = SelectOrgActivity.getIntent(this,
                    false,
                    null,
                    "newTaskList",
                    "/mobile/organizationMobileManage/findTaskOrganizationsByParentId.action",
                    this);
            startActivity(selectOrgIntent);


        } else if (viewId == R.id.population_list_item_visit || viewId == R.id.population_list_item_sign) {
            // Both the visit-record count and the sign label open the person's visit-record list,
            // keyed by the record id as a string.
            NewDruggy data = (NewDruggy) mListView.getAdapter().getItem(pos);
            Intent intent = new Intent(this, DrugVisitRecordListActivity.class);
            intent.putExtra("peopleId", "" + data.getId());
            startActivityForResult(intent, REQUEST_CODE_VISIT_RECORD);

        } else if (viewId == R.id.population_list_item_service) {
            NewDruggy data = (NewDruggy) mListView.getAdapter().getItem(pos);
            LogUtil.getInstance().e((data == null) + "服务记录");
            if (data == null) {
                return;
            }
            // The service object is built as "id-name-druggy", for example record 12 named A gives
            // "12-A-druggy".
            String serverObject = data.getId() + "-" + data.getName() + "-druggy";
            LogUtil.getInstance().e("服务记录： " + serverObject);
            Intent it = TQRouter.getIntentOfUri("population/service_record", this);
            it.putExtra("tag_name", "druggy");
            it.putExtra("option_id", data.getId() + "");
            it.putExtra("service_object", serverObject);
            startActivity(it);


        } else if (viewId == R.id.population_list_item_layout) {
            // Opening details needs the view permission; the row's death and logout values are
            // kept for putDataForNextPage.
            if (getViewPermission()) {
                mAction = Action.View;
                NewDruggy druggy = (NewDruggy) mListView.getAdapter().getItem(pos);
                String dataDrug = String.valueOf(druggy.getId());
                mDeath = druggy.isDeath();
                mLogout = String.valueOf(druggy.getLogOut());

                intentDetail(dataDrug, mAction, ((NewDruggy) mListView.getAdapter().getItem(pos)).getInterviewCount());
            } else {
                Tip.show("您没有查看权限");
            }
        } else if (viewId == R.id.population_list_item_edit) {
            // Editing has no permission check here; the edit button is only shown by binding when
            // the edit permission holds.
            mAction = Action.Edit;
            NewDruggy druggy = (NewDruggy) mListView.getAdapter().getItem(pos);
            String dataDrug = String.valueOf(druggy.getId());
            mDeath = druggy.isDeath();
            mLogout = String.valueOf(druggy.getLogOut());

            intentDetail(dataDrug, mAction, ((NewDruggy) mListView.getAdapter().getItem(pos)).getInterviewCount());

        } else if (viewId == R.id.tv_type) {
            // The status popup opens only in the all-records mode; in task mode the label and
            // divider are hidden again.
            if (type == 0) {
                divider.setVisibility(View.VISIBLE);
                tvType.setVisibility(View.VISIBLE);
                showStatusSelectType(viewId);
            } else {
                divider.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Builds a first list of "全部" plus the status names and a second list of child-name groups at
     * the same indexes, then shows the two-level popup under the status label.
     */
    private void showStatusSelectType(int viewId) {
        // Dictionaries are read again here so statuses added after onCreate appear in the popup.
        propertyDicts = dataDictionaryCache.getDataDictionary("吸毒人员当前状态").getData();
        propertyDictsSecond = dataDictionaryCache.getDataDictionary("吸毒人员当前状态子类别").getData();
        final List<String> data = new ArrayList<>();
        data.add("全部");
        if (propertyDicts != null && propertyDicts.size() > 0) {
            for (PropertyDict p : propertyDicts) {
                data.add(p.getDisplayName());
            }
        }
        final List<List<String>> secondData = new ArrayList<>();
        List<String> tempGroup = new ArrayList<>();
        secondData.add(tempGroup);
        if (propertyDictsSecond != null) {
            List<String> temp = new ArrayList<>();
            for (PropertyDict p : propertyDictsSecond) {
                temp.add(p.getDisplayName());
            }

            // secondData must stay index-aligned with data, even with no sub-categories. Index 0
            // ("全部") and "关押人员" get the shared empty group, and every other status gets the
            // full child list. For example, data ["全部", "关押人员", "X"] gives secondData
            // [[], [], children].
            for (int i = 1; i < data.size(); i++) {
                String string = data.get(i);
                if (string.equals("关押人员")) {
                    secondData.add(tempGroup);
                    continue;
                }
                secondData.add(temp);

            }
        }
        if (data.size() <= 0) return;
        // The popup is built once, with the lists of the first call; later calls only replace its
        // listener, whose lookups use the newly built lists.
        if (statusDownSelectPopupWindow == null) {
            statusDownSelectPopupWindow = new StatusDownSelectPopupWindow(this, data, secondData);
        }
        statusDownSelectPopupWindow.setOnSelectItemListener(new StatusDownSelectPopupWindow.OnSelectItemListener() {
            @Override
            public void onItemClick(int p, int pChild) {

                // Label text is the status name, plus "-" and the child name when a child was
                // picked; for example status "X" with child "Y" reads "X-Y".
                String selectName = "";
                if (data != null && data.size() > 0) {
                    selectName = data.get(p);
                    if (null != secondData && secondData.size() > 0) {
                        List<String> item = secondData.get(p);
                        // pChild is -1 for a group that was empty when the popup was built.
                        if (null != item && item.size() > 0 && pChild >= 0) {

                            selectName = selectName + "-" + secondData.get(p).get(pChild);
                        }
                    }
                }
                tvType.setText(selectName);
                // "全部" gives an empty id, so the status filter is dropped; a name missing from the
                // dictionary also gives an empty id.
                currentState = getStateIndex(data.get(p));
                // These two entries, and every entry when there are no sub-categories, have empty
                // child groups (pChild -1), so no child index may be read for them. Otherwise
                // pChild indexes the full child list.
                if (data.get(p).equals("全部") || data.get(p).equals("关押人员") || pChild < 0) {
                    currentChildState = "";
                } else {
                    currentChildState = getSecondStateIndex(secondData.get(p).get(pChild));
                }
                // Any pick reloads from page 1 so the new filter applies.
                mListView.refreshAndClear();
            }
        });
        statusDownSelectPopupWindow.showUnderView(R.id.tv_type);
    }

    /**
     * Returns the id of the status whose display name equals text, as a string; with duplicate
     * names the last match wins, and no match gives "".
     */
    private String getStateIndex(String text) {
        if (propertyDicts == null || propertyDicts.size() == 0) {
            propertyDicts = dataDictionaryCache.getDataDictionary("吸毒人员当前状态").getData();
        }
        String id = "";
        if (text.equals("全部")) {
            id = "";
        }
        if (propertyDicts != null && propertyDicts.size() > 0) {
            for (PropertyDict p : propertyDicts) {
                if (text.equals(p.getDisplayName())) {
                    id = p.getId() + "";
                }
            }
        }
        return id;
    }


    /**
     * Same lookup as getStateIndex over the sub-status dictionary, refilling it from the cache if
     * empty.
     */
    private String getSecondStateIndex(String text) {
        if (propertyDictsSecond == null || propertyDictsSecond.size() == 0) {
            propertyDictsSecond = dataDictionaryCache.getDataDictionary("吸毒人员当前状态子类别").getData();
        }

        String id = "";
        if (propertyDictsSecond != null && propertyDictsSecond.size() > 0) {
            for (PropertyDict p : propertyDictsSecond) {
                if (text.equals(p.getDisplayName())) {
                    id = p.getId() + "";
                }
            }
        }
        return id;
    }


    /**
     * Opens the detail screen by route with the record id in the query; request code 291 makes a
     * return with result 0 or 10010 reload the list.
     */
    public void intentDetail(String id, Action action, int InterviewCount) {
        Intent intent = TQRouter.getIntentOfUri("newpopulation/drug_info?populationId=" + id, this);
        intent.putExtra("action", action);
        intent.putExtra("interviewCount", (InterviewCount));
        startActivityForResult(intent, 291);
    }


    /**
     * Fetches one record's full data, then opens the edit screen with the values from
     * putDataForNextPage and the parsed bundle under "page_data".
     */
    public void getPeopleDetail(String id) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("population.id", id);
        mHandle.viewNewDrugUsers(stringHashMap, new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // The intent uses mAction, mDeath and mLogout as set by the last row click, so a
                // row must be clicked before this runs.
                Intent intent = new Intent(mActivity, NewDrugPeopleEdit.class);
                putDataForNextPage(intent);
                if (dispatchData(value, intent, mData)) {
                    intent.putExtra("page_data", mData);
                    startActivityForResult(intent, 1);
                } else {
                    // A response that is not a JSON object leaves dispatchData false, and only a
                    // tip is shown.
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

    /**
     * Copies the last clicked row's flags and fixed module settings into the edit intent.
     */
    private void putDataForNextPage(Intent intent) {
        intent.putExtra("death", mDeath);
        intent.putExtra("logout", mLogout);
        intent.putExtra("extra_data", "population.id");
        intent.putExtra("action", mAction);
        intent.putExtra("moduleName", "吸毒人员新");
        intent.putExtra("isallsearch", "true");
    }

    /**
     * Copies the "actualPopulation", "population" and "houseInfo" values as strings into the given
     * bundle; getString turns a non-string value into text. Keys absent from this response keep
     * whatever the bundle held before. Returns false only when data is not valid JSON.
     */
    protected boolean dispatchData(String data, Intent intent, Bundle mData) {
        try {
            JSONObject dataObj = new JSONObject(data);
            if (dataObj.has("actualPopulation")) {
                mData.putString("actualPopulation", dataObj.getString("actualPopulation"));
            }
            if (dataObj.has("population")) {
                mData.putString("population", dataObj.getString("population"));
            }
            if (dataObj.has("houseInfo")) {
                mData.putString("houseInfo", dataObj.getString("houseInfo"));
            }
        } catch (JSONException e) {
            TQLogUtils.e(e);
            return false;
        }
        return true;
    }

    /**
     * Shows the new organization's name and reloads from page 1 for it.
     */
    protected void selectOrg(Organization organization) {
        tvOrg.setText(organization.getOrgName());
        selectOrg = organization;
        mListView.refreshAndClear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The add item is shown only in the all-records mode and with the add permission; search
     * follows its own permission in both modes.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (type == 0) {
            menu.findItem(R.id.menu_id_add).setVisible(getAddPermission());
        } else {
            menu.findItem(R.id.menu_id_add).setVisible(false);
        }
        menu.findItem(R.id.menu_id_search).setVisible(getSearchPermission());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_id_search == item.getItemId()) {
            search();
        }
        // Adding uses the single child organization when the member has exactly one, replacing
        // selectOrg; otherwise the shown organization stays.
        if (R.id.menu_id_add == item.getItemId()) {
            mAction = Action.Add;
            if (MemberCache.getInstance().userNotEmpty()) {
                List<Organization> childs = MemberCache.getInstance().getMember().getChildOrgList();
                if (childs != null && childs.size() == 1) {
                    selectOrg = childs.get(0);
                }
            }
            // New records may be added only at grid level; the ID-card check opens with request
            // code 291 so a return reloads the list.
            if (isGridMember()) {
                Intent intent = TQRouter.getIntentOfUri("newcommon/verify_id_card", this);
                intent.putExtra("action", Action.Add);
                intent.putExtra("populationType", "NEWDRUGGY");
                intent.putExtra("selectOrganiztion", selectOrg);
                startActivityForResult(intent, 291);
            } else {
                Tip.show("请选择网格");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An organization is grid level when its level's internal id is 0; a null organization or
     * level counts as not grid level.
     */
    private boolean isGridMember() {
        return selectOrg != null
                && selectOrg.getOrgLevel() != null
                && selectOrg.getOrgLevel().getInternalId().intValue() == 0;
    }

    /**
     * A null pick from the organization picker is ignored.
     */
    @Override
    public void onSelected(Organization organization) {
        if (organization != null) {
            selectOrg(organization);
        }
    }

    /**
     * Asks for name and ID number in a dialog; the query button passes both texts to doSearch.
     */
    public void search() {
        View view = getLayoutInflater().inflate(R.layout.drug_population_search, null);
        final EditItemBox nameET = (EditItemBox) view.findViewById(R.id.drug_population_search_name);
        final EditItemBox idCardNoET = (EditItemBox) view.findViewById(R.id.drug_population_search_idcard);

        new MaterialDialog.Builder(this)
                .setTitle("查询")
                .setCancelable(true)
                .setContentView(view)
                .setPositiveButton("查询", new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = nameET.getText();
                        String idCardNo = idCardNoET.getText();
                        doSearch(name, idCardNo);
                        return false;
                    }
                })
                .setNegativeButton("取消", null).create().show();

    }

    /**
     * Sets isSearch before the reload so the page-1 load keeps these two terms instead of clearing
     * the map.
     */
    private void doSearch(String name, String idCardNo) {
        isSearch = true;
        mSearchParams.put("searchCondition.name", name);
        mSearchParams.put("searchCondition.idCardNo", idCardNo);
        mListView.refreshAndClear();
    }

    /**
     * Shows loaded rows against the server total; 20 rows of 57 records read "人口数量:20/57", and a
     * null page counts as total 0.
     */
    @Override
    public void onPageLoaded(GridPage loadedPage, List data) {
        int size = (data != null) ? data.size() : 0;
        int totalSize = (int) ((loadedPage != null) ? loadedPage.getRecords() : 0);
        mCountView.setVisibility(View.VISIBLE);
        mCountView.setText("人口数量:" + size + "/" + totalSize);
    }

    @Override
    public void onPreLoad() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads once after a child screen asked for it, then clears the flag.
        if (isRefresh) {
            if (mListView != null) {
                mListView.refreshAndClear();
                isRefresh = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an edit return (request 1, result -1) or a detail or add return (request 291,
        // result 0 or 10010) marks the list for reload; the reload itself happens in onResume.
        if ((requestCode == 1 && resultCode == -1) ||
                (requestCode == 291 && resultCode == 0) ||
                (requestCode == 291 && resultCode == 10010)) {
            isRefresh = true;
        }
    }
}
