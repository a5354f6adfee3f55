package com.aldelin.cmm.main.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.event.EventMsg;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.BaseObj;
import com.aldelin.cmm.lib.framework.pojo.XUnRead;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.MessageItemBean;
import com.aldelin.cmm.main.ui.adapter.MessageAdapter;
import com.aldelin.cmm.main.ui.contract.MessageContract;
import com.aldelin.cmm.main.ui.presenter.MessagePresenter;
import com.aldelin.lib.router.TQRouter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心-通知公告
 */
public class MessageFragment extends BaseFragment<MessagePresenter> implements MessageContract.IMessageViewer, View.OnClickListener {
    private RecyclerView recyclerTypeMessage;
    private MessageAdapter typeMessageAdapter;
    /**
     * Shared with the adapter and changed in place. Row 0 carries the unread badge, and both
     * unread callbacks assume it exists.
     */
    private List<MessageItemBean> typeMessageDatas = new ArrayList<>();
    private TextView tvAllRead;
    private TextView tvAllUnreadNum;
    private TextView tvMessageType1;
    private TextView tvMessageType2;
    private TextView tvMessageType3;
    private boolean mIsSupportedBade = true;

    @Override
    protected int layoutResId() {
        return R.layout.main_fragment_message;
    }

    @Override
    protected void initView(View view) {
        recyclerTypeMessage = view.findViewById(R.id.recycler_type_message);
        recyclerTypeMessage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        typeMessageAdapter = new MessageAdapter(getContext(), typeMessageDatas);
        recyclerTypeMessage.setAdapter(typeMessageAdapter);
        tvMessageType1 = view.findViewById(R.id.tv_message_type_1);
        tvMessageType2 = view.findViewById(R.id.tv_message_type_2);
        tvMessageType3 = view.findViewById(R.id.tv_message_type_3);
        tvMessageType1.setOnClickListener(this);
        tvMessageType2.setOnClickListener(this);
        tvMessageType3.setOnClickListener(this);
        // The three message-type entries are shown only when the switch value is exactly "true".
        // On null data or an error, their visibility stays as the layout defines it.
        new NewLoginApiHandle().switchEmm((AppCompatActivity) getActivity(), "appMsgBookPersonSwitch", new Observer<BaseObj>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseObj baseObj) {
                if (baseObj.getData() != null) {
                    if ("true".equals(baseObj.getData().getPropertyValue())) {
                        tvMessageType1.setVisibility(View.VISIBLE);
                        tvMessageType2.setVisibility(View.VISIBLE);
                        tvMessageType3.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void initData() {
        getPresenter().addBaseData();
        // Registering delivers any sticky XUnRead at once, and onRefreshMessage writes row 0, so
        // base data is requested first.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyData() {
        loadData();
    }


    private void loadData() {
        getPresenter().requestNewMessage(100, "0");
    }

    @Override
    public void onRequestBaseData(List<MessageItemBean> beanList) {
        // Appends without clearing.
        typeMessageDatas.addAll(beanList);
        typeMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestUnreadNum(int unreadNum) {
        // A static flag read through the sticky EventMsg, so subscribers that register later still
        // see the latest state.
        EventMsg.unSysNum = unreadNum > 0;
        // Throws if base data has not filled row 0 yet.
        typeMessageDatas.get(0).setMsgNum(unreadNum);
        typeMessageAdapter.notifyItemChanged(0);
        EventBus.getDefault().postSticky(new EventMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshMessage(XUnRead unRead) {
        // Only presence is known here, so the badge is set to 10 when there are unread messages
        // and to 0 otherwise.
        typeMessageDatas.get(0).setMsgNum(unRead.isHavaUnRead() ? 10 : 0);
        typeMessageAdapter.notifyItemChanged(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed fragment receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        String path = "";
        if (v.getId() == R.id.tv_message_type_1) {
            path = "h5/actualPop?from=pages/hooks/event/message/police";
        } else if (v.getId() == R.id.tv_message_type_2) {
            path = "h5/actualPop?from=pages/hooks/event/message/cpc";
        } else if (v.getId() == R.id.tv_message_type_3) {
            path = "h5/actualPop?from=pages/hooks/event/message/leader";
        }
        // Ids other than the three types leave the path empty, and nothing opens.
        if (!TextUtils.isEmpty(path)) {
            startActivity(TQRouter.getIntentOfUri(path, getContext()));
        }
    }
}
