/*
 * Shows a paged list of people coming in from epidemic areas for a chosen organization, starting
 * from the logged-in user's organization. The adapter's getNextPage fills the shared mSearchParams
 * map with paging, sort, organization and any name or ID-card filters, then hands it to
 * PopulationApiHandle.getEpidemicList. Row taps, the edit button and the add menu open the routed
 * epidemicControlAdd screen with request code 291, and delete goes through a confirmation dialog
 * to deleteEpidemicPeopleByIds. Reloads after an organization change or a return from another
 * screen are deferred: those paths set isRefresh, and onResume consumes the flag by calling
 * refreshAndClear.
 */
package com.aldelin.cmm.app.population.epidemic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.api.PopulationApiHandle;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 疫区人员管控
 */

public class EpidemicControlListActivity extends MobileActivity implements View.OnClickListener {
    private MaterialDialog mTypeDialog;
    private Organization mSelectedOrg;
    private LRecyclerView mListView;
    /**
     * Holds the System.currentTimeMillis value of the last click that quickClick let through.
     */
    private long lastChick;
    private List<String> titleS;
    private int mSignType;
    private PopulationApiHandle mHandle;
    private List<TaskType> taskTypes;
    private boolean isSearch = false;
    private TextView tvOrg;
    private TextView tvType;
    protected boolean isRefresh = false;//返回当前页面是否需要刷新
    private RecyclerViewAdapter<RecyclerViewHolder, EpidemicPeople> mAdapter;
    /**
     * Shared by getNextPage, doSearch, deleteItem and onActivityResult, so search filters stay in
     * every page request until one of the clear calls removes them.
     */
    private HashMap<String, String> mSearchParams = new HashMap<>();

    private Action mAction = Action.View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epidemic_control_list_activity_layout);
        setTitle("疫区流入人员");
        // Without a cached user an empty Organization is used, and getNextPage then omits
        // organizationId if its id is null.
        if (MemberCache.getInstance().userNotEmpty()) {
            mSelectedOrg = MemberCache.getInstance().getMember().getUser().getOrganization();
        } else {
            mSelectedOrg = new Organization();
            Tip.show("未获取到用户信息，请重新登录");
        }
        mListView = (LRecyclerView) findViewById(R.id.list_view);
        tvOrg = (TextView) findViewById(R.id.tv_org);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvOrg.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvOrg.setText(mSelectedOrg.getOrgName());
        mHandle = new PopulationApiHandle(this);
        mAdapter = initAdapter();
        mListView.setAdapter(mAdapter);
        // A plain row tap opens the record read-only; the long press returns false, so it is not
        // consumed.
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                EpidemicPeople epidemicPeople = mAdapter.getItem(position);
                getDetail(epidemicPeople, Action.View);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * Sends the current organization, the mode and the record id as a string under populationId;
     * request code 291 is what onActivityResult matches to schedule a reload.
     */
    private void getDetail(EpidemicPeople item, Action action) {
        Intent intent = TQRouter.getIntentOfUri("newpopulation/epidemicControlAdd", getActivity());
        intent.putExtra("selectOrganiztion", mSelectedOrg);
        intent.putExtra("action", action);
        intent.putExtra("populationId", String.valueOf(item.getId()));
        startActivityForResult(intent, 291);
    }

    private RecyclerViewAdapter<RecyclerViewHolder, EpidemicPeople> initAdapter() {
        RecyclerViewAdapter<RecyclerViewHolder, EpidemicPeople> mAdapter = new RecyclerViewAdapter<RecyclerViewHolder, EpidemicPeople>() {

            // Builds the request from the shared map: for pageIndex 2 it sends page "2", rows
            // "20", sorted by id descending. The organizationId is removed when the selected
            // organization has no id, so an id left over from an earlier organization is not sent.
            @Override
            public void getNextPage(int pageIndex, Observer<GridPage<EpidemicPeople>> subscriber) {
                mSearchParams.put("page", pageIndex + "");
                mSearchParams.put("sidx", "id");
                mSearchParams.put("sord", "desc");
                mSearchParams.put("rows", "20");
                if (mSelectedOrg.getId() != null) {
                    mSearchParams.put("organizationId", mSelectedOrg.getId().toString());
                } else {
                    mSearchParams.remove("organizationId");
                }
                mHandle.getEpidemicList(mSearchParams, subscriber);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.epidemic_visit_population_list_item, parent, false);
                RecyclerViewHolder holder = new RecyclerViewHolder(view);
                setDefaultItemClickListener(holder);
                // The activity itself handles both buttons; onClick tells them apart by view id
                // and finds the row through the tag set in onBindViewHolder.
                holder.findViewById(R.id.btn_edit).setOnClickListener(EpidemicControlListActivity.this);
                holder.findViewById(R.id.btn_delete).setOnClickListener(EpidemicControlListActivity.this);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
                EpidemicPeople item = getItem(position);
                // The position is stored again on every bind because holders are reused for other
                // rows; onClick reads it back as an Integer to fetch the item.
                viewHolder.findViewById(R.id.btn_edit).setTag(position);
                viewHolder.findViewById(R.id.btn_delete).setTag(position);
                // A null or empty name is shown as "未填写".
                StringBuffer name = new StringBuffer().append(TextUtils.isEmpty(item.getName()) ? "未填写" : item.getName());
                viewHolder.setText(R.id.textView_name, name.toString());
                StringBuffer idCardNo = new StringBuffer();
                if (item.getIdCardNo() != null) {
                    idCardNo.append("身份证：");
                    idCardNo.append(item.getIdCardNo());
                } else {
                    idCardNo.append(getString(R.string.no_idCardNo));
                }
                viewHolder.setText(R.id.textView_idCardNo, idCardNo.toString());
                // This list does not fill the address, visit-count, service and sign views of the
                // item layout, so they are hidden on each bind.
                viewHolder.findViewById(R.id.ll_address).setVisibility(View.GONE);
                viewHolder.findViewById(R.id.textView_visit_num).setVisibility(View.GONE);
                viewHolder.findViewById(R.id.visit_record_count).setVisibility(View.GONE);
                viewHolder.setText(R.id.visit_record_count, "  ");
                viewHolder.findViewById(R.id.btn_service).setVisibility(View.GONE);
                viewHolder.findViewById(R.id.visit_record_sign).setVisibility(View.GONE);

                // Each flag is rendered as a yes/no label after a fixed prompt.
                viewHolder.setText(R.id.textView_haveCold, "有无发热咳嗽症状： " + (item.getHaveCold() ? "有" : "无"));
                viewHolder.setText(R.id.latelyGoToEpidArea, "近期是否去过疫区： " + (item.getLatelyGoToEpidArea() ? "是" : "否"));
                viewHolder.setText(R.id.returnHomePeopleContact, "是否与疫区返乡人员接触： " + (item.getReturnHomePeopleContact() ? "是" : "否"));
                viewHolder.setText(R.id.add_date, "新增时间： " + item.getCreateDate());
            }
        };
        return mAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after one reload so that later resumes without a change do not reload
        // again.
        if (isRefresh) {
            mListView.refreshAndClear();
            isRefresh = false;
        }
    }

    /**
     * Returns true and shows a tip when under 1000 ms have passed since the last accepted click.
     * For example, with lastChick at 5000, a click at 5600 is rejected and leaves lastChick at
     * 5000, while a click at 6100 is accepted and sets it to 6100.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && (System.currentTimeMillis() - lastChick < 1000)) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(final View v) {
        // The debounce covers the organization picker and the edit and delete buttons alike.
        if (quickClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_org) {
            // Picking an organization only stores it and sets the flag; the list reloads in
            // onResume when the picker closes.
            startActivity(SelectOrgActivity.getIntent(this, true, new OnOrgSelectedListener() {
                @Override
                public void onSelected(Organization org) {
                    mSelectedOrg = org;
                    tvOrg.setText(mSelectedOrg.getOrgName());
                    isRefresh = true;
                }
            }));
        } else if (id == R.id.btn_edit) {
            // The tag holds the adapter position that onBindViewHolder stored as an Integer.
            getDetail(mAdapter.getItem((Integer) v.getTag()), Action.Edit);
        } else if (id == R.id.btn_delete) {
            new MaterialDialog.Builder(this)
                    .setTitle("删除")
                    .setMessage("确认删除该条记录？")
                    .setPositiveButton("确定", new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The position is read from the captured view only when the user
                            // confirms, not when the dialog opens.
                            deleteItem(mAdapter.getItem((Integer) v.getTag()));
                            return false;
                        }
                    })
                    .show();
        }
    }

    /**
     * Sends the single id as a string and reloads only when the server answers exactly "true"; any
     * other string leaves the list as it is.
     */
    private void deleteItem(EpidemicPeople entity) {
        mHandle.deleteEpidemicPeopleByIds(String.valueOf(entity.getId()), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result) && result.equals("true")) {
                    // Clearing the map drops the search filters, and getNextPage adds paging and
                    // organization back, so the reload shows the organization's whole list.
                    // Setting isRefresh as well makes the next onResume reload once more.
                    isRefresh = true;
                    mSearchParams.clear();
                    mListView.refreshAndClear();
                }
            }

            @Override
            public void onError(Throwable e) {
                Tip.show("删除失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_search, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Add and search are both forced visible each time the menu is prepared.
        menu.findItem(R.id.menu_id_add).setVisible(true);
        menu.findItem(R.id.menu_id_search).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            add();
        } else if (item.getItemId() == R.id.menu_id_search) {
            search();
        }
        // Add and search are handled here first; the superclass still receives every item.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true only when the organization and its level are present and the level's internal
     * id is 0.
     */
    private boolean isGridMember(Organization org) {
        if (org != null && org.getOrgLevel() != null && org.getOrgLevel()
                .getInternalId().intValue() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 新增
     */
    public void add() {
        // Uses the same route and request code as getDetail, but in Add mode with a population
        // type and no populationId.
        Intent intent = TQRouter.getIntentOfUri("newpopulation/epidemicControlAdd", getActivity());
        intent.putExtra("populationType", "epidemicPeople");
        intent.putExtra("selectOrganiztion", mSelectedOrg);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 291);
    }

    public void search() {
        // Inflated without a parent because the dialog supplies the container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.population_search, null);
        final EditItemBox nameET = (EditItemBox) view.findViewById(R.id.ap_search_name);
        final EditItemBox idCardNoET = (EditItemBox) view.findViewById(R.id.ap_search_idcard);

        MaterialDialog dialog = new MaterialDialog
                .Builder(this)
                .setTitle(R.string.population_search)
                .setCancelable(true)
                .setContentView(view)
                .setPositiveButton(R.string.population_search, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        String name = nameET.getText();
                        String idCardNo = idCardNoET.getText();
                        doSearch(name, idCardNo);
                        return false;
                    }
                })
                .setNegativeButton(R.string.population_cancel, null)
                .create();
        dialog.show();
    }


    /**
     * Only non-empty fields are added, and an empty field does not remove an earlier value, so
     * filters build up until the map is cleared. For example, searching name "A" and then only ID
     * card "B" sends both name "A" and ID card "B".
     */
    private void doSearch(String name, String idCardNo) {
        if (!TextUtils.isEmpty(name)) {
            mSearchParams.put("searchEpidemicPeopleVo.name", name);
        }

        if (!TextUtils.isEmpty(idCardNo)) {
            mSearchParams.put("searchEpidemicPeopleVo.idCardNo", idCardNo);
        }

        // The reload runs straight away, so unlike the isRefresh paths it does not wait for
        // onResume.
        mListView.refreshAndClear();
        mAction = Action.Search;
        isSearch = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The && pairs bind before the ||, so this matches three cases: request 291 with result
        // 10010, request 291 with RESULT_CANCELED (e.g. back pressed), and request 64001 with
        // RESULT_CANCELED. Any of them marks the list for reload in onResume and drops the search
        // filters.
        if (requestCode == 291 && resultCode == 10010 || requestCode == 291 && resultCode == RESULT_CANCELED || requestCode == 64001 && resultCode == RESULT_CANCELED) {
            isRefresh = true;
            mSearchParams.clear();
        }
    }
}
