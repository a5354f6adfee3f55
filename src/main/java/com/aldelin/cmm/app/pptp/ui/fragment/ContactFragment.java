/*
 * Shows contacts as three fixed expandable groups: dispatch at index 0, the user's groups at 1 and
 * a paged grid member team at 2. Presenter callbacks fill each group's children, and
 * pull-to-refresh or load-more drives paging of group 2. A dispatch or grid click first asks the
 * presenter for data. onRequestSipInfoSuccess then opens ChatActivity using the group index saved
 * at click time. A group click opens the chat directly.
 */
package com.aldelin.cmm.app.pptp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.result.DeleteGroup;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivity;
import com.aldelin.cmm.app.pptp.ui.adapter.ContactAdapter;
import com.aldelin.cmm.app.pptp.ui.contract.ContactContract;
import com.aldelin.cmm.app.pptp.ui.presenter.ContactPresenter;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseFragment<ContactPresenter> implements ContactContract.IContactViewer, OnRefreshLoadMoreListener, ContactAdapter.OnContactListener {

    private ExpandableListView expanded;
    private SmartRefreshLayout refresh;
    private ContactAdapter adapter;
    /**
     * The three header rows from initData. The callbacks replace or extend their children in
     * place, and the adapter shares this same list.
     */
    private List<ItemContact> datas = new ArrayList<>();
    /**
     * page is the grid page in use, starting at 1. total is the page count from the last grid
     * response. groupPosition stays -1 until the first click. dispatchUserId holds the user id of
     * the dispatch contact clicked last.
     */
    private int page = 1, total, groupPosition = -1, dispatchUserId;

    public static ContactFragment newInstance() {
        Bundle bundle = new Bundle();
        ContactFragment idle = new ContactFragment();
        idle.setArguments(bundle);
        return idle;
    }

    @Override
    protected int layoutResId() {
        return R.layout.impptp_fragment_contact;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        expanded = view.findViewById(R.id.expanded);

        // The adapter is handed datas itself, so changing the children and then calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new ContactAdapter(getContext(), datas);
        adapter.setListener(this);
        expanded.setAdapter(adapter);
        // Passing null removes the default expand arrow that ExpandableListView draws.
        expanded.setGroupIndicator(null);

        refresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // These rows must exist before any callback arrives, because the callbacks use the fixed
        // indexes 0, 1 and 2. On an empty list, datas.get would throw IndexOutOfBoundsException.
        datas.add(new ItemContact(100, "综治中心", "", 0, true));
        datas.add(new ItemContact(101, "我的群组", "", 0, true));
        datas.add(new ItemContact(102, "网格员队伍", "", 0, true));
        adapter.notifyDataSetChanged();
        expanded.expandGroup(0);
    }

    @Override
    protected void lazyData() {
        // Sends the page-1 contact request with type 0 (grid, group 2), the group request, and a
        // contact request with type 0 page and type 1. All three are in flight at once, so their
        // callbacks can arrive in any order.
        showLoadingDialog("");
        getPresenter().requestContact(page, 0);
        getPresenter().requestGroups();
        getPresenter().requestContact(0, 1);
    }

    @Override
    public void onRequestDispatchSuccess(List<ItemContact> list) {
        datas.get(0).setChilds(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestGridSuccess(List<ItemContact> list, int total) {
        // Suppose total is 3. Page 1 replaces the children. Load-more asks for page 2 and then
        // page 3, each appended. On the next load-more, 4 > 3, so onLoadMore stops with no more
        // data.
        this.total = total;
        // Replacing on page 1 keeps a refresh from duplicating rows. Later pages append to the
        // existing children instead.
        if (1 == page) {
            datas.get(2).setChilds(list);
            refresh.finishRefresh();
        } else {
            datas.get(2).getChilds().addAll(list);
            refresh.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestGroups(List<ItemContact> list) {
        datas.get(1).setChilds(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String message, int type) {
        // Only a type-1 failure past page 1 rolls page back and closes load-more as failed, so
        // that retrying asks for the same page again. Every other failure closes the refresh state
        // as failed.
        if (type == 1 && page > 1) {
            page--;
            refresh.finishLoadMore(false);
        } else {
            refresh.finishRefresh(false);
        }
        showToast(message);
    }

    @Override
    public void onRequestSipInfoSuccess(SipInfo sipInfo) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // Uses the group index saved in onContactClickListener. The dispatch branch passes the SIP
        // user_id as callingUserID and the saved dispatchUserId as uid. The other branch passes
        // subId, number and sipNum.
        if (groupPosition == 0) {
            //调度
            intent.putExtra("callingUserID", sipInfo.getUser_id());
            intent.putExtra("title", sipInfo.getName());
            intent.putExtra("calledType", Constant.CHAT_TYPE_DISPATCH);
            intent.putExtra("uid", "" + dispatchUserId);
        } else {
            intent.putExtra("callingUserID", sipInfo.getSubId());
            intent.putExtra("title", sipInfo.getName());
            intent.putExtra("uid", sipInfo.getNumber());
            intent.putExtra("calledType", Constant.CHAT_TYPE_SIGNING);
            intent.putExtra("sipNum", sipInfo.getSipNum());
        }
        startActivity(intent);
    }

    @Override
    public void onRequestSipInfoFailed(String message) {
        showToast(message);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Stops before asking for a page past total. Until a grid response arrives, total is 0, so
        // load-more ends at once.
        if (page + 1 > total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        page++;
        getPresenter().requestContact(page, 0);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears any earlier no-more-data footer state. Resetting page to 1 makes the grid
        // callback replace the children instead of appending.
        refresh.setNoMoreData(false);
        page = 1;
        getPresenter().requestContact(page, 0);
        getPresenter().requestGroups();
        getPresenter().requestContact(0, 1);
    }

    @Override
    public void onContactClickListener(int groupPosition, int childPosition) {
        // Saved before the request, because onRequestSipInfoSuccess reads it later to choose how
        // to build the intent.
        this.groupPosition = groupPosition;
        if (groupPosition == 0) {
            //调度
            dispatchUserId = datas.get(groupPosition).getChilds().get(childPosition).getUserId();
            // The dispatch user id is kept in dispatchUserId for the intent, and also sent to
            // requestFleet as a string.
            getPresenter().requestFleet("" + datas.get(groupPosition).getChilds().get(childPosition).getUserId());
        } else if (groupPosition == 2) {
            //网格
            getPresenter().requestSipInfo(datas.get(groupPosition).getChilds().get(childPosition).getId());
        } else {
            //群组
            LogUtil.getInstance().e("群信息： " + datas.get(groupPosition).getChilds().get(childPosition).toString());
            // Groups skip the SIP lookup. The gid, title, group number and sipNum go straight from
            // the clicked child into the intent.
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("gid", datas.get(groupPosition).getChilds().get(childPosition).getId());
            intent.putExtra("calledType", Constant.CHAT_TYPE_GROUP);
            intent.putExtra("title", datas.get(groupPosition).getChilds().get(childPosition).getName());
            intent.putExtra("gNumber", datas.get(groupPosition).getChilds().get(childPosition).getNum());
            intent.putExtra("sipNum", datas.get(groupPosition).getChilds().get(childPosition).getSipNum());
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread whenever a DeleteGroup event is posted. It reloads only group 1, the
     * user's groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroup(DeleteGroup deleteGroup) {
        getPresenter().requestGroups();
    }
}
