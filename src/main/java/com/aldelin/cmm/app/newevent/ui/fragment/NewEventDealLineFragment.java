/*
 * Shows the handling progress of one issue as a horizontal strip of step entries and a vertical,
 * collapsible list of log entries. onCreate reads the issue from the arguments, builds the API
 * handle and registers with EventBus; onViewCreated wires both lists, then initData fires two
 * independent requests keyed by the issue id, each filling its own adapter. Every request
 * subscription goes into one shared CompositeDisposable, which onDestroy disposes while also
 * unregistering from the bus. A CommonEvent re-runs both requests and posts a "refresh" string on
 * the bus.
 */
package com.aldelin.cmm.app.newevent.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueStepResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventDealOrganizationAdapter;
import com.aldelin.cmm.app.newevent.ui.adapter.NewEventReportAdapter;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEventDealLineFragment extends MobileFragment {

    private RecyclerView mOrganizationListView;
    private RecyclerView mDealLineListView;
    private NewEventDealOrganizationAdapter mDealOrganizationAdapter;
    private NewEventReportAdapter mNewEventReportAdapter;
    /**
     * Read from the "issue" argument; its id keys both requests, so it must be set before initData
     * runs.
     */
    private NewEventItemBean mIssueBean;
    private NewEventApiHandle mNewEventApiHandle;
    /**
     * Holds the subscription of each request so onDestroy can cancel any that are still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Serializable NewEventItemBean under "issue", or later getId
        // calls have nothing to read.
        mIssueBean = (NewEventItemBean) getArguments().getSerializable("issue");
        // The cast requires the host activity to be an AppCompatActivity.
        mNewEventApiHandle = new NewEventApiHandle((AppCompatActivity) getActivity());
        // Registration lasts from onCreate until the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_event_view_deal_line_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because the response callbacks started by initData write into
        // the adapters it creates.
        initView(view);
        initData();
    }

    protected void initView(View view) {
        mOrganizationListView = view.findViewById(R.id.organization_list_view);
        mDealLineListView = view.findViewById(R.id.deal_line_list_view);

        mDealOrganizationAdapter = new NewEventDealOrganizationAdapter(getContext());
        mOrganizationListView.setAdapter(mDealOrganizationAdapter);
        LinearLayoutManager organizationLayoutManager = new LinearLayoutManager(getContext());
        // Steps scroll sideways in a single row.
        organizationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mOrganizationListView.setLayoutManager(organizationLayoutManager);

        mNewEventReportAdapter = new NewEventReportAdapter(getContext());
        mDealLineListView.setAdapter(mNewEventReportAdapter);
        LinearLayoutManager dealLineLayoutManager = new LinearLayoutManager(getContext());
        dealLineLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDealLineListView.setLayoutManager(dealLineLayoutManager);

        ImageView mImageViewUp = view.findViewById(R.id.image_view_up);
        // Tapping the header collapses or expands the log list; the arrow shows down while
        // collapsed and up while expanded.
        view.findViewById(R.id.show_log_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDealLineListView.getVisibility() == View.VISIBLE) {
                    mImageViewUp.setImageResource(R.mipmap.arrow_down);
                    mDealLineListView.setVisibility(View.GONE);
                } else {
                    mImageViewUp.setImageResource(R.mipmap.arrow_up);
                    mDealLineListView.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    protected void initData() {
        requestStepListData();
        requestLogListData();
    }

    /**
     * Sends {"issueId": id}; onNext replaces the step adapter's data and scrolls to the last
     * entry, so 4 steps give position 3, the newest step.
     */
    private void requestStepListData() {
        Map<String,String> map =new HashMap<>();
        map.put("issueId",mIssueBean.getId());
        mNewEventApiHandle.getIssueStepList(map, new Observer<List<IssueStepResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<IssueStepResult> issueStepResults) {
                mDealOrganizationAdapter.setData(issueStepResults);
                mOrganizationListView.scrollToPosition(issueStepResults.size() - 1);
            }

            // Failures are ignored, so the strip keeps whatever data it already shows.
            @Override
            public void onError( Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same request shape as the step list; the result replaces the log adapter's data without
     * scrolling.
     */
    private void requestLogListData(){
        Map<String, String> map = new HashMap<>();
        map.put("issueId",mIssueBean.getId());
        mNewEventApiHandle.getIssueLogList(map, new Observer<List<IssueLogResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<IssueLogResult> issueLogResults) {
                mNewEventReportAdapter.setData(issueLogResults);
            }

            @Override
            public void onError( Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Runs on the main thread because it updates adapters; reloads both lists, then notifies
     * subscribers of String events with "refresh".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommon(CommonEvent commonEvent) {
        initData();
        EventBus.getDefault().post("refresh");
    }

    @Override
    public void onDestroy() {
        // Unregistering releases the bus's reference to this fragment; disposing cancels pending
        // requests so their callbacks stop reaching the adapters.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDisposables.dispose();
    }
}
