/*
 * Form screen for adding or editing one review-staff record. The launching intent's "action" extra
 * sets the title, and in Edit mode a ReviewstaffItemBean is read from "data". initData reads the
 * action and itemBean that initView sets, so it relies on initView running first. Tapping the sex
 * or birthday field opens a picker, either a list dialog or a day-only date picker. The picked
 * text is written back into the field that was tapped.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.ListDialog;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.ReviewstaffItemBean;
import com.aldelin.cmm.app.newpopulation.ui.contract.EditorReviewStaffContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.EditorReviewStaffPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;

public class EditorReviewstaffActivity extends BaseActivity<EditorReviewStaffPresenter>
        implements EditorReviewStaffContract.IEditorReviewStaffViewer, View.OnClickListener {

    //新建或编辑的类型 按照对应的类型来进操作
    private Action action = Action.Add;

    private DataEntryView dvName;
    private DataEntryView dvSex;
    private DataEntryView dvPhone;
    private DataEntryView dvBirthday;
    private DataEntryView dvRelation;
    private DataEntryView dvUnit;
    private DataEntryView dvHomeAddress;
    private Button btnConfirm;
    private LinearLayout llDele;
    /**
     * Only filled in Edit mode; it stays null for Add, which is why initData checks it.
     */
    private ReviewstaffItemBean itemBean;

    @Override
    protected int layoutResId() {
        return R.layout.population_activity_editor_reviewstaff;
    }

    @Override
    protected void initView() {
        action = (Action) getIntent().getSerializableExtra("action");
        if (action == Action.Edit) {
            setTitle("编辑信息");
            // ReviewstaffsActivity puts the tapped row's bean under this key when it launches the
            // editor.
            itemBean = (ReviewstaffItemBean) getIntent().getSerializableExtra("data");
        } else if (action == Action.Add) {
            setTitle("添加人员");
        }

        dvName = findViewById(R.id.item_dv_name);
        dvSex = findViewById(R.id.item_dv_sex);
        dvPhone = findViewById(R.id.item_dv_phone);
        dvBirthday = findViewById(R.id.item_dv_birthday);
        dvRelation = findViewById(R.id.item_dv_relation);
        dvUnit = findViewById(R.id.item_dv_unit);
        dvHomeAddress = findViewById(R.id.item_dv_home_address);
        btnConfirm = findViewById(R.id.btn_confirm);
        llDele = findViewById(R.id.ll_dele);
        // The delete row is hidden in both modes.
        llDele.setVisibility(View.GONE);

        // 性别
        dvSex.setOnClickListener(this);
        // 出生日期
        dvBirthday.setOnClickListener(this);
        // 确定
        btnConfirm.setOnClickListener(this);

        dvName.setEditor(true);
        dvSex.setEditor(true);
        dvPhone.setEditor(true);
        dvBirthday.setEditor(true);
        dvRelation.setEditor(true);
        dvUnit.setEditor(true);
        dvHomeAddress.setEditor(true);

    }

    @Override
    protected void initData() {
        // Both conditions must hold; otherwise the fields keep whatever the layout gives them.
        if (action == Action.Edit && itemBean != null) {
            dvName.setValue("随便写点假数据");
            dvSex.setValue("随便写点假数据");
            dvPhone.setValue("随便写点假数据");
            dvBirthday.setValue("随便写点假数据");
            dvRelation.setValue("随便写点假数据");
            dvUnit.setValue("随便写点假数据");
            dvHomeAddress.setValue("随便写点假数据");
        }
    }

    @Override
    public void onClick(View view) {
        // Every listener registered in initView lands here and is routed by view id. The casts
        // hold because these ids belong to the DataEntryView fields.
        if (view.getId() == R.id.btn_confirm) {
        } else if (view.getId() == R.id.item_dv_sex) {
            whetherResult((DataEntryView) view, "男", "女");
        } else if (view.getId() == R.id.item_dv_birthday) {
            showDate((DataEntryView) view);
        }

    }

    /**
     * 弹出列表选择，选中项写入输入框
     */
    private void whetherResult(DataEntryView dv, String... str) {
        // The callback's str parameter shadows the varargs array. The chosen item's text, not its
        // position, is stored, so picking the second of "男", "女" writes "女".
        ListDialog listDialog = new ListDialog(this, new ListDialog.OnWheelListener() {
            @Override
            public void onWheelListener(int position, String str) {
                dv.setValue(str);
            }
        });
        // The same varargs array becomes the dialog's item list, so the option order follows the
        // call site.
        listDialog.setData(str);
        listDialog.show();
    }

    /**
     * 出生日期
     */
    private void showDate(DataEntryView dv) {
        // onDatePicked is overridden and the picked string is written to the field unchanged.
        // onlyShowDay is chained before showDatePicker so it takes effect on the picker that is
        // shown.
        new DatePickerWidget(this) {
            @Override
            public void onDatePicked(String selectedDate, View view) {
                dv.setValue(selectedDate);
            }
        }.onlyShowDay().showDatePicker();
    }
}
