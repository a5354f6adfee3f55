/*
 * Shows a paged list of PollutionSourceTask items for the id passed in the intent, and lets the
 * user add a task, open one, or view its replies. The adapter requests each page through
 * getEventsPage, which sends the page number, a fixed 20 rows, a descending id sort and the id to
 * EnvironmentApiHandle. The handle delivers that page to the adapter's observer. The adapter
 * forwards its row clicks to this activity's onClick, which accepts at most one click per second.
 * Returning from ActivityExceptionAdd with request and result code 0 clears and reloads the list.
 */
package com.aldelin.cmm.app.environment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.app.environment.ui.adapter.ExceptionAdapter;
import com.aldelin.cmm.app.environment.ui.adapter.PollutionSourceTask;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ActivityExceptionList extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mRecyclerView = null;
    private ExceptionAdapter mAdapter;
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the one-second check.
     */
    private long lastClick;
    /**
     * id, orgId and orgCode are read from intent extras in setView and passed unchanged to
     * ActivityExceptionAdd; id also filters the server list.
     */
    String id;
    String orgId;
    String orgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the dictionary entries for this key through DataDictionaryCache before the layout
        // is set up.
        DataDictionaryCache dictionaryCache = new DataDictionaryCache(this);
        dictionaryCache.getDataDictionaryAndLoad("污染源异常情况").getData();
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_exception_list);
        setView();
    }

    private void setView() {
        // The extras are read before the adapter is built, so id is already set whenever
        // getEventsPage builds a request.
        id = getIntent().getStringExtra("id");
        orgId = getIntent().getStringExtra("orgId");
        orgCode = getIntent().getStringExtra("orgCode");

        mRecyclerView = (LRecyclerView) findViewById(R.id.activity_exception_list);
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected ExceptionAdapter getAdapter() {
        // The anonymous subclass routes the adapter's page requests and item clicks back into this
        // activity.
        mAdapter = new ExceptionAdapter(ActivityExceptionList.this) {
            @Override
            public void getNextPage(int page, Observer<GridPage<PollutionSourceTask>> observer) {
                getEventsPage(page, observer);
            }

            @Override
            public void onClick(View v) {
                ActivityExceptionList.this.onClick(v);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        int[] position = new int[2];
        mRecyclerView.getLocationInWindow(position);

        return mAdapter;
    }

    /**
     * 给定页码，从服务器加载对应页的数据
     */
    protected void getEventsPage(int page, Observer<GridPage<PollutionSourceTask>> observer) {
        try {
            Map<String, String> params = new HashMap<>();

            // The page number is sent as given, with 20 rows per page and the newest ids first.
            params.put("page", page + "");
            params.put("rows", (20) + "");
            params.put("sord", "desc");
            params.put("sidx", "id");
            params.put("id", id);

            // A new handle is made for each request; the observer is handed over so the page or
            // error reaches the adapter directly.
            EnvironmentApiHandle handle = new EnvironmentApiHandle(this);
            handle.getExceptionList(params, observer);
        } catch (Exception e) {
            // Any exception while building or sending the request is shown as a tip with its
            // message, on the Android main thread.
            Observable.just(e.getMessage()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    Tip.show(s, false);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // A click within 1000 ms of the last accepted one is dropped with a warning; e.g.
        // lastClick 5000 and now 5800 gives 800, which is rejected.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        Intent intent = new Intent();
        int viewId = v.getId();
        // The add and row branches both open ActivityExceptionAdd with request code 0, so
        // onActivityResult can reload. They differ only in the action and in whether a task id is
        // sent.
        if (viewId == R.id.activity_exception_list_add) {
            intent.setClass(this, ActivityExceptionAdd.class);
            intent.putExtra("id", id);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgCode", orgCode);
            intent.putExtra("action", Action.Add);
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.activity_exception_list_back) {
            finish();
        } else if (viewId == R.id.exception_list_item) {
            // Row views carry their adapter position as an Integer tag, which indexes getDataList.
            int position = (int) v.getTag();
            intent.setClass(this, ActivityExceptionAdd.class);
            intent.putExtra("id", id);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgCode", orgCode);
            intent.putExtra("action", Action.View);
            intent.putExtra("pollutionsourceTaskId", mAdapter.getDataList().get(position).getId() + "");
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.exception_list_item_reply) {
            int tag = (int) v.getTag();
            PollutionSourceTask task = mAdapter.getDataList().get(tag);
            // Replies open only when getHasReply is positive; otherwise a no-reply tip is shown.
            if (task.getHasReply() > 0) {
                Intent intent1 = new Intent(ActivityExceptionList.this, ReplyListActivity.class);
                intent1.putExtra("item_id", task.getId());
                startActivity(intent1);
            } else {
                Tip.show(R.string.no_reply);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is also RESULT_CANCELED, which Android delivers when the child finishes without
        // setting a result, so a plain return from the child reloads the list too.
        if (requestCode == 0 && resultCode == 0) {
            mRecyclerView.refreshAndClear();
        }
    }

}
