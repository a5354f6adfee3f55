/*
 * Fills the appraisal detail screen. onCreate inflates the layout, initView looks up each view by
 * id, and then updateView writes the cached member's name and email along with fixed month, score
 * and grade text. initView must run first, because updateView writes into the fields that initView
 * assigns.
 */
package com.aldelin.cmm.app.appraisal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.pat.common.ui.MobileActivity;

public class AppraisalDetailActivity extends MobileActivity {

    private TextView tvTime;
    private TextView tvName;
    private TextView tvEmail;
    private TextView tvRankAll;
    private TextView tvRankLevel;
    private ImageView ivIcon;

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
        // A null or empty email from the cached user falls back to a fixed notice, so the email
        // row is never left blank.
        String email = MemberCache.getInstance().getMember().getUser().getEmail();
        if (!TextUtils.isEmpty(email)){
            tvEmail.setText(email);
        } else {
            tvEmail.setText("暂未设置邮箱");
        }
        tvRankAll.setText("130");
        tvRankLevel.setText("A");
        // The grade colour comes from the resource for grade A, which matches the fixed "A" text
        // set just above.
        tvRankLevel.setTextColor(getResources().getColor(R.color.color_rank_level_A));
    }

    private void initView() {
        tvTime = findViewById(R.id.appraisal_tv_time);
        tvName = findViewById(R.id.appraisal_tv_name);
        tvEmail = findViewById(R.id.appraisal_tv_email);
        tvRankAll = findViewById(R.id.appraisal_tv_rank);
        tvRankLevel = findViewById(R.id.appraisal_tv_level);
        ivIcon = findViewById(R.id.appraisal_iv_icon);
    }

}
