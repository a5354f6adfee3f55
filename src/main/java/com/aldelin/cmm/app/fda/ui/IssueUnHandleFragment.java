/*
 * Presents Intelligence records requested with intelligenceState "1" for the cached user as a
 * paged list, with a label counting loaded rows against the server's total. The lifecycle supplies
 * everything in order: onCreate takes the activity and user name, onCreateView finds the list and
 * label, and onActivityCreated builds the adapter that depends on them. For each page, the adapter
 * calls getEventsPage, which queries IssueApiHandle and converts the reply with getGridPage before
 * handing the page to the adapter's observer. Tapping a row, limited to once per 1500 ms, opens
 * IssueAddActivity to view that record.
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
 * Listens for clicks itself; the adapter built in getAdapter forwards item clicks to this onClick.
 */
public class IssueUnHandleFragment extends Fragment implements View.OnClickListener {


    private View mContentView;
    private LRecyclerView mRecyclerView = null;
    private IntelligenceAdapter mAdapter;
    /**
     * Time in milliseconds of the last accepted tap; because it starts at 0, the first tap clears
     * the 1500 ms check.
     */
    private long lastClick;
    /**
     * Sent as intelligenceVo.queryType; it is read again for every page fetch, so setType only
     * changes pages requested after the call.
     */
    private int type = 1;

    AppCompatActivity activity;
    /**
     * Null when XCache holds nothing; HashMap accepts it, so it is still sent under the userName
     * key.
     */
    String userName;
    private TextView countTxt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host that is not an AppCompatActivity makes this cast throw ClassCastException; the
        // reference is later given to IssueApiHandle.
        activity = (AppCompatActivity)getActivity();
        if (XCache.getIt().isNotEmpty()){
            userName=XCache.getIt().getUser().getUser_name();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_issue_list, container, false);
        // The generic findViewById infers LRecyclerView from the field type, so no explicit cast
        // is needed.
        mRecyclerView = mContentView.findViewById(R.id.fragment_issue_list_listview);
        // countTxt must be found here, because the page-load callback in getAdapter writes to it
        // once onActivityCreated has run.
        countTxt = mContentView.findViewById(R.id.fragment_issue_list_count);
        return mContentView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getAdapter already stores the new adapter in mAdapter, so this assignment sets the same
        // instance again; the views it uses were set in onCreateView.
        mAdapter = getAdapter();
    }

    /**
     * Builds a new adapter on each call, attaches it and a page-load callback to the list, and
     * routes the adapter's page requests to getEventsPage and its clicks to onClick.
     */
    protected IntelligenceAdapter getAdapter() {
        mAdapter = new IntelligenceAdapter(getActivity(), 1) {
            @Override
            public void getNextPage(int pageNum, Observer<GridPage<Intelligence>> subscriber) {
                IssueUnHandleFragment.this.getEventsPage(pageNum, subscriber);
            }
            @Override
            public void onClick(View v) {
                IssueUnHandleFragment.this.onClick(v);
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
                // Shows the size of pageData over page.getRecords(); for example, 20 rows and 57
                // records display "条数:20/57", and a null page or list displays "条数:0/0".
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
     * Assembles one page's filter map and calls the API; the subscriber receives onNext with a
     * page from getGridPage or onError, while onSubscribe and onComplete are left empty here.
     */
    protected void getEventsPage(int pageNum, Observer<GridPage<Intelligence>> subscriber) {
        Map searchCondition = new HashMap();
        searchCondition.put("intelligenceVo.intelligenceState", "1");
        searchCondition.put("userName", userName);
        // Converts type to text, so the default 1 is sent as "1".
        searchCondition.put("intelligenceVo.queryType", "" + type);
        try {
            IssueApiHandle issueApiHandle = new IssueApiHandle(activity);
            // The page number is sent as text, so page 1 goes as "1".
            issueApiHandle.getIssuesList(String.valueOf(pageNum), searchCondition, new Observer<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {}
                @Override
                public void onNext(@NonNull String s) {
                    // A null reply, one lacking gridPage, or text that is not a JSON object turns
                    // into an empty GridPage, not null.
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
            // The exception is logged first, then its message is shown to the user.
            TQLogUtils.e(e);
            // The message is emitted with Observable.just, subscribed on the Android main thread,
            // and displayed with Tip.show.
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
        // Begins with an empty page so that each return path yields a non-null GridPage.
        GridPage<Intelligence> gridPage = new GridPage<>();
        if (result == null) {
            return gridPage;
        }
        try {
            // A reply that is not a JSON object throws JSONException, which is handled in the
            // catch below.
            JSONObject jo = new JSONObject(result);
            if (jo.has("gridPage")) {
                // The gridPage value is read as text and then parsed again by Gson into
                // GridPage<Intelligence>.
                String dataStr = jo.getString("gridPage");
                // Any Date fields are parsed with the yyyy-MM-dd pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                gridPage = gson.fromJson(dataStr,
                        new TypeToken<GridPage<Intelligence>>() {
                        }.getType());
            }
            // Gson returns null for a JSON null value, so an empty page is put back in its place.
            if (gridPage == null) {
                gridPage = new GridPage<>();
            }
        } catch (JSONException e) {
            // When the reply is not valid JSON, the raw text is shown as the tip and the initial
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
        // Rejects a tap that comes 1500 ms or less after the last accepted one; rejected taps do
        // not update lastClick, so after an accepted tap at T, a tap at T+1000 is refused and one
        // at T+1600 goes through.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            Tip.show(R.string.e_quickclick, false);
            return;
        } else {
            lastClick = System.currentTimeMillis();
        }
        int i = v.getId();
        if (i == R.id.intelligence_list_item_layout) {
            // Requires the row's tag to be an Integer index into the adapter's data list; a null
            // tag throws on unboxing.
            int position = (int) v.getTag();
            Intelligence unSubmitDay = (Intelligence) mAdapter.getDataList().get(position);
            Intent intent = new Intent();
            intent.setClass(getActivity(), IssueAddActivity.class);
            // Opens the record read-only by passing Action.View as action and the record id as
            // issueId.
            intent.putExtra("action", Action.View);
            intent.putExtra("issueId", unSubmitDay.getId());
            startActivity(intent);
        }
    }

}
