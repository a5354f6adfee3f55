/*
 * Lists system messages fetched through MessageListPresenter and reacts to its callbacks as the
 * IMessageListViewer. initData and onRestart both request the list. onRequestNewMessage replaces
 * the adapter's backing list and broadcasts over EventBus whether any item is unread, and
 * onUpdateNewMessage requests the list again after the presenter reports "true". Tapping a row
 * asks the presenter to mark it read and opens MessageItemViewActivity with that message, and the
 * toolbar's right tab marks all messages read.
 */
package com.aldelin.cmm.main.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XUnRead;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.ui.adapter.NewMessageAdapter;
import com.aldelin.cmm.main.ui.contract.MessageContract;
import com.aldelin.cmm.main.ui.presenter.MessageListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity<MessageListPresenter> implements MessageContract.IMessageListViewer {


    /**
     * Shared with NewMessageAdapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<XMessage> newMessageDatas = new ArrayList<>();
    private RecyclerView recyclerNewMessage;
    private NewMessageAdapter newMessageAdapter;


    @Override
    protected int layoutResId() {
        return R.layout.system_message_activity_layout;
    }

    @Override
    protected void initView() {
        setTitle("系统消息");
        getTabRight().setText("全标已读");
        // Back navigation posts an empty XMessage before finishing so EventBus subscribers
        // elsewhere can refresh their message state.
        getToolbar().setNavigationOnClickListener(v->{
            LogUtil.getInstance().e("刷新消息 start SystemMessage");
            EventBus.getDefault().post(new XMessage());
            finish();
        });
        recyclerNewMessage = findViewById(R.id.recycler_new_message);
        recyclerNewMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        newMessageAdapter = new NewMessageAdapter(this, newMessageDatas);
        recyclerNewMessage.setAdapter(newMessageAdapter);
        newMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //更新阅读状态
                getPresenter().updateReadStatus(XCache.getIt().getUser().getUser_id(), newMessageDatas.get(position).getMsgId());
                Intent intent = new Intent(SystemMessageActivity.this, MessageItemViewActivity.class);
                // MessageItemViewActivity reads the message back from this same "data" key.
                intent.putExtra("data", newMessageDatas.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
        getTabRight().setVisibility(View.VISIBLE);
        getTabRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().allMarkRead();
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on return picks up read-status changes made while the detail screen was in
        // front.
        getPresenter().requestNewMessage(2000, "");

    }

    @Override
    protected void initData() {
        getPresenter().requestNewMessage(2000, "");
    }

    @Override
    public void onRequestUnreadNum(int num) {//无需处理
    }

    @Override
    public void onRequestNewMessage(List<XMessage> data) {
        LogUtil.getInstance().e("=================>>>>>>>" + (data == null ? 0 : data.size()));
        XUnRead xUnRead = new XUnRead();
        // Clearing and notifying first means a null or empty response leaves an empty list on
        // screen instead of stale rows.
        newMessageDatas.clear();
        newMessageAdapter.notifyDataSetChanged();
        if (data != null && data.size() > 0) {
            newMessageDatas.addAll(data);
            newMessageAdapter.notifyDataSetChanged();
            // Any single item with readStatus 0 sets the flag, so statuses [1, 0, 1] give true;
            // otherwise the flag keeps its XUnRead default.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getReadStatus()==0){
                    xUnRead.setHavaUnRead(true);
                }
            }
        }
            // Posted on every response, including empty ones, so listeners always receive the
            // current unread state.
            EventBus.getDefault().post(xUnRead);
    }

    @Override
    public void onUpdateNewMessage(String result) {
        // Only the exact string "true" triggers a reload; an empty or any other result leaves the
        // list as it is.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if ("true".equals(result)) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
