/*
 * Shows dictionary options as a single-choice radio list. The selected position is stored in a map
 * under the key true, with -1 meaning none. Clicks and setSelect both replace it, refresh every
 * row so only the matching row shows checked, and report the new position to the listener.
 */
package com.aldelin.cmm.app.highrisk.inteeva.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;

public class SingleOptionsAdapter extends RecyclerView.Adapter<SingleOptionsAdapter.ViewHolder> implements View.OnClickListener {

    private List<PropertyDict> data;
    private Context context;
    /**
     * Only the key true is ever used; its value is the selected row position.
     */
    private HashMap<Boolean, Integer> whichSelect;

    public SingleOptionsAdapter(Context context, List<PropertyDict> data) {
        this.context = context;
        this.data = data;
        whichSelect = new HashMap<>();
        whichSelect.put(true, -1);//默认不选中
    }

    /**
     * @return 单选Item选择的位置
     */
    public int getChecked() {
        // Returns -1 until a row is clicked or setSelect is called.
        return whichSelect.get(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_options, null));
    }

    private OnItemSelectListener listener;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvContent.setText(getItem(position).getDisplayName());
        holder.radioButton.setTag(position);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Only the row whose position equals the stored index shows checked; with -1, no row does.
        if (whichSelect.get(true) == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
    }

    private PropertyDict getItem(int position) {
        return data.get(position);
    }

    /**
     * Programmatic selection. It also fires the listener, so listener code runs for restored
     * choices as well as taps. An index outside the list leaves every row unchecked.
     */
    public void setSelect(int index) {
        this.whichSelect.put(true, index);
        this.notifyDataSetChanged();
        if (listener != null) listener.OnItemSelect(index);
    }
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        // The row position comes from the item view's tag, set during binding.
        whichSelect.put(true, (int) v.getTag());
        notifyDataSetChanged();
        if (listener != null) listener.OnItemSelect((int) v.getTag());
    }

    class ViewHolder extends RecyclerViewHolder {
        TextView tvContent;
        RadioButton radioButton;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            radioButton = (RadioButton) itemView.findViewById(R.id.radioButton);
        }
    }

    public interface OnItemSelectListener {
        void OnItemSelect(int position);
    }

    public void setData(List<PropertyDict> data) {
        // The selected index is kept as it was, so it now refers to a position in the new list.
        this.data = data;
        notifyDataSetChanged();
    }
}
