/*
 * Searchable, paged list of addresses for one organisation that lets the user pick an address and
 * hand it back to the caller. A TextWatcher mirrors the search text into fullAddress, and each
 * refresh or load-more passes page, orgId and that text to the presenter. Tapping a row only
 * records the item; the right button returns that item's full address and id as a RESULT_OK
 * result. The add action opens AddressEditActivity with the same orgId, and onRestart refreshes
 * the list, so a newly saved address appears on return.
 */
package com.aldelin.cmm.app.newunit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.R2;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.ui.adapter.AdapterAddress;
import com.aldelin.cmm.app.newunit.ui.contract.AddressListContract;
import com.aldelin.cmm.app.newunit.ui.presenter.AddressListPresenter;

public class AddressListActivity extends BaseListActivity<AddressListPresenter, AddressItem> implements AddressListContract.IAddressListViewer {

    @BindView(R2.id.btn_search)
    TextView btnSearch;
    @BindView(R2.id.tv_newadd)
    TextView tvNewadd;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.btn_left)
    Button btnLeft;
    @BindView(R2.id.btn_right)
    Button btnRight;
    @BindView(R2.id.iv_clear)
    ImageView ivClear;

    /**
     * Starts empty, so the first load is unfiltered.
     */
    private String fullAddress = "";
    private String orgId;
    /**
     * The row last tapped. It stays set until another row is tapped, and it is null until the
     * first tap.
     */
    private AddressItem item;

    @Override
    protected int layoutResId() {
        return R.layout.unit_activity_address_list;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterAddress(datas, new OnItemClickListener() {
            @Override
            public void onItemListener(int position, View view) {
                // Looks the item up by adapter position in the shared datas list.
                item = datas.get(position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every edit, so search and paging use the current text without reading
                // the EditText.
                fullAddress = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("查询地址");
        orgId = getIntent().getStringExtra("orgId");
        // Runs after orgId is read, because refreshOrLoadmoreData sends orgId to the presenter.
        autoRefresh();
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestAddressList(page, orgId, fullAddress);
    }

    @OnClick({R2.id.btn_search, R2.id.tv_newadd, R2.id.iv_clear, R2.id.btn_left, R2.id.btn_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            // An empty query does not trigger a refresh. After the field is cleared, the list
            // keeps its last filtered contents until the next refresh.
            if (fullAddress != null && !"".equals(fullAddress)) {
                autoRefresh();
            }
        } else if (id == R.id.tv_newadd) {
            Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
            intent.putExtra("orgId", orgId);
            // The list is reloaded by onRestart when this screen comes back, not by a result for
            // request code 10002.
            startActivityForResult(intent, 10002);
        } else if (id == R.id.iv_clear) {
            // Emptying the field fires the watcher, which sets fullAddress back to an empty
            // string.
            etSearch.setText(null);
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_right) {
            // Without a tapped row there is nothing to return, so the screen stays open.
            if (item == null) {
                showToast("请选择地址");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("address", item.getFullAddress());
            intent.putExtra("addressId", item.getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        autoRefresh();
    }
}
