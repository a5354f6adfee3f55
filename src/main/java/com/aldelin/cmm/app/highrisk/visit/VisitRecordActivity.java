/*
 * Shows a paged list of visit and assistance records for one high-risk minor, identified by the
 * "underageId" intent extra, and opens a read-only detail screen for whichever record is tapped.
 * onCreate checks the id and builds the list. The adapter's getNextPage asks HighRiskApiHandle for
 * each page, onBindViewHolder turns a record's numeric type into a title and a status badge, and
 * the click listener uses the same type codes to pick one of six goto methods. Each goto method
 * fetches the full record by id and, when the record arrives, starts the matching activity with
 * Action.View and the record as extras.
 */
package com.aldelin.cmm.app.highrisk.visit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.app.highrisk.api.HighRiskApiHandle;
import com.aldelin.cmm.app.highrisk.exception.ExceptionExportActivity;
import com.aldelin.cmm.app.highrisk.exception.bean.AbnormalReport;
import com.aldelin.cmm.app.highrisk.visit.visitbean.DailyEducationNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.FinalAssessmentNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HelpConclusion;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecord;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InitialInterview;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InterviewAssessNew;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.Tip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 记录列表页面
 */
public class VisitRecordActivity extends BaseList{
    private LRecyclerView recyclerView;
    /**
     * Holds the loaded HighRiskVisitRecord rows; both binding and click handling read items from
     * it by adapter position.
     */
    private RecyclerViewAdapter<RecyclerViewHolder, HighRiskVisitRecord> mAdapter;
    /**
     * Created only after the id check passes; page loads and every detail fetch go through it.
     */
    private HighRiskApiHandle mApiHandle;
    /**
     * Set once in onCreate; every page request sends it, so all rows belong to this one minor.
     */
    private String underageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record_risk);
        setBackTitle("    ");
        underageId = getIntent().getStringExtra("underageId");
        // TextUtils.isEmpty treats both a missing extra (null) and "" as absent, so either case
        // shows the tip and closes the screen before mApiHandle or the list are created.
        if (TextUtils.isEmpty(underageId)) {
            Tip.show("未获取到高危未成年人id");
            finish();
        } else {
            setTitle("记录列表");
            // Must be created before initList, because the adapter's getNextPage and the click
            // handlers call it.
            mApiHandle = new HighRiskApiHandle(this);
            initList();
        }
    }

    private void initList() {
        recyclerView = (LRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addPageLoadCallback(this);
        (mAdapter = new RecyclerViewAdapter<RecyclerViewHolder, HighRiskVisitRecord>() {
            @Override
            public void getNextPage(int page, Observer<GridPage<HighRiskVisitRecord>> observer) {
                // The page index is sent as text, e.g. page 2 becomes "2", together with an empty
                // parameter map and the minor's id; results go to the observer the adapter
                // supplies.
                mApiHandle.findHelpAndTeachToVisitRecordList(new HashMap<>(), page + "", underageId, observer);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.layout_list_item_visit_record, parent, false);
                RecyclerViewHolder holder = new RecyclerViewHolder(view);
                // Each new holder gets the adapter's default click handling, and onItemClick below
                // looks the record up by position.
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                HighRiskVisitRecord item = (HighRiskVisitRecord) mAdapter.getItem(position);
                String title;
                // Type codes 0 to 5 each have their own title; any other code falls back to the
                // type-0 title, so a record of type 7 is still labelled "初次见面谈话笔录".
                switch (item.getType()) {
                    case 0://初次见面谈话笔录
                        title = "初次见面谈话笔录";
                        break;
                    case 1://临界预防未成年人初次评估表
                        title = "临界预防未成年人初次评估表";
                        break;
                    case 2://临界预防未成年人考察结束评估表
                        title = "临界预防未成年人考察结束评估表";
                        break;
                    case 3://日常帮教和调查走访情况记录
                        title = "日常帮教和调查走访情况记录";
                        break;
                    case 4://协助帮教临界预防未成年人情况总结表
                        title = "协助帮教临界预防未成年人情况总结表";
                        break;
                    case 5://异常上报记录
                        title = "异常上报记录";
                        break;
                    default:
                        title = "初次见面谈话笔录";
                }
                holder.setText(R.id.tv_title, title);//记录标题
                holder.setText(R.id.tv_time, item.getVisitDate());//记录时间
                // The badge reads a different field depending on the type: abnormal and
                // confirmAnomalies for type 5, abnormalStatus for type 3, and abnormal for all
                // other types.
                TextView tv_is_normal = (TextView) holder.findViewById(R.id.tv_is_normal);//是否异常
                // For an anomaly report, abnormal 0 shows "未签收" in red, and abnormal 1 with
                // confirmAnomalies 0 shows "已签收无异常" in red. Any other combination, e.g. abnormal 1
                // with confirmAnomalies 1, hides the badge.
                if (item.getType() == 5) {//异常上报
                    if (item.getAbnormal() == 0) {
                        tv_is_normal.setVisibility(View.VISIBLE);
                        tv_is_normal.setText("未签收");
                        tv_is_normal.setTextColor(Color.parseColor("#D0021B"));
                    } else if (item.getAbnormal() == 1 && item.getConfirmAnomalies() == 0) {
                        tv_is_normal.setVisibility(View.VISIBLE);
                        tv_is_normal.setText("已签收无异常");
                        tv_is_normal.setTextColor(Color.parseColor("#D0021B"));
                    } else {
                        // Every branch sets visibility explicitly because RecyclerView reuses
                        // holders, and a badge left visible by an earlier row would otherwise stay
                        // on screen.
                        tv_is_normal.setVisibility(View.GONE);
                    }
                } else if (item.getType() == 3) {//日常帮教
                    // Daily assistance records: 0 shows grey "无异常", 1 shows red "异常", and 2 or any
                    // other value hides the badge.
                    switch (item.getAbnormalStatus()) {
                        case 0:
                            tv_is_normal.setVisibility(View.VISIBLE);
                            tv_is_normal.setText("无异常");
                            tv_is_normal.setTextColor(getResources().getColor(R.color.black_66));
                            break;
                        case 1:
                            tv_is_normal.setVisibility(View.VISIBLE);
                            tv_is_normal.setText("异常");
                            tv_is_normal.setTextColor(Color.parseColor("#D0021B"));
                            break;
                        case 2:
                            tv_is_normal.setVisibility(View.GONE);
                            break;
                        default:
                            tv_is_normal.setVisibility(View.GONE);

                    }
                } else {//其他
                    // Same mapping as the type-3 branch, but it reads abnormal instead of
                    // abnormalStatus.
                    switch (item.getAbnormal()) {
                        case 0:
                            tv_is_normal.setVisibility(View.VISIBLE);
                            tv_is_normal.setText("无异常");
                            tv_is_normal.setTextColor(getResources().getColor(R.color.black_66));
                            break;
                        case 1:
                            tv_is_normal.setVisibility(View.VISIBLE);
                            tv_is_normal.setText("异常");
                            tv_is_normal.setTextColor(Color.parseColor("#D0021B"));
                            break;
                        case 2:
                            tv_is_normal.setVisibility(View.GONE);
                            break;
                        default:
                            tv_is_normal.setVisibility(View.GONE);

                    }
                }

            }
        }).setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Routes by the same type codes as the title switch and passes the record id to
                // the fetch method for that type.
                HighRiskVisitRecord item = (HighRiskVisitRecord) mAdapter.getItem(position);
                switch (item.getType()) {
                    case 0://初次见面谈话笔录
                        gotoInterTranActivity(item.getId());
                        break;
                    case 1://临界预防未成年人初次评估表
                        gotoInterTranEvaSheetActivity(item.getId());
                        break;
                    case 2://临界预防未成年人考察结束评估表
                        gotoEndRemarkActivity(item.getId());
                        break;
                    case 3://日常帮教和调查走访情况记录
                        gotoCurrEntryActivity(item.getId());
                        break;
                    case 4://协助帮教临界预防未成年人情况总结表
                        gotoSituSummarizeActivity(item.getId());
                        break;
                    case 5://异常上报记录
                        gotoExceptionExportActivity(item.getId());
                        break;
                    // Rows with a type outside 0 to 5 do nothing when tapped, although they still
                    // show the fallback title.
                    default:
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Long presses are not handled on this list.
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void gotoExceptionExportActivity(Long id) {
        // Long + "" gives the decimal text of the id; a null id would be sent as the text "null".
        mApiHandle.getAbnormalReport(id+"",new Observer<AbnormalReport>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AbnormalReport abnormalReport) {
                // The next screen opens only from onNext, after the report has arrived. onError
                // and onComplete do nothing, so a failed fetch leaves the user on this list with
                // no message.
                Intent intent = new Intent(VisitRecordActivity.this, ExceptionExportActivity.class);
                // The target screen receives Action.View under "action" and the report under
                // "abnormalReport"; these keys must match the ones ExceptionExportActivity reads.
                intent.putExtra("action", Action.View);
                intent.putExtra("abnormalReport", abnormalReport);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void gotoSituSummarizeActivity(Long id) {
        mApiHandle.findHelpConclusionById(id + "", new Observer<HelpConclusion>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HelpConclusion helpConclusion) {
                Intent intent = new Intent(VisitRecordActivity.this, SituSummarizeActivity.class);
                // The title is supplied here rather than by the target screen, so the same summary
                // screen can show a different heading when it is opened from elsewhere.
                intent.putExtra("title","临界预防未成年人情况总结表");
                intent.putExtra("action", Action.View);
                // The extra key "HelpConclusion" must match the key SituSummarizeActivity reads.
                intent.putExtra("HelpConclusion",helpConclusion);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void gotoCurrEntryActivity(Long id) {
        mApiHandle.findDailyEducationById(id + "", new Observer<DailyEducationNew>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DailyEducationNew dailyEducationNew) {
                Intent intent = new Intent(VisitRecordActivity.this, CurrEntryActivity.class);
                // When the month is known, it is appended after a run of spaces, e.g. month 3
                // gives "日常帮教和调查走访情况记录 …（第3月）". When the month is null, only the plain title is
                // used.
                if (dailyEducationNew.getWhatMonth() != null) {
                    intent.putExtra("title", "日常帮教和调查走访情况记录                         （第" + dailyEducationNew.getWhatMonth() + "月）");
                } else {
                    intent.putExtra("title", "日常帮教和调查走访情况记录");
                }
                intent.putExtra("action", Action.View);
                // The fetched record is passed under "DailyEducation", not under its class name.
                intent.putExtra("DailyEducation",dailyEducationNew);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void gotoEndRemarkActivity(Long id) {
        mApiHandle.findFinalAssessmentById(id+"",new Observer<FinalAssessmentNew>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FinalAssessmentNew finalAssessment) {
                Intent intent = new Intent(VisitRecordActivity.this, EndRemarkActivity.class);
                // Follows the same pattern as the other fetchers: fetch by id as text, then open
                // the view-only screen with a fixed title and the record under "FinalAssessment".
                intent.putExtra("title","临界预防未成年人考察结束评估表");
                intent.putExtra("action", Action.View);
                intent.putExtra("FinalAssessment",finalAssessment);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void gotoInterTranEvaSheetActivity(Long id) {
        mApiHandle.findInterviewAssessById(id + "", new Observer<InterviewAssessNew>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InterviewAssessNew interviewAssess) {
                Intent intent = new Intent(VisitRecordActivity.this, InterTranEvaSheetActivity.class);
                intent.putExtra("title","临界预防未成年人初次评估表");
                intent.putExtra("action", Action.View);
                // The initial assessment is passed under "InterviewAssess".
                intent.putExtra("InterviewAssess",interviewAssess);
                startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void gotoInterTranActivity(Long id) {
        // Type-0 records are loaded through findInitialInterviewById and opened in
        // InterTranActivity under the key "InitialInterview".
        mApiHandle.findInitialInterviewById(id + "", new Observer<InitialInterview>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(InitialInterview initialInterviewNew) {
                Intent intent = new Intent(VisitRecordActivity.this, InterTranActivity.class);
                intent.putExtra("title", "初次见面谈话笔录");
                intent.putExtra("action", Action.View);
                intent.putExtra("InitialInterview",initialInterviewNew);
                startActivity(intent);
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
    public void refresh() {
        // Clears the loaded rows and reloads from the first page, so records added or changed
        // elsewhere appear once the list is refreshed.
        recyclerView.refreshAndClear();
    }

    /**
     * search, add and delete are required by BaseList but left empty, so this screen only lists
     * records and opens them for viewing.
     */
    @Override
    public void search() {

    }

    @Override
    public void add() {

    }

    @Override
    public void delete() {

    }

    @Override
    protected String getCountDescription() {
        // Label BaseList shows next to the record count.
        return "记录条数";
    }

    @Override
    protected boolean isHidePageView() {
        // Returning false keeps BaseList's paging view visible for this list.
        return false;
    }
}
