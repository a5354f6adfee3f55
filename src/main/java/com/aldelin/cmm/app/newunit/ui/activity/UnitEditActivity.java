/*
 * Drives a form for adding, editing or viewing one unit or place record, where the mode comes from
 * the "action" intent extra and the wording and starting class come from "type". initView sets up
 * the widgets and initData asks the presenter for the record when an id is supplied. The detail
 * callback fills the fixed fields, then calls checkoutType so the presenter returns dynamic
 * InputBean fields that onCheckoutType hands to the InputLayout. Picker dialogs, the org selector
 * and the address screen all write into the shared unitResult. submit copies the dynamic values
 * into typeObj, checks the required fields in order and sends everything to the presenter.
 */
package com.aldelin.cmm.app.newunit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.NewPictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dialog.SeleDictDialog;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.R2;
import com.aldelin.cmm.app.newunit.provider.bll.tools.ObjectUtils;
import com.aldelin.cmm.app.newunit.provider.pojo.TypeObj;
import com.aldelin.cmm.app.newunit.provider.pojo.TypeResult;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitVO;
import com.aldelin.cmm.app.newunit.provider.pojo.menu.CompanyCategoryEnum;
import com.aldelin.cmm.app.newunit.provider.pojo.menu.CompanyClassEnum;
import com.aldelin.cmm.app.newunit.provider.pojo.menu.CompanyTypeEnum;
import com.aldelin.cmm.app.newunit.ui.contract.UnitEditContract;
import com.aldelin.cmm.app.newunit.ui.presenter.UnitEditPresneter;
import com.aldelin.cmm.app.newunit.ui.widget.ChooseView;
import com.aldelin.cmm.app.newunit.ui.widget.InputBean;
import com.aldelin.cmm.app.newunit.ui.widget.InputLayout;
import com.aldelin.cmm.app.newunit.ui.widget.NewSeleDictDialog;
import com.aldelin.cmm.app.newunit.ui.widget.RadioView;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputStateEnum;
import com.aldelin.cmm.app.newunit.ui.widget.input.InputVerifyEnum;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnitEditActivity extends BaseActivity<UnitEditPresneter> implements UnitEditContract.IUnitEditViewer, OnOrgSelectedListener, ChooseView.OnChooseClickListener, RadioView.OnChangeRadioListener {

    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.il)
    InputLayout il;
    @BindView(R2.id.tv_company_class)
    TextView tvCompanyClass;
    @BindView(R2.id.et_company_name)
    EditText etCompanyName;
    @BindView(R2.id.tv_company_type)
    TextView tvCompanyType;
    @BindView(R2.id.tv_company_category)
    TextView tvCompanyCategory;
    @BindView(R2.id.tv_control_type)
    TextView tvControlType;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.tv_org)
    TextView tvOrg;
    @BindView(R2.id.tv_pic_hint)
    TextView tvPicHint;
    @BindView(R2.id.iv1)
    ImageView iv1;
    @BindView(R2.id.iv2)
    ImageView iv2;
    @BindView(R2.id.iv3)
    ImageView iv3;
    @BindView(R2.id.iv4)
    ImageView iv4;
    @BindView(R2.id.iv5)
    ImageView iv5;
    @BindView(R2.id.iv6)
    ImageView iv6;

    private NewPictureAdapter pictureAdapter;
    protected List<NewIssueAttachFile> mNewIssueAttachFileList;

    /**
     * Defaults to View, so without an "action" extra the screen is read-only and submit is never
     * reached.
     */
    private Action action = Action.View;
    private String type;
    private String unitId;
    /**
     * Starts as an empty object so Add mode has somewhere to store choices; a successful detail
     * load replaces it with the server copy.
     */
    private UnitVO unitResult = new UnitVO();
    /**
     * Empty until submit, where the InputLayout values are copied into it.
     */
    private TypeObj typeObj = new TypeObj();
    /**
     * Set only when the detail load returns a type object, and copied into typeObj on submit; new
     * records leave it null.
     */
    private String companyId;
    /**
     * The same list instance is passed to the picture adapter in initView, and the detail callback
     * appends the loaded files to it.
     */
    List<IssueAttachFile> attachFiles = new ArrayList<>();

    @Override
    protected int layoutResId() {
        return R.layout.unit_activity_unit_edit_layout;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra("action")) {
            action = (Action) getIntent().getSerializableExtra("action");
        }
        type = getIntent().getStringExtra("type");
        // Nested choice: Add picks the "new" titles, Edit picks the "edit" titles, any other
        // action picks the detail titles; within each, type "0" gives the unit wording and
        // anything else the place wording, so Edit with type "1" yields "编辑场所信息".
        setTitle(action == Action.Add ?
                "0".equals(type) ? "新增单位信息" : "新增场所信息" :
                action == Action.Edit ? "0".equals(type) ? "编辑单位信息" : "编辑场所信息" :
                        "0".equals(type) ? "单位详情" : "场所详情");

        // The class is taken from type only when type is non-empty, which lets updateUi label the
        // class in Add mode before any record is loaded.
        if (!TextUtils.isEmpty(type))
            unitResult.setCompanyClass(type);

        unitId = getIntent().getStringExtra("id");
        // View mode hides the submit button and the picture hint, while Add and Edit relabel the
        // right button as submit and show the left one.
        if (action == Action.View) {
            btnRight.setVisibility(View.GONE);
            tvPicHint.setVisibility(View.INVISIBLE);
        } else {
            btnRight.setText("提交");
            btnLeft.setVisibility(View.VISIBLE);
        }

        // Three columns with a maximum of three pictures keeps the attachments to a single row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets true as its last argument only in View mode.
        pictureAdapter = new NewPictureAdapter(this, attachFiles, action == Action.View ? true : false);
        recycler.setAdapter(pictureAdapter);
        pictureAdapter.setMaxCount(3);
        pictureAdapter.setmActivity(this);
        updateUi();
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the unitResult field on every keystroke, so after the detail load replaces
                // the object, typing goes into the new one.
                unitResult.setCompanyName(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        il.setListener(this);
        il.setRadioListener(this);
    }

    /**
     * Hides the six icons and makes the name field non-editable in View mode, and shows them
     * otherwise; only Add mode fills the class label here, because in Edit mode the detail load
     * sets it.
     */
    private void updateUi() {
        iv1.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        iv2.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        iv3.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        iv4.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        iv5.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        iv6.setVisibility(action == Action.View ? View.GONE : View.VISIBLE);
        etCompanyName.setCursorVisible(action != Action.View);
        etCompanyName.setFocusable(action != Action.View);
        etCompanyName.setFocusableInTouchMode(action != Action.View);
        etCompanyName.requestFocus();
        if (action == Action.Add)
            tvCompanyClass.setText(CompanyClassEnum.getClassName(unitResult.getCompanyClass()));
    }

    @Override
    protected void initData() {
        // A missing or empty id means a new record, so nothing is fetched and the form starts
        // blank.
        if (!TextUtils.isEmpty(unitId)) {
            getPresenter().requestUnitDetail(unitId);
        }
    }

    @Override
    public void onRequestUnitDetailSuccess(TypeResult result) {
        // Replaces the working object, which drops any choices made before the response arrived.
        this.unitResult = result.getCompanyResult();
        tvCompanyClass.setText(CompanyClassEnum.getClassName(unitResult.getCompanyClass()));
        tvCompanyType.setText(CompanyTypeEnum.getTypeName(unitResult.getCompanyType()));
        tvCompanyCategory.setText(CompanyCategoryEnum.getCategoryName(unitResult.getCompanyCategory()));
        etCompanyName.setText(unitResult.getCompanyName());
        // Control type "2" shows 高 and "1" shows 中; any other value shows 低, matching the ids 2, 1
        // and 0 in getControlTypes.
        tvControlType.setText(unitResult.getControlType().equals("2") ? "高" : unitResult.getControlType().equals("1") ? "中" : "低");
        tvAddress.setText(unitResult.getFullAddress());
        tvOrg.setText(unitResult.getOrgName());

        if (result.getTypeObj() != null)
            companyId = result.getTypeObj().getCompanyId();
        // The dynamic fields are built from the loaded type and pre-filled from the returned type
        // object, and the result comes back through onCheckoutType.
        getPresenter().checkoutType(
                CompanyTypeEnum.getTypeEnumByName(unitResult.getCompanyType()),
                result.getTypeObj());

        // Each server file gets an IssueAttachFile with the same full URL, and that URL is also
        // set as the file's temp URL before the adapter redisplays.
        if (result.getCompanyFiles() != null && result.getCompanyFiles().size() > 0) {
            for (int i = 0; i < result.getCompanyFiles().size(); i++) {
                IssueAttachFile issueAttachFile = new IssueAttachFile();
                issueAttachFile.setFileActualUrl(result.getCompanyFiles().get(i).getFullOssUri());
                attachFiles.add(issueAttachFile);
                result.getCompanyFiles().get(i).setTempUrl(
                        result.getCompanyFiles().get(i).getFullOssUri());
            }
            pictureAdapter.setFileResults(result.getCompanyFiles());
            pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestUnitDetailFailed(String msg) {
        // A failed load closes the screen after the message, since there is no record to show.
        showToast(msg);
        finish();
    }

    @Override
    public void onRequestUnitEditSuccess() {
        finish();
    }

    @Override
    public void onCheckoutType(List<InputBean> datas) {
        LogUtil.getInstance().e("动态类型字段 -----------------> " + datas.toString());
        // The dynamic fields are editable in Add and Edit and read-only in View.
        il.setDatas(datas);
        if (action != Action.View) {
            il.setEdit(InputStateEnum.EDIT);
        } else {
            il.setEdit(InputStateEnum.VIEW);
        }
    }

    @Override
    public void onRequestUnitEditFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void selectOrg() {
        // The org picker reports back through onSelected on this activity.
        startActivity(SelectOrgActivity.getIntent(this, true, this));
    }

    @Override
    public void onSelected(Organization selectedOrg) {
        tvOrg.setText(selectedOrg.getOrgName());
        // The org name and id are both kept, because the address button needs the id.
        unitResult.setOrgName(selectedOrg.getOrgName());
        unitResult.setOrgId(selectedOrg.getId().toString());
    }

    /**
     * The ids 0, 1 and 2 become the stored control type, as the string form of the id.
     */
    private List<PropertyDict> getControlTypes() {
        List<PropertyDict> list = new ArrayList<>();
        list.add(new PropertyDict("低", 0L));
        list.add(new PropertyDict("中", 1L));
        list.add(new PropertyDict("高", 2L));
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10001 is the address screen; any other result, and any address result that is
        // cancelled or has no data, goes to the picture adapter.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            unitResult.setAddressId(data.getStringExtra("addressId"));
            unitResult.setFullAddress(data.getStringExtra("address"));
            tvAddress.setText(data.getStringExtra("address"));
        } else {
            pictureAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R2.id.btn_left, R2.id.btn_right, R2.id.tv_company_class, R2.id.ll_company_type, R2.id.ll_company_category, R2.id.ll_control_type, R2.id.tv_company_type, R2.id.tv_company_category, R2.id.tv_control_type, R2.id.tv_org, R2.id.ll_org, R2.id.tv_address, R2.id.ll_address})
    public void onViewClicked(View view) {
        // The left button always closes the screen, even in View mode.
        if (view.getId() == R.id.btn_left) {
            finish();
            return;
        }
        // In View mode every other click is ignored, so no dialog can change the record.
        if (action == Action.View)
            return;
        if (view.getId() == R.id.btn_right) {
            submit();
        } else if (view.getId() == R.id.tv_company_class) {

        } else if (view.getId() == R.id.tv_company_type || view.getId() == R.id.ll_company_type) {
            // Type choices depend on the class, which is parsed with Integer.valueOf and so must
            // be a numeric string.
            if (unitResult.getCompanyClass() == null) {
                showToast("请先选择类型");
                return;
            }
            List<PropertyDict> datas = CompanyTypeEnum.switchDict(Integer.valueOf(unitResult.getCompanyClass()));
            // An empty list for the class just returns, with no message.
            if (datas == null || datas.size() == 0) return;
            new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, PropertyDict newValue) {
                    unitResult.setCompanyType(newValue.getId() + "");
                    tvCompanyType.setText(newValue.getDisplayName());
                    // Picking a new type clears the category, because the category list depends on
                    // the type, and the dynamic fields are rebuilt for the new type with nothing
                    // pre-filled.
                    unitResult.setCompanyCategory(null);
                    tvCompanyCategory.setText(null);
                    getPresenter().checkoutType(
                            CompanyTypeEnum.getTypeEnumByName(newValue.getId() + ""),
                            null);
                }
            }).setData(datas).show();
        } else if (view.getId() == R.id.tv_company_category || view.getId() == R.id.ll_company_category) {
            // Category choices are keyed by the numeric type, the same way types are keyed by
            // class.
            if (unitResult.getCompanyType() == null) {
                showToast("请先选择分类");
                return;
            }
            List<PropertyDict> datas = CompanyCategoryEnum.switchDict(Integer.valueOf(unitResult.getCompanyType()));
            if (datas == null || datas.size() == 0) return;
            new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, PropertyDict newValue) {
                    unitResult.setCompanyCategory(newValue.getId() + "");
                    tvCompanyCategory.setText(newValue.getDisplayName());
                }
            }).setData(datas).show();
        } else if (view.getId() == R.id.tv_control_type || view.getId() == R.id.ll_control_type) {
            List<PropertyDict> datas = getControlTypes();
            if (datas == null || datas.size() == 0) return;
            new SeleDictDialog(this, new SeleDictDialog.OnWheelListener() {
                @Override
                public void onWheelListener(int index, PropertyDict newValue) {
                    unitResult.setControlType(newValue.getId() + "");
                    tvControlType.setText(newValue.getDisplayName());
                }
            }).setData(datas).show();
        } else if (view.getId() == R.id.tv_org || view.getId() == R.id.ll_org) {
            selectOrg();
        } else if (view.getId() == R.id.tv_address || view.getId() == R.id.ll_address) {
            // The address screen lists addresses for an org, so the org has to be chosen first;
            // its result comes back under 10001 in onActivityResult.
            if (unitResult.getOrgId() != null) {
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("orgId", unitResult.getOrgId());
                startActivityForResult(intent, 10001);
            } else {
                showToast("请先选择所属网格");
            }
        }
    }

    /**
     * The log lines only print state; the real work starts with il.getValues.
     */
    private void submit() {
        LogUtil.getInstance().e("---------->>>" + pictureAdapter.getFileResults().toString());
        if (mNewIssueAttachFileList != null) {
            for (NewIssueAttachFile newIssueAttachFile : mNewIssueAttachFileList) {
                LogUtil.getInstance().e("验证数据： " + newIssueAttachFile.toString());
            }
        }
        LogUtil.getInstance().e("验证数据： " + unitResult.toString());
        HashMap<String, String> values = new HashMap<>();
        // getValues fills the map and returns a flag; when it returns false, nothing is copied or
        // sent and the required-field checks below never run.
        if (il.getValues(values)) {
            ObjectUtils.setObjectValue(typeObj, values);
            LogUtil.getInstance().e("学校 --------->" + typeObj.toString());

            // Checks run in form order and stop at the first empty field with its own message, so
            // only one problem is reported per tap.
            if (TextUtils.isEmpty(unitResult.getCompanyClass())) {
                showToast("请选择类型");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getCompanyType())) {
                showToast("请选择分类");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getCompanyCategory())) {
                showToast("请选择类别");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getCompanyName())) {
                showToast("请输入名称");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getControlType())) {
                showToast("请选择管控等级");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getOrgId())) {
                showToast("请选择所属网格");
                return;
            }
            if (TextUtils.isEmpty(unitResult.getAddressId())) {
                showToast("请获取地址");
                return;
            }
            // Only a record loaded with a type object carries a companyId into typeObj.
            if (!TextUtils.isEmpty(companyId))
                typeObj.setCompanyId(companyId);
            // The files sent are the adapter's current list, so pictures added or removed in this
            // session are included.
            getPresenter().requestUnitEdit(unitResult, typeObj,pictureAdapter.getFileResults());
        }
    }

    @Override
    public void onClickChoose(ChooseView view) {
        // Date fields open a picker limited to the day and store the picked string as both value
        // and display text; every other chooser opens a list of the field's own options and stores
        // the option's value and content.
        if (view.getVerify() == InputVerifyEnum.DATE) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String selectedData, View pickedView) {
                    view.setData(selectedData, selectedData);
                }
            }.onlyShowDay().showDatePicker();
        } else {
            new NewSeleDictDialog(this, (index, bean) -> {
                view.setData(bean.getValue(), bean.getContent());
                LogUtil.getInstance().e("选择了-----------> " + bean.toString());
            }).setData(view.getOptions()).show();
        }
    }

    @Override
    public void onChange(RadioView view, String select) {
        // For the "isPassportPhoto" radio, the licensingStatus and licensingNo fields get false
        // from the test only when "1" is selected; any other selection passes true for both.
        if ("isPassportPhoto".equals(view.getData().getKey())) {
            il.hideChildView("licensingStatus", !"1".equals(select));
            il.hideChildView("licensingNo", !"1".equals(select));

        }
    }
}
