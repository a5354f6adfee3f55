/*
 * Shows a paged list of underage records for the logged-in user, and from each row opens that
 * person's visit history, a dialog for starting a new form, or an export screen for flagged
 * records. The list widget drives paging by calling the adapter's getNextPage, which asks the API
 * handle for that page using the cached user's id. Each row button stores its adapter position in
 * its view tag, so its click handler looks up the item when clicked. Starting a new form first
 * asks the server which form types are allowed, builds the dialog labels from that reply, then
 * matches the chosen label text to pick the target screen. When the export screen returns
 * RESULT_OK for request code 1, the list is cleared and reloaded.
 */
package com.aldelin.cmm.app.highrisk.visit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.app.highrisk.exception.ExceptionExportActivity;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfo;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecordPermission;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitActivity extends BaseList {
    /**
     * Holds the list widget so refresh can clear and reload it after an export returns.
     */
    private LRecyclerView recyclerView;
    private RecyclerViewAdapter<RecyclerViewHolder, HighRiskUnderageBaseInfo> mAdapter;
    private HighRiskApiHandle mApiHandle;
    /**
     * Rebuilt each time a permission reply arrives, so each dialog lists only the form types
     * allowed at that moment.
     */
    private MaterialDialog mTypeDialog;
    /**
     * Shared between onNext and the dialog's click listener, which indexes into it with the chosen
     * position.
     */
    private ArrayList<String> listTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_visit);
        this.setTitle(getIntent().getStringExtra("title"));
        this.setBackTitle("    ");
        // Created before initList so the handle already exists when the list asks the adapter for
        // its first page.
        mApiHandle = new HighRiskApiHandle(this);
        initList();
    }

    private void initList() {
        recyclerView = (LRecyclerView) this.findViewById(R.id.recycler_view);
        // Registers this activity for page-load callbacks from the list widget; its count label
        // and page view come from the overrides at the end of the class.
        recyclerView.addPageLoadCallback(this);
        mAdapter = new RecyclerViewAdapter<RecyclerViewHolder, HighRiskUnderageBaseInfo>() {
            @Override
            public void getNextPage(int currentPageIndex, Observer<GridPage<HighRiskUnderageBaseInfo>> observer) {
                // The page index becomes a string by concatenation, so index 0 is sent as "0",
                // together with an empty parameter map and the cached user's id; the observer
                // receives the page.
                mApiHandle.findHelpAndTeachToVisitList(new HashMap<String, String>(), currentPageIndex + "", XCache.getIt().getUser().getUser_id(), observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final View rootView = getLayoutInflater().inflate(R.layout.layout_list_item_visit, parent, false);
                RecyclerViewHolder viewHolder = new RecyclerViewHolder(rootView);
                // Routes taps on the whole row to the listener set by setmOnItemClickListener
                // below.
                setDefaultItemClickListener(viewHolder);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
                HighRiskUnderageBaseInfo mData = mAdapter.getItem(position);
                holder.setText(R.id.tv_name, String.format(Util.getString(R.string.manage_item_name), mData.getName()));
                holder.setText(R.id.tv_age, String.format(Util.getString(R.string.manage_item_age), mData.getAge()));
                holder.setText(R.id.tv_id_card, String.format(Util.getString(R.string.manage_item_id_card), mData.getIdcardNo()));
                holder.setText(R.id.tv_address, String.format(Util.getString(R.string.manage_item_address), mData.getLivingAddress()));
                // The abnormal state is compared to 1 and the sign status to 0 only after this
                // null check, so a null abnormal state never reaches that unboxing comparison.
                if (mData.getAbnormalState() != null) {
                    holder.findViewById(R.id.imageView_exception).setVisibility(View.VISIBLE);
                    // The export entry and its divider appear only for a flagged record whose
                    // abnormal state is not 1 and whose sign status is absent or anything but 0. A
                    // null abnormal state hides the warning icon, the export entry and the
                    // divider.
                    if (mData.getAbnormalState() != 1 && (mData.getAbnormalSignStatus() == null || mData.getAbnormalSignStatus() != 0)) {
                        holder.findViewById(R.id.item_exception_export).setVisibility(View.VISIBLE);
                        holder.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                    } else {
                        holder.findViewById(R.id.item_exception_export).setVisibility(View.GONE);
                        holder.findViewById(R.id.line_view).setVisibility(View.GONE);
                    }
                } else {
                    holder.findViewById(R.id.imageView_exception).setVisibility(View.GONE);
                    holder.findViewById(R.id.item_exception_export).setVisibility(View.GONE);
                    holder.findViewById(R.id.line_view).setVisibility(View.GONE);
                }

                // Holders are recycled, so each bind writes the current position into the tag
                // again and the click handler reads that value instead of capturing a stale one.
                holder.findViewById(R.id.item_visit_record).setTag(position);
                holder.findViewById(R.id.item_visit_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds a boxed Integer, and the cast unboxes it back to the
                        // position stored at bind time.
                        int position = (int) v.getTag();
                        HighRiskUnderageBaseInfo info = getItem(position);
                        Intent intent = new Intent(VisitActivity.this, VisitRecordActivity.class);
                        // The id is turned into a string by concatenation, so a null id would be
                        // sent as the text "null".
                        intent.putExtra("underageId", info.getId() + "");
                        startActivity(intent);
                    }
                });

                holder.findViewById(R.id.item_new_visit_record).setTag(position);
                holder.findViewById(R.id.item_new_visit_record).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The display name and the id as a string are passed on, so the permission
                        // check and the later form screen refer to the same person.
                        showDialog(getItem(position).getName(), getItem(position).getId() + "");
                    }
                });

                holder.findViewById(R.id.item_exception_export).setTag(position);
                holder.findViewById(R.id.item_exception_export).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        HighRiskUnderageBaseInfo info = getItem(position);
                        Intent intent = new Intent(VisitActivity.this, ExceptionExportActivity.class);
                        // The whole record object is passed as an extra, so the export screen gets
                        // every field, not only the id.
                        intent.putExtra("data", info);
                        intent.putExtra("action", Action.Add);
                        // Request code 1 is the value onActivityResult checks before refreshing
                        // the list.
                        startActivityForResult(intent, 1);
                    }
                });

            }
        };
        // Row-level taps and long presses do nothing, and a long press is reported as not handled;
        // only the buttons inside the row act.
        mAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    public void showDialog(final String underageName, final String underageId) {
        // The form types offered depend on this server reply, so no dialog appears until it
        // arrives.
        mApiHandle.canAddRecordList(underageId, new Observer<HighRiskVisitRecordPermission>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final HighRiskVisitRecordPermission permission) {
                // Labels are added in a fixed order of checks, so the dialog's which index maps
                // straight into this list: if only the assessment and final-assessment flags are
                // true, the list has two entries and which = 1 picks the final-assessment label.
                listTemp = new ArrayList<String>();
                if (permission.getInitialInterview()) {
                    listTemp.add("新增初次见面谈话笔录");
                }
                if (permission.getInterviewAssess()) {
                    listTemp.add("新增临界预防未成年人初次评估表");
                }
                if (permission.getDailyEducation()) {
                    listTemp.add("日常帮教和调查走访情况记录");
                }
                if (permission.getFinalAssessment()) {
                    listTemp.add("新增临界预防未成年人考察结束评估表");
                }
                if (permission.getHelpConclusion()) {
                    listTemp.add("新增临界预防未成年人情况总结表");
                }
                // When no flag is set, a toast is shown instead of an empty dialog.
                if (listTemp.size() == 0) {
                    Tip.show("当前无可新增走访记录表");
                    return;
                }
                mTypeDialog = new MaterialDialog.Builder(VisitActivity.this)
                        .setTitle("请选择")
                        .setItems(listTemp,
                                new MaterialDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(
                                            DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        // The screen is chosen by comparing the exact label text,
                                        // and each label matches only one branch, so a single
                                        // screen starts per selection.
                                        if ("新增初次见面谈话笔录".equals(listTemp.get(which).toString())) {
                                            intent.setClass(VisitActivity.this, InterTranActivity.class);
                                            intent.putExtra("title", listTemp.get(which).toString());
                                            intent.putExtra("underageId", underageId);
                                            intent.putExtra("action", Action.Add);
                                            startActivity(intent);
                                        }
                                        if ("新增临界预防未成年人初次评估表".equals(listTemp.get(which).toString())) {
                                            intent.setClass(VisitActivity.this, InterTranEvaSheetActivity.class);
                                            intent.putExtra("title", listTemp.get(which).toString());
                                            intent.putExtra("underageId", underageId);
                                            intent.putExtra("action", Action.Add);
                                            startActivity(intent);
                                        }
                                        if ("日常帮教和调查走访情况记录".equals(listTemp.get(which).toString())) {
                                            intent.setClass(VisitActivity.this, CurrEntryActivity.class);
                                            // Only this form gets the month from the permission
                                            // reply, both appended to the title and passed
                                            // separately as whatMonth, plus the person's name.
                                            intent.putExtra("title", listTemp.get(which).toString() + "         （第" + permission.getWhatMonth() + "月）");
                                            intent.putExtra("underageId", underageId);
                                            intent.putExtra("underageName", underageName);
                                            intent.putExtra("whatMonth", permission.getWhatMonth());
                                            intent.putExtra("action", Action.Add);
                                            startActivity(intent);
                                        }
                                        if ("新增临界预防未成年人考察结束评估表".equals(listTemp.get(which).toString())) {
                                            intent.setClass(VisitActivity.this, EndRemarkActivity.class);
                                            intent.putExtra("title", listTemp.get(which).toString());
                                            intent.putExtra("underageId", underageId);
                                            intent.putExtra("action", Action.Add);
                                            startActivity(intent);
                                        }
                                        if ("新增临界预防未成年人情况总结表".equals(listTemp.get(which).toString())) {
                                            intent.setClass(VisitActivity.this, SituSummarizeActivity.class);
                                            intent.putExtra("title", listTemp.get(which).toString());
                                            intent.putExtra("underageId", underageId);
                                            intent.putExtra("action", Action.Add);
                                            startActivity(intent);
                                        }
                                        return false;
                                    }
                                }).create();
                mTypeDialog.show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the export screen triggers a reload; other results and
        // request codes fall through to the superclass unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void add() {

    }

    @Override
    public void delete() {

    }

    @Override
    public void refresh() {
        // Clears the loaded rows and asks the widget to load pages again, which calls getNextPage
        // once more.
        recyclerView.refreshAndClear();
    }

    @Override
    public void search() {

    }

    @Override
    protected String getCountDescription() {
        // Label shown next to the record count in the page view.
        return "记录条数";
    }

    @Override
    protected boolean isHidePageView() {
        // Returning false keeps the page view visible for this list.
        return false;
    }

}
