/*
 * Shows dictionary options as a multi-select checkbox list. It keeps one boolean per row in a
 * parallel list, which row clicks toggle and binding reads back. After each click the whole list
 * is passed to the listener and every row is rebound. A last option whose display name contains
 * "情况不明" (situation unknown) is exclusive: choosing it clears the rest, and choosing another
 * option clears it.
 */
package com.aldelin.cmm.app.highrisk.inteeva.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiOptionsAdapter extends RecyclerView.Adapter<MultiOptionsAdapter.ViewHolder> implements View.OnClickListener {

    private List<PropertyDict> data;
    private Context context;
    /**
     * Same length and order as data. It is rebuilt whenever the data is replaced.
     */
    private List<Boolean> selectData;

    public MultiOptionsAdapter(Context context, List<PropertyDict> data) {
        this.context = context;
        this.data = data;
        selectData = new ArrayList<>();
        // getItemCount is 0 for null data, so the selection list then starts empty.
        for (int i = 0; i < getItemCount(); i++) {
            selectData.add(false);
        }
    }

    /**
     * @return 维度是否选择
     */
    public boolean hasChecked() {
        for (boolean b : selectData) {
            if (b) return true;
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_options, null));
    }

    private OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvContent.setText(getItem(position).getDisplayName());
        holder.radioButton.setTag(position);
        // The row position is stored as the item view's tag and read back in onClick. The item
        // view is the only view given the click listener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (selectData.get(position)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
    }

    private PropertyDict getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        // Example with rows A, B, Unknown: clicking Unknown selects only it. Clicking A next
        // clears Unknown and toggles A on, leaving [true, false, false].
        int position = (int) v.getTag();
        int otherPosition = getItemCount() - 1;
        if (position == otherPosition && getItem(position).getDisplayName().contains("情况不明")) {
            for (int i = 0; i < selectData.size(); i++) {
                selectData.set(i, false);
            }
            selectData.set(position, true);
        } else {
            // Any other click first drops an active exclusive option, then toggles the clicked
            // row.
            if (selectData.get(getItemCount() - 1) && getItem(getItemCount() - 1).getDisplayName().contains("情况不明")) {
                selectData.set(getItemCount() - 1, false);
            }
            selectData.set(position, !selectData.get(position));
        }
        if (listener != null) {
            // The listener receives the adapter's own selection list, which later clicks keep
            // changing.
            listener.onItemSelect(selectData);
        }
        // Full refresh, so rows cleared by the exclusive rule redraw too.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerViewHolder {
        TextView tvContent;
        CheckBox radioButton;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            radioButton = (CheckBox) itemView.findViewById(R.id.radioButton);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(List<Boolean> whichSelect);
    }

    public void setData(List<PropertyDict> data) {
        this.data = data;
        selectData = new ArrayList<>();
        // Resets every selection, so earlier choices do not carry over to the new options.
        for (int i = 0; i < data.size(); i++) {
            selectData.add(false);
        }
        notifyDataSetChanged();
    }
}
