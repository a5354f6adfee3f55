/*
 * Shows a paged list of intelligence records with state "0" for the cached user, and lets each row
 * be reported, edited, deleted or opened. The adapter built in getAdapter asks getEventsPage for
 * each page, and getEventsPage turns the server's JSON into a GridPage through getGridPage. Row
 * clicks come back to onClick, which starts a dialog or another activity, or calls the server
 * through IssueApiHandle. A successful delete or report, or an IssueEvent flagged for refresh,
 * reloads the list through refreshAndClear. The views must exist before getAdapter runs, and the
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.aldelin.cmm.app.fda.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.aldelin.cmm.app.fda.PropertyDictUtil;
import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.adapter.IntelligenceAdapter;
import com.aldelin.cmm.app.fda.api.IssueApiHandle;
import com.aldelin.cmm.app.fda.dialog.DialogCommon;
import com.aldelin.cmm.app.fda.entry.Intelligence;
import com.aldelin.cmm.app.fda.entry.IssueEvent;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.TQWindowsUtils;
import com.aldelin.lib.util.Tip;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueUnReportFragment extends Fragment implements View.OnClickListener {

    private View mContentView;
    private LRecyclerView mRecyclerView = null;
    private IntelligenceAdapter mAdapter;
    private TextView countTxt;
    AppCompatActivity activity;
    /**
     * Sent as intelligenceVo.queryType on every page request and read at request time, so a
     * setType call affects the next page fetched; e.g. the default 1 is sent as "1".
     */
    private int type = 1;
    /**
     * Time of the last accepted click, used by onClick to reject clicks that come too quickly.
     */
    private long lastClick;
    /**
     * Stays null when the cache is empty, and is then put into every request map as a null value.
     */
    String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for every IssueApiHandle call and for the edit intents.
        activity = (AppCompatActivity) getActivity();
        // Lets onEventMainThread receive IssueEvent posts until onDestroy unregisters the
        // fragment.
        EventBus.getDefault().register(this);
        if (XCache.getIt().isNotEmpty()) {
            userName = XCache.getIt().getUser().getUser_name();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView =
                inflater.inflate(R.layout.fragment_issue_list, container, false);
        mRecyclerView = (LRecyclerView) mContentView.findViewById(R.id.fragment_issue_list_listview);
        countTxt = (TextView) mContentView.findViewById(R.id.fragment_issue_list_count);
        return mContentView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because getAdapter attaches to mRecyclerView, which
        // only exists once onCreateView has inflated the layout.
        mAdapter = getAdapter();
    }

    /**
     * EventBus delivers IssueEvent here on the main thread because of the method name; the list is
     * reloaded only when the event asks for a refresh.
     */
    public void onEventMainThread(final IssueEvent eventBean) {
        if (eventBean.isRefresh()) {
            mRecyclerView.refreshAndClear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets mAdapter as well as returning it. Page requests are routed to getEventsPage and item
     * clicks to the fragment's onClick. After each page loads, the callback shows the loaded count
     * against the server's total, e.g. 20 rows of 57 records gives "条数:20/57", and a null page or
     * list shows 0/0.
     */
    protected IntelligenceAdapter getAdapter() {
        mAdapter = new IntelligenceAdapter(getActivity(), 0) {
            @Override
            public void getNextPage(int page, Observer<GridPage<Intelligence>> subscriber) {
                getEventsPage(page, subscriber);
            }

            @Override
            public void onClick(View view) {
                IssueUnReportFragment.this.onClick(view);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addPageLoadCallback(new AutoLoadAdapter.PageLoadCallback() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onPageLoaded(GridPage page, List data) {
                if (page != null && data != null) {
                    countTxt.setText("条数:" + data.size() + "/" + page.getRecords());
                } else {
                    countTxt.setText("条数:0/0");
                }
            }
        });
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(location);
        return mAdapter;
    }

    /**
     * 获取事件列表
     */
    protected void getEventsPage(int page, final Observer<GridPage<Intelligence>> subscriber) {
        // Every value goes into a string map: the fixed state filter "0", the user name and the
        // current query type.
        Map<String, String> param = new HashMap<>();
        param.put("intelligenceVo.intelligenceState", "0");
        param.put("userName", userName);
        param.put("intelligenceVo.queryType", type + "");
        try {
            // The page number and all filters are sent as strings. onNext and onError reach the
            // adapter's subscriber.
            new IssueApiHandle(activity).getIssuesList(page + "", param, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    subscriber.onNext(getGridPage(s));
                }

                @Override
                public void onError(Throwable e) {
                    subscriber.onError(e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // This path only handles exceptions thrown while the request is being built. The
            // message is logged and shown as a tip, and the adapter's subscriber is not called.
            TQLogUtils.e(e);
            // Emits the message on the main thread so that the tip is shown from the UI thread.
            Observable.just(e.getMessage()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    Tip.show(s, false);
                }
            });
        }
    }

    /**
     * 获取分页数据
     */
    public GridPage<Intelligence> getGridPage(String json) {
        GridPage<Intelligence> list = new GridPage<Intelligence>();
        if (json == null) {
            return list;
        }
        String gridObject = null;
        try {
            JSONObject object = new JSONObject(json);
            if (object != null && object.has("gridPage")) {
                gridObject = object.getString("gridPage");
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                Type typeOfT = new TypeToken<GridPage<Intelligence>>() {
                }.getType();
                list = gson.fromJson(gridObject, typeOfT);
            }
            if (list == null) {
                list = new GridPage<Intelligence>();
            }
        } catch (JSONException e) {
            if (json != null) {
                Tip.show(json, false);
            }
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Drops a click that comes within 1500 ms of the last accepted one. A dropped click does
        // not move lastClick. For example, with clicks at 10000, 11200 and 11600 ms, the second is
        // dropped (1200 ms) and the third is accepted (1600 ms, measured from 10000).
        if ((System.currentTimeMillis() - lastClick) <= 1500L) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        // The clicked view's tag must hold the row's adapter position as an Integer, because it is
        // used to index the adapter's data list.
        int position = (int) v.getTag();
        final Intelligence mData = mAdapter.getDataList().get(position);
        final long id = mData.getId();
        final Intent intent = new Intent();
        int id2 = v.getId();
        if (id2 == R.id.intelligence_list_item_report) {
            // The member picker is shown as a window. The ids it returns start the two-step report
            // chain for this record: first reportValidation, then report.
            final ReportMemberActivity reportMemberActivity = new ReportMemberActivity(getActivity(), new ReportMemberActivity.CallBack() {
                @Override
                public void callback(String mamberIds) {
                    reportValidation(id, mamberIds);
                }
            });
            reportMemberActivity.show();
            // The window size is set after show() and is stretched to the full screen size stored
            // in TQWindowsUtils.
            WindowManager.LayoutParams layoutParams = reportMemberActivity.getWindow().getAttributes();
            layoutParams.width = TQWindowsUtils.SCREEN_WIDTH;
            layoutParams.height = TQWindowsUtils.SCREEN_HEIGHT;
            reportMemberActivity.getWindow().setAttributes(layoutParams);
        } else if (id2 == R.id.intelligence_list_item_edit) {
            getAdd(position);
        } else if (id2 == R.id.intelligence_list_item_delete) {
            DialogCommon dialogCommon = new DialogCommon(getActivity(), "你确定要删除该条事件吗？", new DialogCommon.OnOneClickListener() {
                @Override
                public void onOneClick(String cause) {

                    // Text passed back by the confirm dialog is ignored; confirming deletes the
                    // record by its id.
                    deteleIntelligence(id);
                }

            });
            dialogCommon.show();
            WindowManager.LayoutParams layoutParams = dialogCommon.getWindow().getAttributes();
            layoutParams.width = (int) (TQWindowsUtils.SCREEN_WIDTH * 0.8);
            dialogCommon.getWindow().setAttributes(layoutParams);
        } else if (id2 == R.id.intelligence_list_item_layout) {
            // Opens the record read-only by sending Action.View together with its id.
            intent.setClass(getActivity(), IssueAddActivity.class);
            intent.putExtra("action", Action.View);
            intent.putExtra("issueId", id);
            startActivity(intent);
        }
    }


    /**
     * Editing needs the local dictionary file. When the file is missing, it is fetched and saved
     * first. In both cases the record id is read from the list at click time.
     */
    public void getAdd(final int position) {
        // The id is captured before the dictionary request starts, so the callback opens the
        // record that was clicked even if the list changes in the meantime.
        final long issueId = mAdapter.getDataList().get(position).getId();
        final File dictFile = new File(TQPathUtils.ExternalFilesDirROOT +
                "AllDict_Local_zy.txt");
        if (dictFile.exists()) {
            Intent intent = new Intent(activity, IssueAddActivity.class);
            intent.putExtra("action", Action.Edit);
            intent.putExtra("issueId", issueId);
            startActivity(intent);
        } else {
            final HashMap<String, String> param = new HashMap<>();
            param.put("userName", userName);
            new IssueApiHandle(activity).queryDictionary(param, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        // Removes any file that appeared while the request was running, so that
                        // saveDataFile writes a fresh copy.
                        if (dictFile.exists()) {
                            dictFile.delete();
                        }
                        boolean bh = PropertyDictUtil.saveDataFile(s, dictFile);
                        if (bh) {
                            Intent intent = new Intent(activity, IssueAddActivity.class);
                            intent.putExtra("action", Action.Edit);
                            intent.putExtra("issueId", issueId);
                            startActivity(intent);
                        } else {
                            Tip.show("保存数据字典失败");
                        }
                    } else {
                        Tip.show("获取数据字典失败");
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (e != null) {
                        Tip.show(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Only the exact reply "true" counts as success, and only then is the list reloaded; any other
     * reply text is shown as a tip.
     */
    private void deteleIntelligence(long id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");

        new IssueApiHandle(activity).delIntelligence(map, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if ("true".equals(s)) {
                    Tip.show("删除成功");
                    mRecyclerView.refreshAndClear();
                } else {
                    Tip.show(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * First step of reporting: state "1" is checked for the record, and report is called only when
     * the reply is "true" or "{}". Any other reply is shown, and the record is not reported.
     */
    private void reportValidation(final long id, final String mamberIds) {
        Map<String, String> map = new HashMap<>();
        map.put("intelligence.intelligenceState", "1");
        map.put("intelligence.id", id + "");
        map.put("userName", userName);

        new IssueApiHandle(activity).reportValidation(map, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if ("true".equals(s) || "{}".equals(s)) {
                    report(id, mamberIds);
                } else {
                    Tip.show(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Sends the same state change together with the chosen transactor ids. Every onNext counts as
     * success whatever the reply text is, and the list is then reloaded.
     */
    private void report(long id, String mamberIds) {
        Map<String, String> map = new HashMap<>();
        map.put("intelligence.intelligenceState", "1");
        map.put("intelligence.id", id + "");
        map.put("userName", userName);
        map.put("intelligence.transactor.id", mamberIds);

        new IssueApiHandle(activity).reportIssue(map, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Tip.show("上报成功");
                mRecyclerView.refreshAndClear();
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    Tip.show(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
