package com.aldelin.cmm.app.message.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.app.message.provider.bll.tools.NearContactSharedPreferences;
import com.aldelin.cmm.app.message.provider.bll.tools.TitleItemDecoration;
import com.aldelin.cmm.app.message.ui.contract.AddressListContract;
import com.aldelin.cmm.app.message.ui.presenter.AddressListPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;

/**
 * The address list (route message/addresslist): the work contacts of the user's organisation, in
 * pinyin order under their letter headers; tapping one dials the number and keeps the contact
 * among the recent ones.
 */
public class AddressListActivity extends BaseListActivity<AddressListPresenter, WorkContacter>
        implements AddressListContract.IAddressListViewer {

    @Override
    protected void initData() {
        super.initData();
        setTitle("通讯录");
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoRefresh();
    }

    @Override
    public void recyclerSetting(RecyclerView recycler) {
        recycler.addItemDecoration(new TitleItemDecoration(this, datas));
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestLinkman(page, null);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_item_contact_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                WorkContacter contacter = datas.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(contacter.getName());
                ((TextView) holder.itemView.findViewById(R.id.tv_mobile)).setText(contacter.getMobileNumber());
                holder.itemView.setOnClickListener(v -> call(contacter));
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
    }

    private void call(WorkContacter contacter) {
        NearContactSharedPreferences.getInstance(this).addContact(contacter);
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contacter.getMobileNumber())));
    }
}
