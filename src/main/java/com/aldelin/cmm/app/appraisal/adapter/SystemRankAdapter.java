/*
 * Fills every rank row with the same fixed label texts, whatever its item string holds. It
 * registers the detail link as a child view, so the host's child-click listener receives taps on
 * it instead of the row click.
 */
package com.aldelin.cmm.app.appraisal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldelin.cmm.app.appraisal.R;

import java.util.List;

public class SystemRankAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SystemRankAdapter(List<String> data) {
        super(R.layout.appraisal_recycler_item_system_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, "标题标题");

        helper.setText(R.id.tv_belong_type, "所属大类");
        helper.setText(R.id.tv_total_score, "总分值");
        helper.setText(R.id.tv_todo_count, "目标次数");
        helper.setText(R.id.tv_done_count, "结果次数");
        helper.setText(R.id.tv_month_rank, "月评分");
        // setGone(id, true) keeps the divider visible. Only the last row passes false, which
        // removes the divider from layout entirely.
        helper.setGone(R.id.line, helper.getAdapterPosition() != getItemCount() - 1);

        helper.addOnClickListener(R.id.tv_to_detail);
    }
}
