/*
 * Shows the relocation records of one person passed in through the intent, and lets the user pick
 * one of two relocation types with a pair of check boxes that act as a single choice. initView
 * reads the "data" person and the "type" string. initData then fills the header, preselects a box
 * and asks the presenter for a page of records, which a RelocateAdapter shows. Tapping a row
 * fetches the full record and opens the edit screen in view mode, and the add menu opens it in add
 * mode. Back and toolbar navigation both send the chosen type, and the screen finishes only after
 * the presenter reports success.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity.xichang.relocate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;
import com.aldelin.cmm.app.newpopulation.ui.adapter.RelocateAdapter;
import com.aldelin.cmm.app.newpopulation.ui.contract.SpontaneousRelocatepopListContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.SpontaneousRelocatePopListPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.Tip;

public class SpontaneousRelocatePopListActivity extends BaseListActivity<SpontaneousRelocatePopListPresenter, RelocateInfo> implements SpontaneousRelocatepopListContract.ISpontaneousRelocatepopListViewer, View.OnClickListener, RelocateAdapter.OnItemDataListener, RelocateAdapter.OnItemClickListener {

    private LRecyclerView mRecyclerView;

    private LinearLayout mRelocateTypeLayout;
    private CheckBox     mCheckBoxNotSelfRelocate;
    private CheckBox     mCheckBoxSelfRelocate;

    /**
     * Holds "0" or "1" from the check boxes, or the person's stored type as text. It is sent
     * unchanged by the update call when leaving.
     */
    private String mRelocateTypeValue;
    private MPeople mPeople;
    private TextView     mTextViewPeopleName;
    private TextView     mTextViewPeopleIdNo;
    private TextView     mTextViewPeopleAddress;
    /**
     * Category string from the intent's "type" extra. It is forwarded to list requests and to
     * every launch of the edit screen.
     */
    private String       type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搬迁信息");
        // initView must run first because it reads mPeople from the intent, and initData depends
        // on it.
        initView();
        initData();
    }

    @Override
    protected int layoutResId() {
        return R.layout.spontaneous_relocate_list_layout;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // datas is the base class's list, and the adapter stores that same reference together with
        // mPeople as it is at this moment.
        RelocateAdapter adapter = new RelocateAdapter(this, datas, mPeople);
        adapter.setOnItemDataListener(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires mPeople to be non-null, since the request reads its id.
        refreshOrLoadmoreData();

        if (mPeople != null) {
            mTextViewPeopleName.setText("姓名： " + mPeople.getName());
            mTextViewPeopleIdNo.setText("身份证号： " + mPeople.getIdCardNo());
            // The address falls back to the detail native address when the native place address is
            // null or empty.
            mTextViewPeopleAddress.setText("户籍地址： " + (!TextUtils.isEmpty(mPeople.getNativePlaceAddress()) ? mPeople.getNativePlaceAddress() : mPeople.getDetailNativeAddress()));

            // A null stored type checks the first box and sets the value to "0". A stored 0 or 1
            // checks the matching box. Any other number leaves both boxes untouched but is still
            // copied as text, so a stored 2 gives the value "2".
            if (mPeople.getRelocateType() != null) {
                if (mPeople.getRelocateType() == 0) {
                    mCheckBoxNotSelfRelocate.setChecked(true);
                    mCheckBoxSelfRelocate.setChecked(false);
                } else if (mPeople.getRelocateType() == 1) {
                    mCheckBoxNotSelfRelocate.setChecked(false);
                    mCheckBoxSelfRelocate.setChecked(true);
                }
                mRelocateTypeValue = mPeople.getRelocateType() != null ? mPeople.getRelocateType().toString() : "";
            } else {
                mCheckBoxNotSelfRelocate.setChecked(true);
                mCheckBoxSelfRelocate.setChecked(false);
                mRelocateTypeValue = "0";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another activity runs onRestart and then onResume, so both refresh calls
        // fire in that case.
        autoRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        autoRefresh();
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // The list is requested in "desc" order with the person's id, the type string and the base
        // class's current page.
        getPresenter().requestRelocateList("desc", 0, String.valueOf(mPeople.getId()), type, page);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_add) {
            // The item event is still passed on to super after add() runs.
            add();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the edit screen in add mode with the person and the type. No record is passed, unlike
     * the view-mode launch in onGetRelocateInfoByIdSuccess.
     */
    private void add() {
        Intent intent = new Intent(this, SpontaneousRelocatePopEdit.class);
        intent.putExtra("data", mPeople);
        intent.putExtra("type", type);
        intent.putExtra("action", Action.Add);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        // The extras are read before super.initView(), so mPeople and type already hold their
        // values during the base setup.
        if (getIntent().hasExtra("data")) {
            mPeople = (MPeople) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        super.initView();

        mTextViewPeopleName = findViewById(R.id.text_view_people_name);
        mTextViewPeopleIdNo = findViewById(R.id.text_view_people_idNo);
        mTextViewPeopleAddress = findViewById(R.id.text_view_people_address);

        mCheckBoxNotSelfRelocate = findViewById(R.id.checkBox_not_self_relocate);
        mCheckBoxNotSelfRelocate.setOnClickListener(this);
        mCheckBoxSelfRelocate = findViewById(R.id.checkBox_self_relocate);
        mCheckBoxSelfRelocate.setOnClickListener(this);
        mRelocateTypeLayout = findViewById(R.id.relocate_type_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Toolbar navigation does not finish directly. It sends the chosen type and waits for
        // onUpdateRelocationTypeSuccess to close the screen, and with no person the tap does
        // nothing.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPeople == null) return;
                getPresenter().updatePopulationRelocationType(mPeople != null ? String.valueOf(mPeople.getBaseInfoId()) : "", mRelocateTypeValue);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tap forces its own box on and the other off, so tapping an already checked box
        // keeps it checked. The isChecked test after setChecked(true) is true, so the value
        // becomes "0" or "1".
        if (v.getId() == R.id.checkBox_not_self_relocate) {
            mCheckBoxNotSelfRelocate.setChecked(true);
            mCheckBoxSelfRelocate.setChecked(false);
            mRelocateTypeValue = mCheckBoxNotSelfRelocate.isChecked() ? "0" : "";
        } else if (v.getId() == R.id.checkBox_self_relocate) {
            mCheckBoxSelfRelocate.setChecked(true);
            mCheckBoxNotSelfRelocate.setChecked(false);
            mRelocateTypeValue = mCheckBoxSelfRelocate.isChecked() ? "1" : "";
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen by itself. With no person it is
        // ignored; otherwise it waits for the update result, the same as toolbar navigation.
        if (mPeople == null) return;
        getPresenter().updatePopulationRelocationType(mPeople != null ? String.valueOf(mPeople.getBaseInfoId()) : "", mRelocateTypeValue);
    }

    @Override
    public void onUpdateRelocationTypeSuccess(String result) {
        // Returns result code 10010 to the launching activity. mPeople is cleared before
        // finishing, so any later back or navigation press does nothing.
        setResult(10010);
        mPeople = null;
        finish();
    }

    @Override
    public void onUpdateRelocationTypeFail(String errMsg) {
        // On failure the screen stays open, and pressing back again retries the update.
        Tip.show("修改搬迁类型失败");
    }

    @Override
    public void onGetRelocateInfoByIdSuccess(RelocateInfo relocateInfo) {
        // The view-mode launch also carries the fetched record under "info".
        Intent intent = new Intent(this, SpontaneousRelocatePopEdit.class);
        intent.putExtra("data", mPeople);
        intent.putExtra("info", relocateInfo);
        intent.putExtra("type", type);
        intent.putExtra("action", Action.View);
        startActivity(intent);
    }

    @Override
    public void onGetRelocateInfoByIdFail(String errMsg) {
        Tip.show("获取搬迁信息失败");
    }

    /**
     * The adapter calls this for every bound row, and nothing is done with it here.
     */
    @Override
    public void itemData(int position, RelocateInfo relocateInfo) {
    }

    @Override
    public void itemClick(RelocateInfo relocateInfo) {
        // Only the id is sent. The full record comes back through onGetRelocateInfoByIdSuccess or
        // onGetRelocateInfoByIdFail.
        getPresenter().getRelocateInfoById(String.valueOf(relocateInfo.getId()));
    }
}
