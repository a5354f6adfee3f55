/*
 * Shows the paged visit records for one record passed in the "data" extra, fetching each page
 * through MonksNunsApiHandle.findMonkVisitTaskList with the current date order and that record's
 * id. Tapping a row fetches the full task by id and opens MonksNunsVisitEditActivity in view mode.
 * The add menu item, shown only with the addMonkVisit permission, opens the same screen in add
 * mode. When either screen returns RESULT_OK the list reloads from the start. Two popups let the
 * user change the date order and the sign-status choice, and each choice reloads the list.
 */
package com.aldelin.cmm.app.tibetangrid.ui.activity.monksnuns;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.api.MonksNunsApiHandle;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.widget.DownSelectPopupWindow;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonksNunsVisitListActivity extends MobileActivity implements View.OnClickListener {

    private LRecyclerView mListView;
    private MonksNunsApiHandle mHandle;
    /**
     * Set when an edit screen returns RESULT_OK; onResume reloads the list and clears it.
     */
    private boolean needRefresh = false;
    private TextView tvDateRank;
    private TextView tvSignStatus;
    /**
     * Both option lists are built on the first click and reused after that.
     */
    private List<String> ranks;
    private List<String> statuss;
    /**
     * Index last picked in the sign-status popup, passed back to the popup as its preselected row;
     * typeDate does the same for the date popup.
     */
    private int type;
    private int typeDate;
    /**
     * "desc" for popup position 0 and "asc" otherwise, sent with every page request.
     */
    private String sord = "desc";
    private String emptyCode;
    /**
     * Null for position 0 (all), otherwise the popup position itself, so picking position 2 stores
     * 2.
     */
    private Integer status;
    /**
     * Decides which set of sign-status labels the popup offers.
     */
    private TaskType mTaskType;
    /**
     * The list is filtered by this record's id, and the record is forwarded to the edit screen.
     */
    private MonksAndPriestsInfo mData;
    /**
     * Set only when the add screen (request code 0) returns RESULT_OK, and it changes how back is
     * handled.
     */
    private boolean hasAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monks_nuns_visit_list_activity_layout);
        setTitle("走访记录");
        mHandle = new MonksNunsApiHandle(this);
        // Both extras are optional here, but getNextPage dereferences mData, so the list expects
        // the "data" extra.
        if (getIntent().hasExtra("type")) {
            mTaskType = (TaskType) getIntent().getSerializableExtra("type");
        }
        if (getIntent().hasExtra("data")) {
            mData = (MonksAndPriestsInfo) getIntent().getSerializableExtra("data");
        }
        findViewById(R.id.ly_list_type).setVisibility(View.GONE);
        tvDateRank = (TextView) findViewById(R.id.tv_date_rank);
        tvSignStatus = (TextView) findViewById(R.id.tv_sign_status);
        tvDateRank.setOnClickListener(this);
        tvSignStatus.setOnClickListener(this);

        mListView = (LRecyclerView) findViewById(R.id.list_view);
        mListView.setAdapter(
                new RecyclerViewAdapter<RecyclerViewHolder, MonkVisitTask>() {

                    @Override
                    public void getNextPage(int currentPage, Observer mObserver) {
                        // The page number and the record id are both sent as strings.
                        mHandle.findMonkVisitTaskList(sord, currentPage + "", mData.getId()+"",mObserver);
                    }

                    @Override
                    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        RecyclerViewHolder holder = new RecyclerViewHolder(getLayoutInflater().inflate(R.layout.layout_monks_nuns_visit_record_item, parent, false));
                        // Routes row taps to the listener installed on the adapter after it is
                        // set.
                        setDefaultItemClickListener(holder);
                        return holder;
                    }

                    @Override
                    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                        // This local shadows the mData field and holds the row's visit task.
                        MonkVisitTask mData = getItem(position);
                        // A sign state of 0 shows the first label in red; any other value shows
                        // the second label in black.
                        holder.setText(R.id.visit_record_item_state, mData.getSignState() == 0 ? "未签收" : "已签收");
                        holder.setTextColor(R.id.visit_record_item_state, mData.getSignState() == 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.black_33));

                        // The people fields are hidden for this list, and the date field is forced
                        // visible.
                        holder.findViewById(R.id.visit_record_people).setVisibility(View.GONE);
                        holder.findViewById(R.id.help_people).setVisibility(View.GONE);
                        holder.setText(R.id.visit_record_item_date, mData.getVisitDate());
                        holder.findViewById(R.id.visit_record_item_date).setVisibility(View.VISIBLE);

                        // The colours run the other way from the sign state: 0 is black, and any
                        // other value is red.
                        holder.setText(R.id.visit_record_item_type, mData.getHasException() == 0 ? "无异常" : "有异常");
                        holder.setTextColor(R.id.visit_record_item_type, mData.getHasException() == 0 ? getResources().getColor(R.color.black_33) : getResources().getColor(R.color.red));
                    }
                });

        mListView.getAdapter().setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                goToDetail(position);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    private long lastChick;

    // Ignores clicks that follow the previous one within a second.
    public final boolean quickClick() {
        // lastChick starts at 0, so the first click always passes. With clicks at t and t+400 ms,
        // the second shows the tip and returns true. Rejected clicks do not update the timestamp,
        // so the one-second window counts from the last accepted click.
        if (lastChick != -1L && System.currentTimeMillis() - lastChick < 1000L) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        }

        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (quickClick()) return;
        int id = v.getId();
        // Taps on a reply view are swallowed here after the throttle check.
        if (id == R.id.visit_record_item_reply) {
            return;
        } else if (id == R.id.tv_date_rank) {
            if (ranks == null) {
                ranks = new ArrayList<>();
                ranks.add("时间倒序");
                ranks.add("时间正序");
            }
            showSelectgType(ranks, R.id.tv_date_rank);
        } else if (id == R.id.tv_sign_status) {
            if (statuss == null) {
                statuss = new ArrayList<>();
                statuss.add("全部");
                // Mental-patient task types get four status options instead of two, so the same
                // popup position means a different status for each task type.
                if (mTaskType == TaskType.MentalPatient || mTaskType == TaskType.MentalPatientNew) {
                    statuss.add("未签收(派出所)");
                    statuss.add("已签收(派出所)");
                    statuss.add("未签收(卫生所)");
                    statuss.add("已签收(卫生所)");
                } else {
                    statuss.add("未签收");
                    statuss.add("已签收");
                }
            }
            showSelectgType(statuss, R.id.tv_sign_status);
        }
    }


    private void showSelectgType(final List<String> list, final int viewId) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Passes the index chosen last time for this popup, so that row starts out selected.
        DownSelectPopupWindow popupWindow = new DownSelectPopupWindow(MonksNunsVisitListActivity.this, list, viewId == R.id.tv_date_rank ? typeDate : type);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-runs onCreateOptionsMenu, which checks the add permission again.
                invalidateOptionsMenu();
                if (viewId == R.id.tv_date_rank) {
                    typeDate = position;
                    sord = position == 0 ? "desc" : "asc";
                    tvDateRank.setText(list.get(position));
                } else {
                    type = position;
                    status = position == 0 ? null : position;
                    tvSignStatus.setText(list.get(position));
                }
                // Reloads from the first page, so a new sord takes effect at once.
                mListView.refreshAndClear();
            }
        });

        popupWindow.showUnderView(viewId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without the permission no add item is inflated, so onOptionsItemSelected never sees
        // menu_id_add.
        if (getAddPermission())
            getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean getAddPermission() {
        return MemberCache.accessPermission(PermissionKey.addMonkVisit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_id_add) {
            // Opens the edit screen in add mode under request code 0.
            handleException();
        }

        return super.onOptionsItemSelected(item);
    }

    private void goToDetail(final int i) {
        final MonkVisitTask monkVisitTask = (MonkVisitTask) mListView.getAdapter().getItem(i);

        HashMap url = new HashMap();
        // The detail request is keyed by the tapped task's id, sent as a string.
        url.put("monkVisitTask.id", "" + monkVisitTask.getId());
        mHandle.getMonkVisitTaskById(url, new Observer<MonkVisitTask>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MonkVisitTask monksIssue) {
                // Only onNext acts, so a failed fetch opens nothing and shows nothing.
                goToNextPage(monksIssue);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    private void goToNextPage(MonkVisitTask monkVisitTask) {
        Intent intent = new Intent(MonksNunsVisitListActivity.this, MonksNunsVisitEditActivity.class);
        intent.putExtra("visitRecord", monkVisitTask);
        intent.putExtra("action", Action.View);
        intent.putExtra("data", mData);
        // Request code 1 separates viewing from adding (0) in onActivityResult.
        startActivityForResult(intent, 1);
    }


    private void handleException() {
        Intent intent = new Intent(MonksNunsVisitListActivity.this, MonksNunsVisitEditActivity.class);
        intent.putExtra("data", mData);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any RESULT_OK reloads the list now and also sets needRefresh. onResume, which runs after
        // this, then reloads once more and clears the flag.
        if (resultCode == RESULT_OK) {
            needRefresh = true;
            if (requestCode == 0) {
                hasAdd = true;
            }
            mListView.refreshAndClear();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // After a successful add, back finishes directly through the overridden finish.
        if (hasAdd)
            finish();
        else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whether or not anything changed.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a resume before onCreate has assigned the list view.
        if (needRefresh && mListView != null) {
            mListView.refreshAndClear();
            needRefresh = false;
        }
    }
}
