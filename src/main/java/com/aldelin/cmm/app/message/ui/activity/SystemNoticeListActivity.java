package com.aldelin.cmm.app.message.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.app.message.ui.contract.SystemNoticeContract;
import com.aldelin.cmm.app.message.ui.presenter.SystemNoticeListPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;

/**
 * The system notices (route message/systemnotice), newest first; tapping one opens it.
 */
public class SystemNoticeListActivity extends BaseListActivity<SystemNoticeListPresenter, Proclamation>
        implements SystemNoticeContract.ISystemNoticeViewer {

    @Override
    protected void initData() {
        super.initData();
        setTitle("系统公告");
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoRefresh();
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestSystemNotice(page, "");
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message_item_messages_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Proclamation notice = datas.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_message_content)).setText(notice.getTitle());
                holder.itemView.findViewById(R.id.v_read).setVisibility(android.view.View.INVISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(SystemNoticeListActivity.this, SystemNoticeDetailActivity.class);
                    intent.putExtra("data", notice);
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
    }
}
