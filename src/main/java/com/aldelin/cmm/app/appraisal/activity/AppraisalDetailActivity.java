/*
 * Fills the fuller appraisal detail screen, which holds the member header, a system-score list, a
 * record list and the leader's rating block. onCreate inflates the layout, initView finds every
 * view and builds both lists, and then updateView writes the text. That order matters because
 * updateView writes into views assigned by initView. Both adapters are built from the same
 * two-item string list, and tapping a record row opens AppraisalRecordActivity.
 */
package com.aldelin.cmm.app.appraisal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldelin.cmm.app.appraisal.R;
import com.aldelin.cmm.app.appraisal.adapter.RecordAdapter;
import com.aldelin.cmm.app.appraisal.adapter.SystemRankAdapter;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.pat.common.ui.MobileActivity;

import java.util.ArrayList;
import java.util.List;

public class AppraisalDetailActivity extends MobileActivity {

    private TextView tvTime;
    private TextView tvName;
    private TextView tvEmail;
    private TextView tvRankAll;
    private TextView tvRankLevel;
    private ImageView ivIcon;
    private RecyclerView recyclerSystem;
    private RecyclerView recyclerRecord;
    private SystemRankAdapter systemRankAdapter;
    private RecordAdapter recordAdapter;

    private TextView tvSystemRank;
    private TextView tvRecordRank;
    private TextView tvLeaderRank;
    /**
     * layoutHasRank and layoutNotRank act as alternatives, and updateView makes one visible and
     * the other gone.
     */
    private RelativeLayout layoutHasRank;
    private RelativeLayout layoutNotRank;
    private TextView tvLeaderName;
    private TextView tvLeaderRemark;
    private TextView tvLeaderRankTime;
    private TextView tvLeaderMonthRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_detail);

        initView();
        updateView();
    }

    private void updateView() {
        tvTime.setText("2019年1月");
        tvName.setText(MemberCache.getInstance().getMember().getUser().getName());
        String email = MemberCache.getInstance().getMember().getUser().getEmail();
        // A null or empty email from the cached user is replaced by a fixed notice, so the email
        // row is never blank.
        if (!TextUtils.isEmpty(email)){
            tvEmail.setText(email);
        } else {
            tvEmail.setText("暂未设置邮箱");
        }
        tvRankAll.setText("130");
        tvRankLevel.setText("A");
        tvRankLevel.setTextColor(getResources().getColor(R.color.color_rank_level_A));

        // 负责人的民意评分
        // 已评分
        layoutHasRank.setVisibility(View.VISIBLE);
        // Together with the line above, this leaves only the rated layout on screen. The unrated
        // layout is set to GONE, so it also takes up no space.
        layoutNotRank.setVisibility(View.GONE);
        // The leader's name, remark, rating time, monthly score and score are all fixed text in
        // this method.
        tvLeaderName.setText("负责人姓名");
        tvLeaderRemark.setText("评分描述评分描述");
        tvLeaderRankTime.setText("2019/1/1");
        tvLeaderMonthRank.setText("20");
        tvLeaderRank.setText("20");
    }

    private void initView() {
        tvTime = findViewById(R.id.appraisal_tv_time);
        tvName = findViewById(R.id.appraisal_tv_name);
        tvEmail = findViewById(R.id.appraisal_tv_email);
        tvRankAll = findViewById(R.id.appraisal_tv_rank);
        tvRankLevel = findViewById(R.id.appraisal_tv_level);
        ivIcon = findViewById(R.id.appraisal_iv_icon);
        recyclerSystem = findViewById(R.id.appraisal_recycler_system);
        // Each list needs a layout manager before it can lay out rows, and both lists use a
        // vertical LinearLayoutManager.
        recyclerSystem.setLayoutManager(new LinearLayoutManager(this));
        // This list holds two entries, an empty string and "11". It is passed to both adapters, so
        // each list starts with two rows.
        List<String> strings = new ArrayList<>();
        strings.add("");
        strings.add("11");
        systemRankAdapter = new SystemRankAdapter(strings);
        // The child click listener is registered with an empty body, so child taps in the system
        // list do nothing.
        systemRankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerSystem.setAdapter(systemRankAdapter);
        recyclerRecord = findViewById(R.id.appraisal_recycler_record);
        recyclerRecord.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RecordAdapter(strings);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the record screen with a "data" extra set to an empty string, and the
                // tapped position is not passed along.
                Intent intent = new Intent(getActivity(), AppraisalRecordActivity.class);
                intent.putExtra("data", "");
                startActivity(intent);
            }
        });
        recyclerRecord.setAdapter(recordAdapter);
        tvSystemRank = findViewById(R.id.appraisal_tv_system_rank);
        tvRecordRank = findViewById(R.id.appraisal_tv_record_rank);
        tvLeaderRank = findViewById(R.id.appraisal_tv_leader_rank);
        layoutHasRank = findViewById(R.id.appraisal_layout_leader_has_rank);
        layoutNotRank = findViewById(R.id.appraisal_layout_leader_not_rank);
        tvLeaderName = findViewById(R.id.appraisal_tv_leader_name);
        tvLeaderRemark = findViewById(R.id.appraisal_tv_leader_remark);
        tvLeaderRankTime = findViewById(R.id.appraisal_tv_leader_rank_time);
        tvLeaderMonthRank = findViewById(R.id.appraisal_tv_leader_month_rank);
    }

}
