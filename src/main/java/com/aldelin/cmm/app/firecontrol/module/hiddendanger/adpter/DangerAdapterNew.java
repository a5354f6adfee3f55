/*
 * Shows inspection categories in the same row layout, but derives each row's result text from its
 * resultCode through OptionTools instead of a shared label list. Tapping the edit view opens a
 * dialog listing the options OptionTools returns for the row's index id. Picking one stores that
 * option's code and value on the entry and redraws only that row. The list given to the
 * constructor or setData is held by reference, so edits show in any other holder of it. The mode
 * starts as View, which hides the edit view.
 */
package com.aldelin.cmm.app.firecontrol.module.hiddendanger.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.ExamineCategoryConf;
import com.aldelin.cmm.app.firecontrol.entity.tools.OptionBean;
import com.aldelin.cmm.app.firecontrol.entity.tools.OptionTools;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.List;

public class DangerAdapterNew extends RecyclerView.Adapter<DangerAdapterNew.ViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<ExamineCategoryConf> datas;

    /**
     * The most recent option dialog. showSelect will not open another while it is showing, and the
     * option click handler dismisses it.
     */
    MaterialDialog dialog;
    private Action action = Action.View;

    public DangerAdapterNew(Context context) {

        this.mContext = context;
    }

    public DangerAdapterNew(Context context, List<ExamineCategoryConf> datas) {

        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public void setAction(Action action) {
        this.action = action;
    }


    public void setData(List<ExamineCategoryConf> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<ExamineCategoryConf> getDatas() {
        return datas;
    }

    /**
     * Looks up the row's views once, so binding does not search for them again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView danger_type_code;//类型id
        TextView tv_sure;//确定字样
        TextView danger_type_name;//类型名称
        TextView danger_type_result;//类型状态
        TextView danger_type_result_edit;

        public ViewHolder(View contentView) {
            super(contentView);

            danger_type_code = (TextView) contentView.findViewById(R.id.danger_type_code);
            tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
            danger_type_name = (TextView) contentView.findViewById(R.id.danger_type_name);
            danger_type_result = (TextView) contentView.findViewById(R.id.danger_type_result);
            danger_type_result_edit = (TextView) contentView.findViewById(R.id.danger_type_result_edit);

        }
    }

    @Override
    public DangerAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_danger_type_item,
                parent, false);
        return new DangerAdapterNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DangerAdapterNew.ViewHolder holder, final int position) {


        // Rows with index id below 1008 show tv_sure; others hide it but keep its space.
        if (Integer.valueOf(datas.get(position).getIndexId()) != null && Integer.valueOf(datas.get(position).getIndexId()) < 1008) {

            holder.tv_sure.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sure.setVisibility(View.INVISIBLE);
        }


        holder.danger_type_code.setText(datas.get(position).getIndexId());
        holder.danger_type_name.setText(datas.get(position).name.replaceAll("\\<.*?>", ""));
        holder.danger_type_name.setSingleLine();
        holder.danger_type_name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.danger_type_name.setGravity(Gravity.LEFT);
        holder.danger_type_name.setVisibility(View.VISIBLE);

        // The stored result is overwritten on every bind, so the shown text is whatever
        // findResultByCode gives for the row's index id and current code.
        datas.get(position).result = OptionTools.findResultByCode(datas.get(position).getIndexId(), datas.get(position).resultCode.intValue());
        holder.danger_type_result.setText(datas.get(position).result);

        if (Action.View == action) {
            holder.danger_type_result_edit.setVisibility(View.GONE);

        } else {
            holder.danger_type_result_edit.setVisibility(View.VISIBLE);
        }

        // resultCode is unboxed for these comparisons. Code 1 uses the default color, 2 uses
        // orange, and 3 or higher uses red. Codes below 1 also use the default color.
        if (datas.get(position).resultCode <= 1L) {
            holder.danger_type_result.setTextColor(mContext.getResources().getColor(R.color.black_66));
        } else if (datas.get(position).resultCode == 2L) {
            holder.danger_type_result.setTextColor(mContext.getResources().getColor(R.color.sgcp_issue_orange));
        } else if (datas.get(position).resultCode >= 3L) {
            holder.danger_type_result.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // Listeners are replaced on each bind, so the captured position is the row's position at
        // its latest bind.
        holder.danger_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.danger_type_result_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelect(position);
            }
        });
    }


    /**
     * Builds the option list fresh for the row at position. Inside the click handler, position_s
     * indexes optionBeans while position still names the row.
     */
    private void showSelect(int position) {

        if (dialog != null && dialog.isShowing()) return;

        RecyclerView rc = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.dialog_option_layout, null);
        rc.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        List<OptionBean> optionBeans = OptionTools.findResultsByIndexId(datas.get(position).getIndexId());

        rc.setAdapter(new OptionAdapter(mContext, optionBeans, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position_s) {

                // The option code is widened to long to fit resultCode. An option with code 3, for
                // example, stores 3L, and the next bind colours it red.
                datas.get(position).resultCode = optionBeans.get(position_s).getCode() * 1L;
                datas.get(position).result = optionBeans.get(position_s).getValue();
                notifyItemChanged(position);
                dialog.dismiss();

            }

            @Override
            public boolean onItemLongClick(View view, int position) {

                return false;
            }
        }));
        // Stored in the field before showing, so both the click handler above and the isShowing
        // guard see this dialog.
        dialog = new MaterialDialog.Builder(mContext).setTitle("选择隐患情况").setContentView(rc).create();
        dialog.show();

    }


    @Override
    public int getItemCount() {
        // The one-argument constructor leaves datas unset until setData is called, so the count is
        // 0 until then.
        return null != datas ? datas.size() : 0;
    }
}
