/*
 * Shows a paged list of person records filtered by personnel category, start date, name, ID-card
 * number and the user's organization, and opens a detail screen when a record is tapped. initView
 * takes the starting category from the launching intent. The type dropdown, the date picker and
 * the search dialog each change one filter field and then call autoRefresh. refreshOrLoadmoreData
 * turns the current fields into the request map handed to the presenter. Detail screens started
 * with request code 1001 cause a reload when they return RESULT_OK.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterNewAddRecord;
import com.aldelin.cmm.app.bazhong.ui.contract.NewAddRecordContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.NewAddRecordPresenter;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAddRecordActivity extends BaseListActivity<NewAddRecordPresenter, InfoItem>
    implements  NewAddRecordContract.INewAddRecordViewer, View.OnClickListener, OnItemClickListener {

    /**
     * Created on the first type selection and reused after that.
     */
    private DownSelectPopupWindow mStatusSelect;

    /**
     * Dropdown labels; an entry's index doubles as the personnelType code, and index 0 means no
     * category filter.
     */
    private List<String> statusContent;

    /**
     * Selected start date; when empty, the startDate parameter is left out of the request.
     */
    private String startData = "";

    /**
     * Category code "1" to "4" sent as personnelType; when empty, no category filter is sent.
     */
    private String personnelType = "";

    /**
     * Set to "1" only when the screen is launched as HERESY_PEOPLE, and sent only in that case.
     */
    private String helpInvolvedinevil = "";

    private String name = "";

    private String idCardNo = "";

    /**
     * Organization of the cached user, set in initView; its id is sent as orgId on every request.
     */
    private XOrganization org;


    private LinearLayout llType,llDate;

    private TextView tvType,tvDate;

    /**
     * Category the screen was launched with. It sets the adapter's mode and decides whether
     * helpInvolvedinevil is sent; the dropdown never changes it.
     */
    private FromType fromType;

    /**
     * Set from the dropdown choice through getFromType; it becomes null after the first entry is
     * chosen.
     */
    private FromType requestType = FromType.NONE;

    @Override
    protected int layoutResId() {
        return R.layout.bazhong_activity_new_add_record;
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra falls back to NONE, which leaves personnelType empty, so all categories
        // are requested.
        fromType = (FromType) getIntent().getSerializableExtra("fromType");
        if (fromType == null)
            fromType = FromType.NONE;
        llType = findViewById(R.id.ll_type);
        llDate = findViewById(R.id.ll_date);
        tvType = findViewById(R.id.tv_type);
        tvDate = findViewById(R.id.tv_date);
        tvType = findViewById(R.id.tv_type);
        setTitle("新增历史");
        getTabIvRight().setImageResource(R.drawable.search);
        getTabIvRight().setVisibility(View.VISIBLE);
        getTabIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowSearchDailot();
            }
        });
        if (fromType!=null){
            org = XCache.getIt().getUser().getOrganization();
            // Each launch category gets the same code the dropdown gives its label, so
            // COMMUNITY_PEOPLE starts as "2", matching the list entry at index 2.
            switch (fromType){
                case MENTAL_PEOPLE:
                    personnelType = "1";
                    setTitle("人员列表");
                    tvType.setText("严重精神病患者");
                    break;
                case COMMUNITY_PEOPLE:
                    personnelType = "2";
                    setTitle("人员列表");
                    tvType.setText("社区服刑人员");
                    break;
                case HERESY_PEOPLE:
                    personnelType = "3";
                    helpInvolvedinevil = "1";
                    setTitle("人员列表");
                    tvType.setText("涉邪教人员");
                    break;
                case TEENAGER_PEOPLE:
                    personnelType = "4";
                    setTitle("人员列表");
                    tvType.setText("重点青少年");
                    break;
            }
        }
        llType.setOnClickListener(this);
        llDate.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load runs only after initView has set the launch filters, so the first page is
        // already filtered.
        autoRefresh();
    }

    private void onShowSearchDailot() {
        showSearchDialog();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares the datas list and gets this activity as its item-click listener, so
        // taps reach onItemListener.
        return new AdapterNewAddRecord(this,datas,fromType, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // All values are strings, and empty filters are skipped rather than sent blank. For
        // example, launching as HERESY_PEOPLE with no date or search sends page, personnelType=3,
        // helpInvolvedinevil=1 and orgId.
        Map<String, String> param = new HashMap<String, String>();
        param.put("page", "" + page);
        if (!TextUtils.isEmpty(startData))
            param.put("startDate", startData);
        if (!TextUtils.isEmpty(personnelType))
            param.put("personnelType", personnelType);
        // This depends on the launch category, so the flag stays in the request even after another
        // category is picked from the dropdown.
        if (fromType == FromType.HERESY_PEOPLE)
            if (!TextUtils.isEmpty(helpInvolvedinevil))
                param.put("helpInvolvedinevil", helpInvolvedinevil);
        if (!TextUtils.isEmpty(name))
            param.put("name", name);
        if (!TextUtils.isEmpty(idCardNo))
            param.put("idCardNo", idCardNo);
        if (org!=null)
            param.put("orgId",org.getId().toString());
        getPresenter().requestRecord(param);
        // Name and ID-card number persist like startData and personnelType, so page loads keep
        // them, until the next search replaces them.

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_type){
            showSelectType();
        }else if (v.getId() == R.id.ll_date){
            showSelectStartDate();
        }
    }

    private void showSelectStartDate() {
        DatePickerWidget datePickerWidget = new DatePickerWidget(NewAddRecordActivity.this) {
            @Override
            public void onDatePicked(String date, View source) {
                // The picked date becomes a lasting filter, is shown in tvDate, and the list
                // reloads.
                startData = date;
                tvDate.setText(date);
                autoRefresh();
            }
        };
        datePickerWidget.notAllowTodayAfter().onlyShowDay().showDatePicker();
    }

    private void showSearchDialog() {
        View searchView = getLayoutInflater().inflate(R.layout.bazhong_population_search, null);
        final EditItemBox nameET = searchView.findViewById(R.id.ap_search_name);
        final EditItemBox idCardNoET = searchView.findViewById(R.id.ap_search_idcard);
        nameET.setTitle("姓  名");
        new MaterialDialog.Builder(this)
            .setTitle("搜索")
            .setCancelable(true)
            .setContentView(searchView)
            .setPositiveButton("搜索", new MaterialDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, int which) {
                    // The values are read on pressing search and used by later requests until the
                    // next search replaces them.
                    name = nameET.getText();
                    idCardNo = idCardNoET.getText();
                    autoRefresh();
                    return false;
                }
            }).setNegativeButton("取消", null)
            .create()
            .show();
    }

    private void showSelectType() {
        // The labels are built once, and their order must match the codes 1 to 4 used in initView
        // and getFromType.
        if (statusContent == null) {
            statusContent = new ArrayList<>();
            statusContent.add("全部");
            statusContent.add("严重精神病患者");
            statusContent.add("社区服刑人员");
            statusContent.add("涉邪教人员");
            statusContent.add("重点青少年");
        }
        if (mStatusSelect == null) {
            mStatusSelect = new DownSelectPopupWindow(this, statusContent);
        }
        // The listener is replaced each time the popup opens; it reads statusContent by position.
        mStatusSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvType.setText(statusContent.get(position));
                // Position 0 gives "", so no filter is sent. Position 3 gives "3", which
                // getFromType turns into HERESY_PEOPLE.
                personnelType = position==0? "":position+"";
                requestType = getFromType(personnelType);
                autoRefresh();
            }
        });
        mStatusSelect.showUnderView(R.id.tv_type);
    }

    @Override
    public void onItemListener(int Position, View view) {
        // Category 4 records need a detail lookup first: gotoDetail asks the presenter, and
        // onRequestDetailSuccess opens the screen.
        if (datas.get(Position).getPersonnelType() == 4){ //重点青少年
            gotoDetail(datas.get(Position));
        }else {
            Intent intent = new Intent(this, InfoGatherActivity.class);
            intent.putExtra("action", Action.View);
            intent.putExtra("id", datas.get(Position).getId());
            // Maps the record's numeric category 1 to 3 to its FromType; any other value becomes
            // NONE.
            intent.putExtra("fromType",datas.get(Position).getPersonnelType() == 1?FromType.MENTAL_PEOPLE:
                    datas.get(Position).getPersonnelType() == 2?FromType.COMMUNITY_PEOPLE:
                            datas.get(Position).getPersonnelType() == 3?FromType.HERESY_PEOPLE:
                                    datas.get(Position).getPersonnelType() == 4?FromType.TEENAGER_PEOPLE:FromType.NONE);
            // Request code 1001 is the one onActivityResult reloads on.
            startActivityForResult(intent, 1001);
        }

    }

    private void gotoDetail(InfoItem infoItem) {
        getPresenter().requestTeenager(""+infoItem.getId());
    }


    /**
     * Returns null for any code outside "1" to "4", including the "" used for all categories.
     */
    private FromType getFromType(String type) {
        FromType result = null;
        switch (type) {
            case "1": //精神病
                result = FromType.MENTAL_PEOPLE; //精神病
                break;
            case "2": //社区服刑人员
                result = FromType.COMMUNITY_PEOPLE; //社区服刑人员
                break;
            case "3": //邪教
                result = FromType.HERESY_PEOPLE; //邪教
                break;
            case "4"://重点青少年
                result = FromType.TEENAGER_PEOPLE; //重点青少年
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 result with RESULT_OK triggers a reload; the AddHighRiskActivity request,
        // which uses code 1, does not.
        if (requestCode == 1001 && resultCode == RESULT_OK){
            autoRefresh();
        }
    }

    @Override
    public void onRequestDetailSuccess(HighRiskUnderageBaseInfoVo vo, GridMemberInfo info) {
        Intent intent = new Intent(this, AddHighRiskActivity.class);
        intent.putExtra("action", Action.View);
        intent.putExtra("HighRiskUnderageBaseInfoVo",vo);
        intent.putExtra("GridMemberInfo",info);
        intent.putExtra("status", "0");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestDetailFailed(String msg) { }
}
