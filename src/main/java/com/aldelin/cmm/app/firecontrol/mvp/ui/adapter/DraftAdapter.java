/*
 * Binds draft records to rows showing update time, patrol type and address. Tapping a row opens
 * HiddenDangerEditActivity in Add mode with the record passed as a Serializable extra. Tapping the
 * delete label forwards the row position to the OnDeleteListener, which decides what deletion
 * means.
 */
package com.aldelin.cmm.app.firecontrol.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.module.hiddendanger.HiddenDangerEditActivity;
import com.aldelin.cmm.lib.framework.entity.Action;

import java.io.Serializable;
import java.util.List;

public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the owner makes to this list show up after a
     * notify or rebind.
     */
    private List<CompanyPatrolRecordVo> datas;
    private Context mContext;
    private OnDeleteListener listener;

    /**
     * Without a listener, taps on the delete label are ignored.
     */
    public DraftAdapter(Context mContext, List<CompanyPatrolRecordVo> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public DraftAdapter(Context mContext, List<CompanyPatrolRecordVo> datas, OnDeleteListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_draft_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_draft_time.setText(datas.get(position).getUpdateDate());
        holder.tv_draft_type.setText(datas.get(position).getPatrolTypeStr());
        holder.tv_draft_address.setText(datas.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HiddenDangerEditActivity.class);
                intent.putExtra("action", Action.Add);
                // The cast requires the runtime record to implement Serializable; otherwise the
                // tap throws ClassCastException.
                intent.putExtra("item", (Serializable) datas.get(position));
                mContext.startActivity(intent);
            }
        });

        holder.tv_draft_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Passes the position captured when this row was bound.
                    listener.onDeletListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_draft_time, tv_draft_type, tv_draft_address,tv_draft_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_draft_time = itemView.findViewById(R.id.tv_draft_time);
            tv_draft_type = itemView.findViewById(R.id.tv_draft_type);
            tv_draft_address = itemView.findViewById(R.id.tv_draft_address);
            tv_draft_delete=itemView.findViewById(R.id.tv_draft_delete);

        }
    }

    /**
     * Callback for delete taps; it receives the adapter position of the row.
     */
    public interface OnDeleteListener {
        void  onDeletListener(int position);
    }
}
