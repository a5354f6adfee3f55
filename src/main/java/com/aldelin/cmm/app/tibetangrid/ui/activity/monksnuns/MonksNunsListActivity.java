/*
 * Shows a paged list of monk and nun records for one organization and opens the detail/edit,
 * visit-record and add screens from it. The list widget calls the adapter's getNextPage for each
 * page. That method fills the shared mSearchParams map with paging, the organization held in
 * mSelectedOrg and the sign-state filter picked through mSignType, then asks MonksNunsApiHandle
 * for the data. The search dialog and doSearch add filter fields to the same map. Returning
 * successfully from the add or visit-list screens clears the map and reloads. onCreate must set
 * mSelectedOrg, mHandle and the adapter before any page is requested.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One OnClickListener serves the organization label, the type label and the two buttons inflated
 * into every row; onClick tells them apart by view id.
 */
public class MonksNunsListActivity extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mListView;
    private List<TaskType> taskTypes;
    private TextView tvOrg, tvType;
    private RecyclerViewAdapter<RecyclerViewHolder, MonksAndPriestsInfo> mAdapter;
    /**
     * Organization whose id is sent as organizationId in list and detail requests; it starts as
     * the logged-in user's organization and is replaced by the organization picker or, on add, by
     * a single child organization.
     */
    private Organization mSelectedOrg;
    private MaterialDialog mTypeDialog;
    /**
     * Sign-state labels for all, unsigned and signed; mSignType indexes this list and getNextPage
     * turns the chosen label into the signState parameter.
     */
    private List<String> titleS;
    /**
     * Defaults to 0, the "all" label, so the first load sends no signState filter.
     */
    private int mSignType;
    private MonksNunsApiHandle mHandle;
    private final int REQUEST_CODE_VISIT_RECORD = 0;
    private boolean isSearch = false;

    /**
     * 是否刷新列表
     */
    protected boolean isRefresh = false;

    /**
     * Each permission getter queries MemberCache on every call; edit and interview are checked per
     * bound row, add and search in onPrepareOptionsMenu.
     */
    protected boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addMonksAndPriestsInfo);
    }

    protected boolean getSearchPermission() {
        return MemberCache.accessPermission(PermissionKey.searchMonksAndPriestsInfo);
    }

    protected boolean getInterviewPermission() {
        return MemberCache.accessPermission(PermissionKey.monkVisitList);
    }

    protected boolean getEditPermission() {
        return MemberCache.accessPermission(PermissionKey.updateMonksAndPriestsInfo);
    }

    /**
     * One map reused by every page request: paging, organization and sign keys are overwritten
     * each time, while search fields stay until onActivityResult clears the map.
     */
    private HashMap<String, String> mSearchParams = new HashMap<>();
    private Action mAction = Action.View;
    /**
     * Time in milliseconds of the last accepted click; starting at 0 lets the first click through,
     * since the elapsed time is then huge.
     */
    private long lastChick;

    /**
     * Rejected clicks do not move lastChick, so clicks at t, t+600 and t+1100 ms give accepted,
     * rejected, accepted, because 1100 is not under 1000.
     */
    public final boolean quickClick() {
        if (-1 != lastChick && (System.currentTimeMillis() - lastChick) < 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monks_nuns_list_activity_layout);
        setTitle("僧尼走访");
        titleS = new ArrayList<>();
        titleS.add("全部");
        titleS.add("未签收");
        titleS.add("已签收");
        // The user check comes before any view setup; without a user the screen finishes and
        // returns early, so mSelectedOrg is never dereferenced.
        if (MemberCache.getInstance().userNotEmpty()) {
            mSelectedOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        } else {
            Tip.show("未获取到用户信息，请重新登录");
            finish();
            return;
        }
        mListView = findViewById(R.id.list_view);
        tvOrg = findViewById(R.id.tv_org);
        tvType = findViewById(R.id.tv_type);
        tvOrg.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvOrg.setText(mSelectedOrg.getOrgName());

        mHandle = new MonksNunsApiHandle(this);
        // The adapter is created after mHandle and mSelectedOrg are set because its getNextPage
        // reads both.
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A row tap first fetches the full record and only then opens the editor in view
                // mode.
                getDetail(mAdapter.getItem(position), Action.View);
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
    }


    /**
     * 获取详情
     *
     * @param item
     * @param action
     */
    private void getDetail(MonksAndPriestsInfo item, final Action action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", item.getId() + "");
        map.put("organizationId", mSelectedOrg.getId() + "");
        mHandle.getMonksAndPriestsInfoById(map, new Observer<MonksAndPriestsInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MonksAndPriestsInfo detail) {
                goToNextPage(detail, action);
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
     * 跳转方法
     *
     * @param taskAndDetail
     * @param action
     */
    private void goToNextPage(MonksAndPriestsInfo taskAndDetail, Action action) {
        // The editor receives the mode under the key action and the record under IDCardInfo.
        Intent intent = new Intent(this, MonksNunsEditActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("IDCardInfo", taskAndDetail);
        startActivity(intent);
    }


    /**
     * 判断网格员
     *
     * @param organization
     * @return
     */
    private boolean isGridMember(Organization organization) {
        // True only when the organization and its level are both present and the level's internal
        // id is 0; add() is allowed only in that case.
        return (organization != null && organization.getOrgLevel() != null) && organization.getOrgLevel().getInternalId() == 0;
    }

    private RecyclerViewAdapter<RecyclerViewHolder, MonksAndPriestsInfo> initAdapter() {
        return new RecyclerViewAdapter<RecyclerViewHolder, MonksAndPriestsInfo>() {
            @Override
            public void getNextPage(int pageNumber, Observer<GridPage<MonksAndPriestsInfo>> callback) {
                mSearchParams.put("page", "" + pageNumber);
                mSearchParams.put("sidx", "id");
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", "20");
                mSearchParams.put("organizationId", mSelectedOrg.getId().toString());
                mSearchParams.put("searchMonksAndPriestsInfoVo.isEmphasis", "0");
                if (titleS.get(mSignType).equals("全部")) {
                    // Removing the key matters because the map is reused; otherwise a signState
                    // from an earlier choice would still filter the "all" view.
                    mSearchParams.remove("searchMonksAndPriestsInfoVo.signState");
                } else if (titleS.get(mSignType).equals("未签收")) {
                    mSearchParams.put("searchMonksAndPriestsInfoVo.signState", "0");
                } else if (titleS.get(mSignType).equals("已签收")) {
                    mSearchParams.put("searchMonksAndPriestsInfoVo.signState", "1");
                }
                mHandle.findMonksAndPriestsList(mSearchParams, callback);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder holder = new RecyclerViewHolder(
                        getLayoutInflater().inflate(R.layout.layout_monks_nuns_list_item, parent, false));
                setDefaultItemClickListener(holder);
                // Row buttons go to the activity's onClick, which finds their item through the
                // position tag set in onBindViewHolder.
                holder.findViewById(R.id.population_visit_list).setOnClickListener(MonksNunsListActivity.this);
                holder.findViewById(R.id.population_edit).setOnClickListener(MonksNunsListActivity.this);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.tv_name, "姓名");
                holder.setText(R.id.tv_phone, "联系电话");
                holder.setText(R.id.tv_idNo, "僧人证号");
                MonksAndPriestsInfo item = getItem(position);
                // Tags are reset on every bind because recycled holders move to new positions.
                holder.findViewById(R.id.population_visit_list).setTag(position);
                holder.findViewById(R.id.population_edit).setTag(position);
                if (getEditPermission()) {
                    holder.findViewById(R.id.population_edit).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.population_edit).setVisibility(View.GONE);
                }
                if (getInterviewPermission()) {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.VISIBLE);
                } else {
                    holder.findViewById(R.id.population_visit_list).setVisibility(View.GONE);
                }
                // Display name is "name(englishName)" when both exist, only the English name when
                // the name is null, and otherwise the name alone.
                StringBuffer buffer = new StringBuffer();
                if (item.getEnglishName() != null) {
                    if (item.getName() != null) {
                        buffer.append(item.getName());
                        buffer.append("(");
                        buffer.append(item.getEnglishName());
                        buffer.append(")");
                    } else {
                        buffer.append(item.getEnglishName());
                    }
                } else {
                    buffer.append(item.getName());
                }
                holder.findViewById(R.id.population_visit_num).setVisibility(View.VISIBLE);
                // Remaining visits are needVisitNum minus visitCount when the need is larger, e.g.
                // 5 needed and 2 done shows 3; otherwise " 0" is shown.
                holder.setText(R.id.population_visit_num, "待走访次数： " +
                        ((item.getNeedVisitNum() != null && item.getNeedVisitNum() > item.getVisitCount()) ? item.getNeedVisitNum() - item.getVisitCount() : " 0"));

                holder.findViewById(R.id.population_image_url).setVisibility(View.VISIBLE);
                // With a usable URL, Glide loads the resolved address and falls back to the monk
                // icon on error; otherwise the icon is set directly, which also replaces any image
                // left in a recycled view.
                if (item != null && Util.isLegal(item.getImgUrl())) {
                    Glide.with(MonksNunsListActivity.this)
                            .load(TQNetwork.getRealUrl(item.getImgUrl()))
                            .apply(new RequestOptions().error(R.drawable.icon_monk))
                            .into((ImageView) holder.findViewById(R.id.population_image_url));
                } else {
                    ((ImageView) holder.findViewById(R.id.population_image_url))
                            .setImageResource(R.drawable.icon_monk);
                }
                holder.setText(R.id.population_name, buffer);

                TextView state = (TextView) holder.findViewById(R.id.population_service_list);
                // signState 1 shows a grey "signed" label; null or any other value shows a red
                // "unsigned" label.
                state.setTextColor((item.getSignState() != null && item.getSignState() == 1 ? getResources()
                        .getColor(R.color.black_99) : Color.RED));
                holder.setText(R.id.population_service_list, (item.getSignState() != null && item.getSignState() == 1) ? ("已签收") : ("未签收"));

                // The view ids do not match their content: population_id_card shows the temple
                // place, population_address the mobile number and population_visit_time the ID
                // card number.
                holder.setText(R.id.population_id_card, item.getTemplePlaceName() != null ? item.getTemplePlaceName() : "");
                holder.setText(R.id.population_address, item.getMobileNumber() != null ? item.getMobileNumber() : "");
                holder.setText(R.id.population_visit_time, item.getIdCardNo() != null ? item.getIdCardNo() : getString(R.string.no_idCardNo));
                holder.setText(R.id.population_visit_list, "走访记录(" + item.getVisitCount() + ")");
            }
        };
    }


    @Override
    public void onClick(View v) {
        // The double-click guard covers every click routed here, including the row buttons.
        if (quickClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_org) {
            startActivity(SelectOrgActivity.getIntent(this, true, new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization organization) {
                    if (!mSelectedOrg.getId().equals(organization.getId())) {

                    }
                    // The list reloads from the first page, whose request reads mSelectedOrg for
                    // organizationId.
                    mSelectedOrg = organization;
                    tvOrg.setText(mSelectedOrg.getOrgName());
                    isRefresh = true;
                    // mSelectedOrg is assigned before the refresh so that the reloaded first page
                    // uses the new organization.
                    mListView.refreshAndClear();
                }
            }));
        } else if (viewId == R.id.tv_type) {
            // The sign-type dialog is built once on first use and reused afterwards.
            if (null == mTypeDialog) {
                mTypeDialog = new MaterialDialog.Builder(this)
                        .setItems(titleS, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                tvType.setText(titleS.get(which));
                                mSignType = which;
                                // mSignType is stored before the refresh so that getNextPage
                                // applies the new signState; invalidateOptionsMenu makes the add
                                // and search items re-read their permissions.
                                mListView.onRefresh();
                                invalidateOptionsMenu();
                                return false;
                            }
                        }).create();
            }
            if (null != mTypeDialog && !mTypeDialog.isShowing()) {
                mTypeDialog.show();
            }
        } else if (viewId == R.id.population_visit_list) {
            // The position comes from the tag set at bind time; request code 64001 is matched in
            // onActivityResult.
            MonksAndPriestsInfo data = (MonksAndPriestsInfo) mListView.getAdapter().getItem((Integer) v.getTag());
            Intent intent = new Intent(this, MonksNunsVisitListActivity.class);
            intent.putExtra("data", data);
            startActivityForResult(intent, 64001);
        } else if (viewId == R.id.population_edit) {
            // Edit permission is checked again here even though onBindViewHolder hides the button
            // without it.
            if (getEditPermission()) {
                MonksAndPriestsInfo item = mAdapter.getItem((Integer) v.getTag());
                getDetail(item, Action.Edit);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Visibility is recomputed whenever the menu is prepared, so permission changes appear
        // after invalidateOptionsMenu.
        menu.findItem(R.id.menu_id_add).setVisible(getAddPermission());
        menu.findItem(R.id.menu_id_search).setVisible(getSearchPermission());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            // When the user has exactly one child organization it replaces mSelectedOrg, and later
            // page requests read that value too.
            if (MemberCache.getInstance().userNotEmpty()) {
                List<Organization> childOrgList = MemberCache.getInstance().getMember().getChildOrgList();
                if (null != childOrgList && childOrgList.size() == 1) {
                    mSelectedOrg = childOrgList.get(0);
                }
            }
            // Adding requires a grid-level organization as checked by isGridMember; other levels
            // only get a tip.
            if (isGridMember(mSelectedOrg)) {
                add();
            } else {
                Tip.show("请选择网格！");
            }
        } else if (item.getItemId() == R.id.menu_id_search) {
            search();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Opens the routed ID-card verification screen with the population type, the organization and
     * the Add action; request code 291 triggers a reload on success.
     */
    public void add() {
        Intent intent = TQRouter.getIntentOfUri("newcommon/verify_id_card", getActivity());
        intent.putExtra("populationType", "monksAndPriestsInfo");
        intent.putExtra("selectOrganiztion", mSelectedOrg);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 291);
    }


    /**
     * The dialog's two yes/no boxes each open a picker that writes the chosen label into the box;
     * the search button reads all five fields and hands them to doSearch.
     */
    public void search() {
        final View view = LayoutInflater.from(this).inflate(R.layout.monks_nuns_search_dialog, null);
        final EditItemBox tvName = (EditItemBox) view.findViewById(R.id.tv_name);
        final EditItemBox tvIdno = (EditItemBox) view.findViewById(R.id.tv_idno);
        final EditItemBox tvMobile = (EditItemBox) view.findViewById(R.id.tv_mobile);
        final ButtonItemBox tvIsImport = (ButtonItemBox) view.findViewById(R.id.tv_isImport);
        final ButtonItemBox tvIsNine = (ButtonItemBox) view.findViewById(R.id.tv_isNine);

        tvIsImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> exceptionList = new ArrayList<String>();
                // The labels must match the "是" check in doSearch, which maps that label to true
                // and the other to false.
                exceptionList.add("是");
                exceptionList.add("否");

                com.aldelin.cmm.dialog.MaterialDialog typeDialog = new com.aldelin.cmm.dialog.MaterialDialog.Builder(MonksNunsListActivity.this)
                        .setItems(exceptionList, new com.aldelin.cmm.dialog.MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                tvIsImport.setText(exceptionList.get(which));
                                dialog.dismiss();
                                return false;
                            }
                        }).create();
                typeDialog.show();
            }
        });

        tvIsNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> exceptionList = new ArrayList<String>();
                exceptionList.add("是");
                exceptionList.add("否");
                com.aldelin.cmm.dialog.MaterialDialog typeDialog = new com.aldelin.cmm.dialog.MaterialDialog.Builder(MonksNunsListActivity.this)
                        .setItems(exceptionList, new com.aldelin.cmm.dialog.MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                tvIsNine.setText(exceptionList.get(which));
                                dialog.dismiss();
                                return false;
                            }
                        }).create();
                typeDialog.show();
            }
        });
        // The dialog cannot be cancelled by tapping outside; only the search and cancel buttons
        // close it.
        new MaterialDialog.Builder(this)
                .setTitle(R.string.search)
                .setCancelable(false)
                .setContentView(view)
                .setPositiveButton(R.string.search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = tvName.getText();
                        String idno = tvIdno.getText();
                        String mobile = tvMobile.getText();
                        String isImport = tvIsImport.getText().toString().trim(); //重点人
                        String isNine = tvIsNine.getText().toString().trim(); //九小场所人员
                        doSearch(name, idno, mobile, isImport, isNine);
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }


    /**
     * Name, ID number and mobile are always written, even when empty; keyPersonnel and
     * ninePersonnel are written only when a choice was made, so a value from an earlier search
     * stays if the box is left blank.
     */
    private void doSearch(String name, String idNo, String mobile, String isImport, String isNine) {
        isSearch = true;
        mSearchParams.put("searchMonksAndPriestsInfoVo.name", name);
        mSearchParams.put("searchMonksAndPriestsInfoVo.idCardNo", idNo);
        mSearchParams.put("searchMonksAndPriestsInfoVo.mobileNumber", mobile);
        if (!TextUtils.isEmpty(isImport)) {
            // Example: "是" becomes keyPersonnel=true and "否" becomes keyPersonnel=false.
            String imp = isImport.equals("是") ? "true" : "false";
            mSearchParams.put("searchMonksAndPriestsInfoVo.keyPersonnel", imp);
        }
        if (!TextUtils.isEmpty(isNine)) {
            String nin = isNine.equals("是") ? "true" : "false";
            mSearchParams.put("searchMonksAndPriestsInfoVo.ninePersonnel", nin);
        }
        // The reload must come after the map is updated because getNextPage sends the map as it
        // stands.
        mListView.refreshAndClear();
        mAction = Action.Search;
        isSearch = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 291 && resultCode == RESULT_OK) {
            // 添加 刷新列表
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        } else if (requestCode == 64001 && resultCode == RESULT_OK) {
            isRefresh = true;
            mSearchParams.clear();
            mListView.refreshAndClear();
        }
    }
}
