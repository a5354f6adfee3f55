/*
 * An address search screen built on the common search list. Each refresh gives the adapter the
 * current searchText and asks the presenter for that text and the current page. Picking a row and
 * adding a new address both end the screen the same way. The address goes back as a RESULT_OK
 * extra and, when one is set, to a static listener.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnSearchListener;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.AddressAdapter;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.HouseSearchAddressContract;
import com.aldelin.cmm.app.mvp.common.base.ui.presenter.AddressSearchPresenter;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

public class SearchHouseAddressActivity extends CommonSearchActivity<AddressSearchPresenter, StandardAddressLibrary>
        implements HouseSearchAddressContract.ISearchAddressViewer, OnSearchListener {

    /**
     * Static, so it is shared by all instances and replaced on each startActivity call.
     */
    public static SelectFinishListener mSelectFinishListener;//需要外层处理业务

    public interface SelectFinishListener {
        void onFinish(String address);
    }

    /**
     * Uses plain startActivity, so the launching activity gets the address only through the
     * listener, not through a result.
     */
    public static void startActivity(AppCompatActivity activity, SelectFinishListener listener) {
        Intent intent = new Intent(activity, SearchHouseAddressActivity.class);
        mSelectFinishListener = listener;
        activity.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AddressAdapter(this, datas, this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the add-address entry that the base layout holds.
        tvAddAddress.setVisibility(View.VISIBLE);
        setTitle("地址搜索");
    }

    @Override
    protected void refreshOrLoadmoreData() {
        ((AddressAdapter) getAdapter()).setSearchText(searchText);
        // The page comes from the list base. The adapter was handed the same searchText just
        // before the request.
        getPresenter().requestSearch(searchText, page);
    }

    @Override
    public void onClickSearch(int position) {
        // onBack calls finish, but datas is still readable for the listener call that follows.
        onBack(datas.get(position).getAddress());
        if (mSelectFinishListener != null) {
            mSelectFinishListener.onFinish(datas.get(position).getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address added here goes back as a picked one does: the result and the listener.
        if (requestCode == 1000 && resultCode == RESULT_OK && null != data) {
            onBack(data.getStringExtra("address"));
            if (mSelectFinishListener != null) {
                mSelectFinishListener.onFinish(data.getStringExtra("address"));
            }
        }
    }

    /**
     * Sets RESULT_OK with the address extra and finishes. A null address is still put in as the
     * extra.
     */
    private void onBack(String address) {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }
}
