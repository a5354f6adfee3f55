/*
 * Lists the service records of one object for a chosen year, 20 per page, and routes row actions
 * to ActivityRecordAdd or to deletion. The intent supplies the object id, organization and two
 * name strings. The year starts as the current one and can be changed through a dialog, which
 * reloads the list. The adapter fetches pages through getEventsPage and forwards row clicks to
 * onClick, which rejects clicks within one second of the last accepted one. Add and edit use
 * request code 0 so onActivityResult can reload, while view uses plain startActivity.
 */
package com.aldelin.cmm.app.environment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.EnvironmentApiHandle;
import com.aldelin.cmm.app.environment.api.ServiceRecord;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.ui.adapter.RecordAdapter;
import com.aldelin.cmm.app.environment.util.TimeUtil;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecordList extends MobileActivity implements View.OnClickListener {
    private LRecyclerView mRecyclerView = null;
    private RecordAdapter mAdapter;
    private long lastClick;
    String orgId;
    /**
     * cid, name and enname come from the intent; they are joined as cid-name-enname for
     * ActivityRecordAdd, and cid and enname also filter the server list.
     */
    String cid;
    String name;
    String enname;
    /**
     * yearStr is the year sent as displayYear and changes with the year dialog, while year keeps
     * the current year and bounds the dialog's range.
     */
    String yearStr;
    TextView yearTxt;
    int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_record_list);
        setView();
    }

    private void setView() {
        yearTxt = (TextView) findViewById(R.id.record_list_year);
        cid = getIntent().getStringExtra("cid");
        orgId = getIntent().getStringExtra("orgId");
        name = getIntent().getStringExtra("name");
        enname = getIntent().getStringExtra("enname");
        // Element 0 of TimeUtil's array is taken as the current year.
        int[] dateTime = TimeUtil.getDateTime(TimeUtil.getCurrtentTimes());
        year = dateTime[0];
        yearStr = year + "";
        yearTxt.setText(yearStr);
        mRecyclerView = (LRecyclerView) findViewById(R.id.record_list);
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected RecordAdapter getAdapter() {
        mAdapter = new RecordAdapter(ActivityRecordList.this) {
            @Override
            public void getNextPage(int page, Observer<GridPage<ServiceRecord>> observer) {
                getEventsPage(page, observer);
            }

            @Override
            public void onClick(View v) {
                ActivityRecordList.this.onClick(v);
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
    protected void getEventsPage(int page, Observer<GridPage<ServiceRecord>> observer) {
        try {
            Map<String, String> params = new HashMap<>();

            params.put("page", page + "");
            params.put("rows", (20) + "");
            params.put("sord", "desc");
            params.put("sidx", "id");
            // cid is sent as objectIds, enname as populationType, and the selected yearStr as
            // displayYear, with the organization id alongside.
            params.put("objectIds", cid);
            params.put("populationType", enname);
            params.put("serviceRecordVo.organization.id", orgId);
            params.put("serviceRecordVo.displayYear", yearStr);
            EnvironmentApiHandle handle = new EnvironmentApiHandle(this);
            handle.getRecordList(params, observer);
        } catch (Exception e) {
            // Any exception while building or sending the request is shown as a tip with its
            // message, on the main thread.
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
        // A click within 1000 ms of the last accepted one is dropped with a warning; lastClick
        // starts at 0, so the first click passes.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        Intent intent = new Intent();
        int viewId = v.getId();
        if (viewId == R.id.record_list_save) {
            intent.setClass(this, ActivityRecordAdd.class);
            intent.putExtra("orgId", orgId);
            // The descriptor joins three intent values with dashes; e.g. cid "12", name "A",
            // enname "B" give "12-A-B".
            intent.putExtra("idNameEn", cid + "-" + name + "-" + enname);
            intent.putExtra("action", Action.Add);
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.record_list_back) {
            finish();
        } else if (viewId == R.id.record_list_year) {
            List<String> yearList = new ArrayList<>();
            // Offers years from 2000 through the current year, newest first; e.g. 2025 gives num
            // 26, then "2000".."2025", reversed to "2025".."2000". A year of 2000 or earlier
            // leaves the list empty.
            if (year > 2000) {
                int num = year - 2000 + 1;
                for (int i = 0; i < num; i++) {
                    yearList.add((i + 2000) + "");
                }
            }
            Collections.reverse(yearList);
            DialogUtil.showDialogList(this, yearList, new OnMyItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Picking a year updates the label and clears and reloads the list, so the
                    // next requests carry the new displayYear.
                    yearStr = yearList.get(position);
                    yearTxt.setText(yearStr);
                    mRecyclerView.refreshAndClear();
                }
            });
        } else if (viewId == R.id.visit_record_item_edit) {
            // The whole record is passed as Serializable; ActivityRecordAdd prefills the form from
            // it and takes the update id from it, not from the "id" extra.
            int position = (int) v.getTag();
            intent.setClass(ActivityRecordList.this, ActivityRecordAdd.class);
            intent.putExtra("id", mAdapter.getDataList().get(position).getId());
            intent.putExtra("orgId", orgId);
            intent.putExtra("idNameEn", cid + "-" + name + "-" + enname);
            intent.putExtra("ServiceRecord", (Serializable) mAdapter.getDataList().get(position));
            intent.putExtra("action", Action.Edit);
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.visit_record_item_delete) {
            // Deletion is sent at once by the row's id; any onNext reloads the list, and an error
            // shows its message.
            int p = (int) v.getTag();
            long id = mAdapter.getDataList().get(p).getId();
            EnvironmentApiHandle pHandle = new EnvironmentApiHandle(this);
            pHandle.deleteRecord(id + "", new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String s) {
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
        } else if (viewId == R.id.visit_record_item) {
            // View mode opens with startActivity, so no result comes back and the list is not
            // reloaded.
            intent.setClass(ActivityRecordList.this, ActivityRecordAdd.class);
            int tag = (int) v.getTag();
            intent.putExtra("orgId", orgId);
            intent.putExtra("id", mAdapter.getDataList().get(tag).getId());
            intent.putExtra("idNameEn", cid + "-" + name + "-" + enname);
            intent.putExtra("action", Action.View);
            intent.putExtra("ServiceRecord", (Serializable) mAdapter.getDataList().get(tag));
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is what ActivityRecordAdd sets after a successful submit. It is also
        // RESULT_CANCELED, so any return from add or edit reloads the list.
        if (requestCode == 0 && resultCode == 0) {
            mRecyclerView.refreshAndClear();
        }
    }
}
