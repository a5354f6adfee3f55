/*
 * Lists Intelligence records requested with intelligenceState "2" for the cached user, page by
 * page, with a label showing loaded items against the total record count. onCreate stores the
 * activity and user name, onCreateView finds the list and count label, and onActivityCreated then
 * builds the adapter, which needs both views to exist. Each page the adapter wants goes through
 * getEventsPage to IssueApiHandle, and the reply string is converted by getGridPage before it
 * reaches the adapter's observer. A row tap, throttled to one per 1500 ms, opens IssueAddActivity
 * in view mode for that record.
 */
package com.aldelin.cmm.app.fda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.adapter.IntelligenceAdapter;
import com.aldelin.cmm.app.fda.api.IssueApiHandle;
import com.aldelin.cmm.app.fda.entry.Intelligence;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; the adapter subclass created in getAdapter forwards its onClick
 * calls here.
 */
public class IssueUnFinishFragment extends Fragment implements View.OnClickListener {


    private View mContentView;
    private LRecyclerView mRecyclerView = null;
    private IntelligenceAdapter mAdapter;
    /**
     * Holds the millisecond time of the last accepted click; its initial 0 lets the first click
     * through the 1500 ms check.
     */
    private long lastClick;
    /**
     * Sent as intelligenceVo.queryType and read on each page fetch, so a later setType changes
     * only the pages requested after it.
     */
    private int type = 1;

    AppCompatActivity activity;
    /**
     * Remains null if XCache is empty, and that null is still sent under userName, since HashMap
     * allows null values.
     */
    String userName;
    private TextView countTxt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException unless the host is an AppCompatActivity; the
        // value is later passed to IssueApiHandle.
        activity = (AppCompatActivity)getActivity();
        if (XCache.getIt().isNotEmpty()){
            userName=XCache.getIt().getUser().getUser_name();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_issue_list, container, false);
        mRecyclerView = (LRecyclerView) mContentView.findViewById(R.id.fragment_issue_list_listview);
        // The page-load callback in getAdapter writes to countTxt, so the view has to be found
        // here before onActivityCreated.
        countTxt = mContentView.findViewById(R.id.fragment_issue_list_count);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run at this point, so the list and label are available;
        // getAdapter stores mAdapter itself, so its return value is not needed.
        getAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates a fresh adapter, sets it on the list and registers a page-load callback; the
     * subclass routes page requests to getEventsPage and clicks to this fragment's onClick.
     */
    protected IntelligenceAdapter getAdapter() {
        mAdapter = new IntelligenceAdapter(getActivity(), 2) {
            @Override
            public void getNextPage(int pageNum, Observer<GridPage<Intelligence>> subscriber) {
                IssueUnFinishFragment.this.getEventsPage(pageNum, subscriber);
            }
            @Override
            public void onClick(View v) {
                IssueUnFinishFragment.this.onClick(v);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addPageLoadCallback(new AutoLoadAdapter.PageLoadCallback() {
            @Override
            public void onPreLoad() {
                //空实现
            }
            @Override
            public void onPageLoaded(GridPage page, List pageData) {
                // Writes the size of pageData over page.getRecords(); a list of 20 items with a
                // record count of 57 shows "条数:20/57", and a null page or list shows "条数:0/0".
                if (null != page && null != pageData) {
                    countTxt.setText("条数:" + pageData.size() + "/" + page.getRecords());
                } else {
                    countTxt.setText("条数:" + "0" + "/" + "0");
                }
            }
        });
        mRecyclerView.getLocationInWindow(new int[2]);
        return mAdapter;
    }

    /**
     * Fills the filter map for one page and calls the API; the subscriber receives either onNext,
     * with the page built by getGridPage, or onError, while onSubscribe and onComplete are left
     * empty here.
     */
    protected void getEventsPage(int pageNum, Observer<GridPage<Intelligence>> subscriber) {
        Map searchCondition = new HashMap();
        searchCondition.put("intelligenceVo.intelligenceState", "2");
        searchCondition.put("userName", userName);
        // Converts type to text, so the default 1 is sent as "1".
        searchCondition.put("intelligenceVo.queryType", "" + type);
        try {
            IssueApiHandle issueApiHandle = new IssueApiHandle(activity);
            // Passes the page number as text, so page 3 is sent as "3".
            issueApiHandle.getIssuesList(String.valueOf(pageNum), searchCondition, new Observer<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {}
                @Override
                public void onNext(@NonNull String s) {
                    // A null reply, a reply with no gridPage key, or text that is not a JSON
                    // object all yield an empty GridPage instead of null.
                    GridPage gridpage = getGridPage(s);
                    subscriber.onNext(gridpage);
                }
                @Override
                public void onError(@NonNull Throwable e) {
                    subscriber.onError(e);
                }
                @Override
                public void onComplete() {}
            });
        } catch (Exception e) {
            // Logs the exception before the same message is shown to the user.
            TQLogUtils.e(e);
            // Observable.just emits the message, subscribed on the Android main thread, and
            // Tip.show displays it.
            Observable.just(e.getMessage()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String errorMessage) throws Exception {
                    Tip.show(errorMessage, false);
                }
            });
        }
    }

    /**
     * 获取返回的事件列表
     *
     * @param result API返回结果
     */
    public GridPage<Intelligence> getGridPage(String result) {
        // Begins with an empty page so that each path that parses nothing still returns a non-null
        // page.
        GridPage<Intelligence> gridPage = new GridPage<>();
        if (result == null) {
            return gridPage;
        }
        try {
            // Text that is not a JSON object throws JSONException, which is caught below.
            JSONObject jo = new JSONObject(result);
            if (jo.has("gridPage")) {
                // The nested gridPage value comes back as text and is parsed a second time by Gson
                // into GridPage<Intelligence>.
                String dataStr = jo.getString("gridPage");
                // Date fields in the records are parsed with the yyyy-MM-dd pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                gridPage = gson.fromJson(dataStr,
                        new TypeToken<GridPage<Intelligence>>() {
                        }.getType());
            }
            // Gson yields null for a JSON null, so the empty page replaces it.
            if (gridPage == null) {
                gridPage = new GridPage<>();
            }
        } catch (JSONException e) {
            // For a reply that is not valid JSON, the raw text itself is shown as the tip, and the
            // empty page is returned.
            if (result != null) {
                Tip.show(result,
                        false);
            }
        }
        return gridPage;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that comes 1500 ms or less after the last accepted click and shows
        // e_quickclick; a rejected click leaves lastClick unchanged, so after an accepted click at
        // T, a click at T+1500 is rejected and one at T+1501 passes.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            Tip.show(R.string.e_quickclick, false);
            return;
        } else {
            lastClick = System.currentTimeMillis();
        }
        int i = v.getId();
        if (i == R.id.intelligence_list_item_layout) {
            // Relies on the row view's tag being an Integer position in the adapter's data list; a
            // null tag throws when it is unboxed.
            int position = (int) v.getTag();
            Intelligence unSubmitDay = (Intelligence) mAdapter.getDataList().get(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), IssueAddActivity.class);
            // Starts IssueAddActivity with Action.View under action and the record id under
            // issueId.
            intent.putExtra("action", Action.View);
            intent.putExtra("issueId", unSubmitDay.getId());
            startActivity(intent);
        }
    }

}
