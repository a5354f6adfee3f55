/*
 * Shows one appraisal record. onCreate inflates the layout, looks up each text view and the file
 * strip, and then fills them with fixed title, score, people, remark, initiator and time text.
 */
package com.aldelin.cmm.app.appraisal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.aldelin.cmm.app.appraisal.R;
import com.aldelin.cmm.app.appraisal.adapter.RecordAdapter;
import com.aldelin.cmm.lib.framework.widget.horizontalfilesview.HorizontalFilesViewWithCookie;
import com.aldelin.pat.common.ui.MobileActivity;

public class AppraisalRecordActivity extends MobileActivity {
    TextView tvContent;
    TextView tvScore;
    TextView tvPersons;
    TextView tvRemark;
    TextView tvLeader;
    TextView tvTime;
    HorizontalFilesViewWithCookie filesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_record);
        tvContent = findViewById(R.id.tv_title);
        tvScore = findViewById(R.id.tv_score);
        tvPersons = findViewById(R.id.tv_persons);
        tvRemark = findViewById(R.id.tv_remark);
        tvLeader = findViewById(R.id.tv_leader);
        tvTime = findViewById(R.id.tv_time);
        filesView = findViewById(R.id.fileView);

        tvContent.setText("张三等同志在扫黄打非工作中，身先士卒，表现突\n出，经组织研究决定给予表扬奖励！");
        tvScore.setText("+20");
        // The score text uses the green colour constant from RecordAdapter, which matches its
        // positive "+20" value.
        tvScore.setTextColor(RecordAdapter.colorGreen);
        tvPersons.setText("网格员，网格员，网格员3人");
        tvRemark.setText("描述内容描述内容\n描述内容描述内容");
        tvLeader.setText("发起人");
        tvTime.setText("2019/01/01 18:00");
        // Adding files is turned off, and the file list is then set to null.
        filesView.setEnableAdd(false);
        filesView.setFileList(null);
    }
}
