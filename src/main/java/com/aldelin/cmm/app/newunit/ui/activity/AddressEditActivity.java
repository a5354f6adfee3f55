/*
 * Form screen that adds an address under an organisation whose id arrives as the "orgId" intent
 * extra. initView reads the id, and initData asks the presenter for that organisation's chain of
 * regions only when an id was given; the success callback then prefills city, district and street.
 * The right button runs the DataEnterLayout's verification, and submit copies the form params into
 * an AddressItem that is saved through the presenter. A successful save closes the screen, while
 * either failure only shows a toast.
 */
package com.aldelin.cmm.app.newunit.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterLayout;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.R2;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.provider.pojo.ProvinceVo;
import com.aldelin.cmm.app.newunit.ui.contract.AddressEditContract;
import com.aldelin.cmm.app.newunit.ui.presenter.AddressEditPresenter;

import java.util.List;
import java.util.Map;

public class AddressEditActivity extends BaseActivity<AddressEditPresenter> implements AddressEditContract.IAddressEditViewer {

    @BindView(R2.id.de_layout)
    DataEnterLayout deLayout;
    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.dv_city)
    DataEnterView dvCity;
    @BindView(R2.id.dv_district)
    DataEnterView dvDistrict;
    @BindView(R2.id.dv_street)
    DataEnterView dvStreet;


    /**
     * Stays null when the intent has no "orgId" extra; in that case no prefill request is made and
     * the saved item carries a null orgId.
     */
    private String seleOrgId;

    @Override
    protected int layoutResId() {
        return R.layout.unit_activity_address_edit;
    }

    @Override
    protected void initView() {
        setTitle("新增地址");
        seleOrgId = getIntent().getStringExtra("orgId");
    }

    @Override
    protected void initData() {
        if (seleOrgId != null) {
            getPresenter().requestProvincesById(seleOrgId);
        }
    }

    @Override
    public void onRequestProvincesSuccess(List<ProvinceVo> data) {
        // Reads indexes 2, 3 and 4, so the list needs at least five entries. For a five-entry
        // list, the city comes from index 2, the district from index 3 and the street from index
        // 4. A shorter list leaves all three fields unchanged.
        if (data != null && data.size() > 4) {
            dvCity.getData().setValue(data.get(2).getOrgName());
            dvDistrict.getData().setValue(data.get(3).getOrgName());
            dvStreet.getData().setValue(data.get(4).getOrgName());
            // setValue only changes the backing data objects; refresh is called on each view so
            // that the new values are shown.
            dvCity.refresh();
            dvDistrict.refresh();
            dvStreet.refresh();
        }
    }

    @Override
    public void onRequestProvincesFailed(String error) {
        showToast("获取省市区失败");
    }

    @Override
    public void onRequestSaveAddressSuccess() {
        finish();
    }

    @Override
    public void onRequestSaveAddressFailed(String error) {
        showToast("新增地址失败");
    }

    @OnClick({R2.id.btn_left, R2.id.btn_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            // Saving happens only when the layout's own verification returns true.
            if (deLayout.verify()) {
                submit();
            }
        }
    }

    public void submit() {
        // A raw Map keyed by the field keys configured in the layout. A key that is absent gives a
        // null property on the item, and a value that is not a String would make its cast throw
        // ClassCastException.
        Map param = deLayout.getParams();
        AddressItem item = new AddressItem();
        item.setCity((String) param.get("city"));
        item.setDistrict((String) param.get("district"));
        item.setStreet((String) param.get("street"));
        item.setTung((String) param.get("tung"));
        item.setUnit((String) param.get("unit"));
        item.setComtGroupNum((String) param.get("comtGroupNum"));
        item.setFloor((String) param.get("floor"));
        item.setHouseNumber((String) param.get("houseNumber"));
        item.setOrgId(seleOrgId);

        getPresenter().requestSaveAddress(item);
    }
}
