/*
 * Shows the member's appraisal list as a paged recycler view built on BaseList. onCreate sets the
 * title, puts the current year in the time selector, registers this activity as the list's
 * page-load callback and attaches the adapter made by initAdapter. The adapter answers each page
 * request at once with a fixed page of 20 blank rows and fills every row from the cached member
 * and fixed text. Tapping a row opens the detail screen, and tapping the time selector opens a
 * year-only date picker.
 */
package com.aldelin.cmm.app.appraisal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.ui.BaseList;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.LRecyclerView;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppraisalMainActivity extends BaseList implements View.OnClickListener {
    private RecyclerViewAdapter adapter;
    private LRecyclerView recyclerView;

    private TextView tvTime;
    @Override
    protected boolean isHidePageView() {
        return false;
    }

    @Override
    protected String getCountDescription() {
        return "条数";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_main);
        setTitle("我的绩效");
        setBackTitle("    ");
        findViewById(R.id.time_select_ll).setOnClickListener(this);
        tvTime = findViewById(R.id.population_select);
        // Concatenating with an empty string turns the int year into text, so 2019 becomes "2019".
        tvTime.setText("" + Calendar.getInstance().get(Calendar.YEAR));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addPageLoadCallback(this);
        initAdapter();
        // initAdapter must run before this line, because it is what assigns the adapter field.
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyTxt("您暂时还没有绩效或还未生成");
        recyclerView.setEmptyIcon(R.mipmap.appraisal_ic_empty);
    }

    /**
     * Creates the adapter, stores it in the adapter field and returns it. The item click listener
     * is set on that same instance within one chained expression.
     */
    private RecyclerViewAdapter initAdapter() {
        (adapter = new RecyclerViewAdapter<RecyclerViewHolder, String>() {
            @Override
            public void getNextPage(int current, Observer<GridPage<String>> observer) {
                GridPage<String> page = new GridPage<>();
                page.setPage(current);
                page.setRecords(200);
                page.setTotal(10);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 20; i++){
                    list.add("");
                }
                page.setRows(list);
                observer.onNext(page);
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = getLayoutInflater().inflate(R.layout.appraisal_list_item, parent, false);
                RecyclerViewHolder holder = new RecyclerViewHolder(view);
                // Links the holder to the adapter's item click listener, which is the one set by
                // setmOnItemClickListener below.
                setDefaultItemClickListener(holder);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                // Row data is never read here, so every row shows the cached member's name with
                // the same title, score, grade and status text.
                holder.setText(R.id.item_tv_name, MemberCache.getInstance().getMember().getUser().getName());
                holder.setText(R.id.item_tv_title, "2018年12月绩效考核");
                holder.setText(R.id.item_tv_rank, "123");
                holder.setText(R.id.item_tv_rank_level, "A");
                holder.setText(R.id.item_tv_has_ranked, "(负责人未评分)");
                Glide.with(AppraisalMainActivity.this).load(R.mipmap.appraisal_ic_empty).into((ImageView)holder.findViewById(R.id.item_iv_icon));
            }
        }).setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The unqualified class name resolves to the AppraisalDetailActivity in this
                // package, not to the one in the activity subpackage.
                startActivity(new Intent(AppraisalMainActivity.this, AppraisalDetailActivity.class));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    public void search() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void add() {

    }

    @Override
    public void delete() {

    }

    @Override
    public void onClick(View v) {
        if (R.id.time_select_ll == v.getId()){
            // Year-only mode limits the picker to a year, which matches the bare year shown in
            // tvTime.
            new DatePickerWidget(this).onlyShowYear(true).showDatePicker();
        }
    }
}
