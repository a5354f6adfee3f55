/*
 * Shows a list of IssueDealUser records, each row showing the user name and the getName text, and
 * reports row taps to an optional OnUserItemClickListener. Data arrives in one of two ways: the
 * two-argument constructor keeps the caller's list, and setNewData copies it. Until one of these
 * supplies a list, the row count is zero.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueDealUser;

import java.util.ArrayList;
import java.util.List;

public class IssueDealUserAdapter extends RecyclerView.Adapter<IssueDealUserAdapter.ViewHolder> {
    private Context mContext;
    protected List<IssueDealUser> moduleList;
    private OnUserItemClickListener onItemClickListener;

    /**
     * Leaves the list null, so getItemCount returns 0 until setNewData is called.
     */
    public IssueDealUserAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public IssueDealUserAdapter(Context mContext, List<IssueDealUser> moduleList) {
        this.mContext = mContext;
        this.moduleList = moduleList;
    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list don't
     * reach the adapter; the argument must not be null, since addAll on null throws.
     */
    public void setNewData(List<IssueDealUser> moduleList) {
        this.moduleList = new ArrayList<>();
        this.moduleList.clear();
        this.moduleList.addAll(moduleList);
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.issue_deal_user_list_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item and position are captured at bind time and handed to the listener on tap.
        final IssueDealUser newMenuItem = moduleList.get(position);
        holder.title.setText(newMenuItem.getUserName());
        holder.icon.setText(newMenuItem.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setting it after rows are bound
                // still takes effect.
                if (onItemClickListener != null) {
                    onItemClickListener.onUserItem(newMenuItem, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moduleList != null ? moduleList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_user_name);
            icon = itemView.findViewById(R.id.text_view_user_icon);
        }
    }

    public void setOnItemClickListener(OnUserItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnUserItemClickListener {
        void onUserItem(IssueDealUser item, int Position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
