/*
 * Binds each string in the list to one record row in a RecyclerView through the quick-adapter base
 * class, which inflates the row layout and calls convert for each position. The string only
 * chooses the score: an empty or null item shows "+20" in green, and any other item shows "-5" in
 * red.
 */
package com.aldelin.cmm.app.appraisal.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldelin.cmm.app.appraisal.R;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public static final int colorGreen = Color.parseColor("#52C41A");
    public static final int colorRed = Color.parseColor("#FF4D4F");

    public RecordAdapter(List<String> data) {
        super(R.layout.appraisal_recycler_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The divider is made invisible rather than gone on the last row, so it still takes up its
        // space. With 3 rows, positions 0 and 1 show it and position 2 hides it.
        helper.setText(R.id.tv_title, "标题标题")
                .setText(R.id.tv_score, TextUtils.isEmpty(item) ? "+20" : "-5")
                .setTextColor(R.id.tv_score, TextUtils.isEmpty(item) ? colorGreen : colorRed)
                .setText(R.id.tv_time, "2019/01/01 18:00")
                .setVisible(R.id.line, helper.getAdapterPosition() != getItemCount() - 1);
    }
}
