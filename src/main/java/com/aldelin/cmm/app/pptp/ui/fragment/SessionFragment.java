/*
 * Lists chat sessions on top of BaseListFragment, which supplies datas, page and the refresh and
 * load-more flow. The list is loaded through the presenter. EventBus events cause a reload: new
 * messages or conversation changes reload the current page, and a RefreshSession event goes back
 * to page 1. The subscription lasts from initData until onDestroyView.
 */
package com.aldelin.cmm.app.pptp.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListFragment;
import com.aldelin.cmm.app.pptp.provider.dal.db.Conversation;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.item.PocMessage;
import com.aldelin.cmm.app.pptp.provider.pojo.result.RefreshSession;
import com.aldelin.cmm.app.pptp.ui.adapter.SessionAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.SessionContract;
import com.aldelin.cmm.app.pptp.ui.presenter.SessionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionFragment extends BaseListFragment<SessionPresenter, SessionInfo> implements SessionContract.ISessionViewer {

    public static SessionFragment newInstance() {
        Bundle bundle = new Bundle();
        SessionFragment idle = new SessionFragment();
        idle.setArguments(bundle);
        return idle;
    }

    @Override
    protected void initData() {
        // Base list setup runs before registering, so an incoming event finds the list ready.
        super.initData();
        // This registration pairs with the unregister in onDestroyView. Without it, events keep
        // arriving after the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyData() {
        autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInfo(Object message) {
        if (message instanceof PocMessage || message instanceof Conversation) {
            // Reloads the page in use without resetting it, so the list shows the new message or
            // conversation change.
            getPresenter().requestSession(page);
        }  else if (message instanceof RefreshSession) {
            page = 1;
            getPresenter().requestSession(page);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built over the base class's datas list, so the base class's updates show
        // up in it.
        return new SessionAdapter(getContext(), datas);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // Handles both refresh and load-more, using the page value kept in BaseListFragment.
        getPresenter().requestSession(page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
