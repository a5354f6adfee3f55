/*
 * Binds a list of OptionBean options to rows that each hold a CheckBox and a coloured TextView,
 * and reports row picks to an optional OnItemClickListener. Checking a box or tapping its text
 * both fire the listener with the row position. The adapter never writes the check state back into
 * the beans, so whoever handles the click must update the list and refresh it.
 */
package com.aldelin.cmm.app.firecontrol.module.hiddendanger.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.tools.OptionBean;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {
    private Context mContext;
    private List<OptionBean> datas;
    /**
     * Stays null when the two-argument constructor is used, and then both the box and the text
     * react to taps without telling anyone.
     */
    private OnItemClickListener onItemClickListener;
    public OptionAdapter(Context context, List<OptionBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }
    public OptionAdapter(Context context, List<OptionBean> datas,OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.datas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate
                (R.layout.item_option_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows are recycled, so the old listener must be detached first. Otherwise the setChecked
        // call below would fire the previous row's listener and report a pick nobody made.
        viewHolder.check_box_normal.setOnCheckedChangeListener(null);
        viewHolder.check_box_normal.setChecked(datas.get(position).isCheck());
        viewHolder.text_normal.setText(datas.get(position).getValue());
        // Code 2 is orange, above 2 red, otherwise blue
        viewHolder.text_normal.setBackgroundColor(datas.get(position).getCode() == 2 ? mContext.getResources().getColor(R.color.orange_23) :
                datas.get(position).getCode() > 2 ? mContext.getResources().getColor(R.color.red_biu):
                        mContext.getResources().getColor(R.color.blue_67));
        viewHolder.check_box_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked is reported. Unchecking a box changes nothing outside
                // the CheckBox itself.
                if(isChecked && onItemClickListener != null){
                    onItemClickListener.onItemClick(viewHolder.itemView,position);
                }
            }
        });
        // A tap on the text reports the row whatever the box state is, and it does not toggle the
        // box.
        viewHolder.text_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(viewHolder.itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up both child views once per inflated row, so binding does no view searches.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_box_normal;
        TextView text_normal;
        public ViewHolder(View view) {
            super(view);
            check_box_normal = (CheckBox) view.findViewById(R.id.check_box_normal);
            text_normal = (TextView) view.findViewById(R.id.text_normal);
        }
    }
}
