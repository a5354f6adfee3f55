/*
 * Lists system messages through BaseListActivity and refreshes the list on every onResume. Tapping
 * an unread item (readState 1) first asks the presenter to mark it read, and the detail opens only
 * once onRequestReadSuccess reports back. Items already read open at once. Each opening also posts
 * EventMessage(1) on the default EventBus.
 */
package com.aldelin.cmm.app.message.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.message.ui.adapter.MessagesAdapter;
import com.aldelin.cmm.app.message.ui.contract.MessagesContract;
import com.aldelin.cmm.app.message.ui.presenter.MessagesPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class MessagesActivity extends BaseListActivity<MessagesPresenter, MessageManager>
        implements MessagesContract.IMessagesViewer, OnItemClickListener {

    @Override
    protected void initData() {
        super.initData();
        setTitle("系统消息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoRefresh();
    }



    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter shares this activity's datas list and routes row clicks back to
        // onItemListener.
        return new MessagesAdapter(this, datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestMessages(page);
    }

    @Override
    public void onItemListener(int position, View view) {
        // If the read request fails, the detail is not opened and only a toast is shown.
        if(datas.get(position).getReadState()==1){
            getPresenter().requestRead(datas.get(position).getId(), position);
        }else {
            onIntentDetail(position);

        }
    }

    @Override
    public void onRequestReadSuccess(int position) {
        // Marks the item read (0) locally and redraws just that row, so its unread dot hides
        // without a reload.
        datas.get(position).setReadState(0);
        getAdapter().notifyItemChanged(position);
        onIntentDetail(position);
    }

    @Override
    public void onRequestReadFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onIntentDetail(int position) {
        Intent intent = new Intent(MessagesActivity.this, MessageDetailActivity.class);
        // Passed under the "data" key, which MessageDetailActivity reads back.
        intent.putExtra("data",datas.get(position));
        startActivity(intent);
        EventBus.getDefault().post(new EventMessage(1));
    }
}
