/*
 * Paged list of visit records for one person, filterable by date order and by sign status.
 * initView works out the task type, from a "TaskType" extra or else from a PopulationType number,
 * along with the person id and object. These feed the adapter and every presenter request. Two
 * header views open drop-down pickers, and each choice updates sord or status before calling
 * autoRefresh. The add icon opens the visit detail screen in Add mode, and onRestart reloads the
 * list when the user comes back.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.R2;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.VisitRecordItemBean;
import com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientVisitDetailActivity;
import com.aldelin.cmm.app.newpopulation.ui.adapter.VisitRecordAdapter;
import com.aldelin.cmm.app.newpopulation.ui.contract.VisitRecordListContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.VisitRecordListPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class VisitRecordActivity extends BaseListActivity<VisitRecordListPresenter, VisitRecordItemBean>
        implements VisitRecordListContract.IVisitRecordListViewer {

    @BindView(R2.id.tv_date_rank)
    AppCompatTextView tvDateRank;

    @BindView(R2.id.tv_sign_status)
    AppCompatTextView tvSignStatus;
    /**
     * The default "desc" matches position 0 ("时间倒序") of the rank list, which is why sordPosition
     * starts at 0.
     */
    private String sord = "desc";
    /**
     * null means no sign-status filter is applied, which corresponds to "全部" at position 0.
     */
    private Integer status;
    private List<String> statuss;
    private List<String> ranks;
    private Long populationId;

    /**
     * These remember the last choice in each picker so the popup opens with it preselected.
     */
    private int sordPosition, statusPosition;
    private TaskType mTaskType;
    private MPeople mPeople;

    private int populationType = 0;

    @Override
    protected int layoutResId() {
        return R.layout.population_activity_visit_record;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new VisitRecordAdapter(this, mTaskType, datas, mPeople);
    }

    @Override
    protected void initView() {
        super.initView();

        getTabIvRight().setImageResource(R.drawable.add);
        // Falls back to -1 when the extra is missing. It is stored boxed and later read with
        // toString and longValue.
        populationId = getIntent().getLongExtra("item_id", -1);

        mPeople = (MPeople) getIntent().getSerializableExtra("item_object");
        // An explicit TaskType extra wins. Otherwise PopulationType 0 through 4 maps to a type,
        // and any other number leaves mTaskType null.
        if (getIntent().hasExtra("TaskType")) {
            mTaskType = (TaskType) getIntent().getSerializableExtra("TaskType");
        } else {
            populationType = getIntent().getIntExtra("PopulationType", 0);
            switch (populationType) {
                case 0:
                    mTaskType = TaskType.Drug;
                    break;
                case 1:
                    mTaskType = TaskType.MentalPatient;
                    break;
                case 2:
                    mTaskType = TaskType.CommunityCorrection;
                    break;
                case 3:
                    mTaskType = TaskType.Releases;
                    break;
                case 4:
                    mTaskType = TaskType.MentalPatientNew;
                    break;
            }
        }
        // The icon is only ever made visible here; without permission it keeps its layout
        // visibility. The click listener below is attached either way.
        if (getAddPermission()) {
            getTabIvRight().setVisibility(View.VISIBLE);
        }
        getTabIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addtask = new Intent(VisitRecordActivity.this, MentalPatientVisitDetailActivity.class);
                addtask.putExtra("action", Action.Add);
                addtask.putExtra("TaskType", mTaskType);
                addtask.putExtra("item_object", mPeople);
                // The organization is forwarded only when the caller supplied one, under the key
                // spelled as it stands.
                if (getIntent().hasExtra("selectOrganiztion")) {
                    addtask.putExtra("selectOrganiztion", (Organization) getIntent().getSerializableExtra("selectOrganiztion"));
                }
                addtask.putExtra("populationId", populationId.longValue());
                // This is not started for result; the list refresh on return comes from onRestart.
                startActivity(addtask);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("走访记录");
        // The first load calls refreshOrLoadmoreData directly behind a loading dialog instead of
        // going through autoRefresh.
        showLoadingDialog("");
        refreshOrLoadmoreData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        autoRefresh();
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // With no "item_id" extra this sends "-1" as the person id.
        getPresenter().requestVisitRecordList(mTaskType, sord, status, populationId.toString(), page);
    }

    @OnClick({R2.id.tv_date_rank, R2.id.tv_sign_status})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_date_rank) {
            // The list is built once and reused. Its order fixes the mapping in showSelectgType:
            // index 0 is "desc" and index 1 is "asc".
            if (ranks == null) {
                ranks = new ArrayList<>();
                ranks.add("时间倒序");
                ranks.add("时间正序");
            }
            showSelectgType(ranks, R.id.tv_date_rank);
        } else if (id == R.id.tv_sign_status) {
            // The positions map straight to the status sent: 0 becomes null, and picking "已签收" at
            // position 2 sends status 2.
            if (statuss == null) {
                statuss = new ArrayList<>();
                statuss.add("全部");
                statuss.add("未签收");
                statuss.add("已签收");
            }
            showSelectgType(statuss, R.id.tv_sign_status);
        }
    }

    private void showSelectgType(final List<String> list, final int viewId) {
        // An empty or null list shows no popup.
        if (list == null || list.size() == 0) {
            return;
        }
        DownSelectPopupWindow popupWindow = new DownSelectPopupWindow(this, list,
                viewId == R.id.tv_date_rank ? sordPosition : statusPosition);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                VisitRecordActivity.this.invalidateOptionsMenu();
                if (viewId == R.id.tv_date_rank) {
                    sordPosition = position;
                    // Any position other than 0 gives "asc".
                    sord = position == 0 ? "desc" : "asc";
                    tvDateRank.setText(list.get(position));
                } else {
                    statusPosition = position;
                    // Filter state changes before autoRefresh, so the reload uses the new choice
                    // starting from the refreshed page.
                    status = position == 0 ? null : position;
                    tvSignStatus.setText(list.get(position));
                }

                autoRefresh();
            }
        });
        popupWindow.showUnderView(viewId);
    }

    /**
     * Returns true only for TaskType.MentalPatientNew when the member cache grants the
     * add-hospital-mental-patient-task permission.
     */
    public boolean getAddPermission() {
        boolean isAddHasPermission = false;
        if (mTaskType == TaskType.MentalPatientNew && MemberCache.accessPermission(PermissionKey.addHospitalMentalPatientTask)) {
            isAddHasPermission = true;
        }
        return isAddHasPermission;
    }
}
