/*
 * A screen for adding a new address under the signed-in member's organization. It shows the
 * organization name, keeps the typed detail address in a field, and on confirm hands the org id
 * and address to the presenter. On success it returns the saved address to the caller as a
 * RESULT_OK extra named address and closes. On failure it shows the message as a toast.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEditTextChanged;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.AddAddressContract;
import com.aldelin.cmm.app.mvp.common.base.ui.presenter.AddAddressPresenter;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

public class CommonAddAddressActivity extends BaseActivity<AddAddressPresenter> implements AddAddressContract.IAddAddressViewer {

    private TextView tvGrid;
    private EditText etDetailAddress;
    private Button btnConfirm;
    private String orgId;
    private String address;

    @Override
    protected int layoutResId() {
        return R.layout.mvp_activity_common_add_address;
    }

    @Override
    protected void initView() {
        tvGrid = findViewById(R.id.tv_grid);
        etDetailAddress = findViewById(R.id.et_detail_address);
        btnConfirm = findViewById(R.id.btn_confirm_add);
        // The button is never disabled here; only its background changes, so confirmSubmit does
        // the actual checks.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubmit();
            }
        });
        setTitle("新增地址");
    }

    @Override
    protected void initData() {
        // Each level of the member chain is null-checked. If any level is missing, orgId stays
        // null and the grid label keeps whatever text it had.
        if(null != MemberCache.getInstance().getMember() &&
                null != MemberCache.getInstance().getMember().getUser() &&
                null != MemberCache.getInstance().getMember().getUser().getOrganization()){

            // orgId comes from the member itself, while the label uses the user's organization
            // name.
            orgId = MemberCache.getInstance().getMember().getOrgId();
            tvGrid.setText(MemberCache.getInstance().getMember().getUser().getOrganization().getOrgName());

        }

        // Each edit copies the whole text into address. Empty text gives the button the
        // unclickable shape; anything else gives the clickable one.
        etDetailAddress.addTextChangedListener(new OnEditTextChanged() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                address = charSequence.toString();
                btnConfirm.setBackgroundResource(TextUtils.isEmpty(address) ?
                        R.drawable.mvp_shape_btn_unclickable : R.drawable.mvp_shape_btn_clickable);
            }
        });

    }

    @Override
    public void confirmSubmit() {
        // The organization is checked before the address, so with both missing only the grid error
        // is shown.
        if(TextUtils.isEmpty(orgId)){
            showToast("获取所属网格失败");
            return;
        }
        if(TextUtils.isEmpty(address)){
            showToast("请输入详细地址");
            return;
        }
        getPresenter().requestAddAddress(orgId, address);
    }

    @Override
    public void onRequestAddSuccess(StandardAddressLibrary library) {
        Intent intent = new Intent();
        // The caller receives the address from the returned library entry, not the raw typed text.
        intent.putExtra("address", library.getAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestAddFailed(String msg) {
        showToast(msg);
    }
}
