/*
 * Shows a paged list of people for one task type, chosen from the types the member may list, and
 * lets the user switch type, open a person's visit records and use add and search menu items.
 * onCreate fills the parallel type and title lists through initTypes. Only when at least one type
 * exists does it select the first and install an adapter, whose page requests and per-row button
 * visibility read the current mTaskType. Choosing a type in the dialog changes mTaskType,
 * refreshes the list and invalidates the options menu, so onPrepareOptionsMenu re-checks add and
 * search permissions. Row buttons share the activity's onClick, which finds the item through the
 * position tag set at bind time, and quickClick drops repeat clicks on every handled view.
 */
package com.aldelin.cmm.app.newtasklist.activity.specialpopulation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.api.TaskListApiHandle;
import com.aldelin.cmm.app.newtasklist.bean.MPeople;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class SpecialPopulationListActivity extends MobileActivity implements View.OnClickListener {

    private LRecyclerView mListView;
    private TextView tvOrg, tvType;
    /**
     * taskTypes and titleS are parallel lists: index i of one matches index i of the other,
     * because initTypes adds to both together and both onCreate and the type dialog read them with
     * the same position.
     */
    private List<TaskType> taskTypes;
    private List<String> titleS;
    private TaskListApiHandle mHandle;
    /**
     * Stays null when the member has no list permission; the permission getters switch on it, and
     * a switch on a null enum throws NullPointerException, so they may only run once a type is
     * selected.
     */
    private TaskType mTaskType;
    /**
     * Built on the first tap of the type label and reused on later taps.
     */
    private MaterialDialog mTypeDialog;  //类型弹框
    /**
     * Request code passed to startActivityForResult when opening a person's visit records.
     */
    private final int REQUEST_CODE_VISIT_RECORD = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_population_list);
        mListView = findViewById(R.id.list_view);
        tvOrg = findViewById(R.id.tv_org);
        tvType = findViewById(R.id.tv_type);
        tvOrg.setOnClickListener(this);
        tvType.setOnClickListener(this);
        mHandle = new TaskListApiHandle(this);
        // Must run before the size check below, which reads the lists it fills.
        initTypes();

        // With no permitted type no adapter is set, so the list stays empty and mTaskType stays
        // null.
        if (taskTypes.size() <= 0) {
            Tip.show(R.string.has_any_list_permission);
        } else {
            // Defaults to the first permitted type in initTypes order; for example, with only
            // mental patient and releases permitted, MentalPatient is selected.
            tvType.setText(titleS.get(0));
            mTaskType = taskTypes.get(0);
            mListView.setAdapter(new RecyclerViewAdapter<RecyclerViewHolder, MPeople>() {
                @Override
                public void getNextPage(int index, Observer<GridPage<MPeople>> nextPage) {
                    // Reads mTaskType at call time, so after a type switch and refresh the
                    // following pages load the new type; the page index is sent as a string next
                    // to a fixed literal argument.
                    mHandle.getPopulationList(mTaskType, "62532", "" + index, nextPage);
                }

                @Override
                public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    RecyclerViewHolder holderView = new RecyclerViewHolder(getLayoutInflater()
                            .inflate(R.layout.layout_population_item, parent, false));
                    // Click listeners are attached once per holder; the item each click refers to
                    // comes from the position tag that onBindViewHolder sets, because recycled
                    // holders are rebound to other rows.
                    setDefaultItemClickListener(holderView);
                    holderView.findViewById(R.id.population_visit_list).setOnClickListener(SpecialPopulationListActivity.this);
                    holderView.findViewById(R.id.population_service_list).setOnClickListener(SpecialPopulationListActivity.this);
                    holderView.findViewById(R.id.population_edit).setOnClickListener(SpecialPopulationListActivity.this);
                    return holderView;
                }

                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    MPeople item = getItem(position);
                    // onClick reads these tags to look up the row's item through the adapter.
                    holder.findViewById(R.id.population_visit_list).setTag(position);
                    holder.findViewById(R.id.population_service_list).setTag(position);
                    holder.findViewById(R.id.population_edit).setTag(position);

                    // Visibility is set in both branches on every bind because holders are reused;
                    // a GONE left from an earlier bind or another type would otherwise persist.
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

                    // Builds the display name: both names give "Name(EnglishName)", only an
                    // English name gives that name, and a missing English name gives the plain
                    // name, which StringBuffer appends as "null" when it is also missing.
                    StringBuffer name = new StringBuffer();

                    if (item.getEnglishName() != null) {
                        if (item.getName() != null) {
                            name.append(item.getName()).append("(").append(item.getEnglishName()).append(")");
                        } else {
                            name.append(item.getEnglishName());
                        }
                    } else {
                        name.append(item.getName());
                    }

                    // Resolves the image path through TQNetwork and falls back to the icon_nation
                    // drawable when loading fails.
                    Glide.with(SpecialPopulationListActivity.this).load(TQNetwork.getRealUrl(item.getImgUrl())).apply(new RequestOptions().error(R.drawable.icon_nation)).into(((ImageView) holder.findViewById(R.id.population_image_url)));
                    holder.setText(R.id.population_name, name);
                    holder.setText(R.id.population_id_card, item.getIdCardNo() != null ? item.getIdCardNo() : getString(R.string.no_idCardNo));
                    // The address is shown only when the person has a house and an address is
                    // present; otherwise the placeholder string is shown.
                    holder.setText(R.id.population_address, (item.getIsHaveHouse() && item.getCurrentAddress() != null) ? item.getCurrentAddress() : getString(R.string.no_address));
                    // The label embeds the interview count, e.g. a count of 3 shows "走访记录(3)".
                    holder.setText(R.id.population_visit_list, "走访记录(" + item.getInterviewCount() + ")");
                }
            });
        }
    }

    /**
     * Each granted list permission appends its type and its title at the same index, in the fixed
     * order Drug, MentalPatient, CommunityCorrection, Releases.
     */
    private void initTypes() {
        taskTypes = new ArrayList<>();
        titleS = new ArrayList<>();

        if (MemberCache.accessPermission(PermissionKey.drugRegulatedManage)) {
            taskTypes.add(TaskType.Drug);
            titleS.add(getResources().getString(R.string.drug));
        }
        if (MemberCache.accessPermission(PermissionKey.newmentalPatientManagement)) {
            taskTypes.add(TaskType.MentalPatient);
            titleS.add(getResources().getString(R.string.mental_patient));
        }

        if (MemberCache.accessPermission(PermissionKey.newrectificativePersonManagement)) {
            taskTypes.add(TaskType.CommunityCorrection);
            titleS.add(getResources().getString(R.string.community_correction));
        }

        if (MemberCache.accessPermission(PermissionKey.newpositiveInfoManagement)) {
            taskTypes.add(TaskType.Releases);
            titleS.add(getResources().getString(R.string.releases));
        }
    }

    /**
     * Maps the selected type to its add permission key; any type without a case returns false.
     */
    protected boolean getAddPermission() {
        boolean isPermission = false;
        switch (mTaskType) {
            case Drug:
                isPermission = MemberCache.accessPermission(PermissionKey.drug_addNewDruggy);
                break;
            case MentalPatient:
                isPermission = MemberCache.accessPermission(PermissionKey.newaddMentalPatient);
                break;
            case CommunityCorrection:
                isPermission = MemberCache.accessPermission(PermissionKey.newaddRectificativePerson);
                break;
            case Releases:
                isPermission = MemberCache.accessPermission(PermissionKey.newaddPositiveInfo);
                break;
        }
        return isPermission;
    }

    /**
     * Maps the selected type to its search permission key, returning false for types without a
     * case.
     */
    protected boolean getSearchPermission() {
        boolean isPermission = false;
        switch (mTaskType) {
            case Drug:
                isPermission = MemberCache.accessPermission(PermissionKey.drug_searchNewDruggy);
                break;
            case MentalPatient:
                isPermission = MemberCache.accessPermission(PermissionKey.newsearchMentalPatient);
                break;
            case CommunityCorrection:
                isPermission = MemberCache.accessPermission(PermissionKey.newsearchRectificativePerson);
                break;
            case Releases:
                isPermission = MemberCache.accessPermission(PermissionKey.newsearchPositiveInfo);
                break;
        }
        return isPermission;
    }


    /**
     * Maps the selected type to its view permission key, returning false for types without a case.
     */
    protected boolean getViewPermission() {
        boolean isPermission = false;
        switch (mTaskType) {
            case Drug:
                isPermission = MemberCache.accessPermission(PermissionKey.drug_viewNewDruggy);
                break;
            case MentalPatient:
                isPermission = MemberCache.accessPermission(PermissionKey.newviewMentalPatient);
                break;
            case CommunityCorrection:
                isPermission = MemberCache.accessPermission(PermissionKey.newviewRectificativePerson);
                break;
            case Releases:
                isPermission = MemberCache.accessPermission(PermissionKey.newviewPositiveInfo);
                break;
        }
        return isPermission;
    }

    /**
     * Decides whether the visit-record button shows on each row; each type checks its own
     * interview key.
     */
    protected boolean getInterviewPermission() {
        boolean isPermission = false;
        switch (mTaskType) {
            case Drug:
                isPermission = MemberCache.accessPermission(PermissionKey.visitList);
                break;
            case MentalPatient:
                isPermission = MemberCache.accessPermission(PermissionKey.visitMentalPatientNewTask);
                break;
            case CommunityCorrection:
                isPermission = MemberCache.accessPermission(PermissionKey.newinterviewRectificativePersonRecordManagement);
                break;
            case Releases:
                isPermission = MemberCache.accessPermission(PermissionKey.newinterviewPositiveInfoRecordManagement);
                break;
        }
        return isPermission;
    }

    /**
     * Decides whether the edit button shows on each row; unlike the other getters it also has a
     * case for MentalPatientNew.
     */
    protected boolean getEditPermission() {
        boolean isPermission = false;
        switch (mTaskType) {
            case Drug:
                isPermission = MemberCache.accessPermission(PermissionKey.drug_updateNewDruggy);
                break;
            case MentalPatient:
                isPermission = MemberCache.accessPermission(PermissionKey.newupdateMentalPatient);
                break;
            case CommunityCorrection:
                isPermission = MemberCache.accessPermission(PermissionKey.newupdateRectificativePerson);
                break;
            case Releases:
                isPermission = MemberCache.accessPermission(PermissionKey.newupdatePositiveInfo);
                break;
            case MentalPatientNew:
                isPermission = MemberCache.accessPermission(PermissionKey.safeupdateMentalPatientForWeiJi);
                break;
        }
        return isPermission;
    }

    /**
     * Time in milliseconds of the last accepted click; it starts at 0, so the first click always
     * passes.
     */
    private long lastChick;

    /**
     * Rejected clicks do not update lastChick, so the one-second window counts from the last
     * accepted click: accepted at 5000 ms, a click at 5600 is rejected and one at 6000 passes,
     * since 6000 - 5000 is not below 1000.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            //短时间内不要重复点击
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The guard covers every view routed here, including row buttons and the type label.
        if (quickClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.tv_org) { //机构

        } else if (id == R.id.tv_type) { //类型
            // The dialog is built only once; its listener indexes titleS and taskTypes with the
            // same position, which keeps label and type in step.
            if (mTypeDialog == null) {
                mTypeDialog = new MaterialDialog.Builder(this)
                        .setItems(titleS, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int position) {
                                tvType.setText(titleS.get(position));
                                mTaskType = taskTypes.get(position);
                                // Reloads the list so pages are fetched with the new mTaskType;
                                // invalidateOptionsMenu then makes onPrepareOptionsMenu re-check
                                // add and search permissions for it.
                                mListView.onRefresh();
                                invalidateOptionsMenu();
                                return false;
                            }
                        }).create();
            }
            if (mTypeDialog != null && !mTypeDialog.isShowing()) {
                mTypeDialog.show();
            }
        } else if (id == R.id.population_visit_list) {   //走访记录
            // The tag holds the adapter position set in onBindViewHolder; the type, the person's
            // id and the whole person object are passed to the visit record screen.
            MPeople mPeople = (MPeople) mListView.getAdapter().getItem((Integer) view.getTag());
            Intent intentVisitList = new Intent(this, PopulationVisitRecordListActivity.class);
            intentVisitList.putExtra("TaskType", mTaskType);
            intentVisitList.putExtra("item_id", mPeople.getId());
            intentVisitList.putExtra("item_object", mPeople);
            startActivityForResult(intentVisitList, REQUEST_CODE_VISIT_RECORD);
        } else if (id == R.id.population_service_list) { //服务记录

        } else if (id == R.id.population_edit) { //编辑

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both items are inflated unconditionally; onPrepareOptionsMenu decides whether they show.
        menuInflater.inflate(R.menu.menu_add_search, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // no task type is selected when the user has no list permission
        menu.findItem(R.id.menu_id_add).setVisible(mTaskType != null && getAddPermission());
        // Each item shows only when a type is selected and the matching permission holds; the null
        // check comes first, so the getter's switch never sees a null type.
        menu.findItem(R.id.menu_id_search).setVisible(mTaskType != null && getSearchPermission());

        return super.onPrepareOptionsMenu(menu);
    }
}
