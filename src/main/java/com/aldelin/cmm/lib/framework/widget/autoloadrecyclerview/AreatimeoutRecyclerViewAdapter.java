/*
 * Binds a list of Areatimeout records to rows built from event_list_item_areatimeout, showing each
 * record's ORGNAME and its yellow-card and red-card counts as text. The constructor keeps the list
 * reference rather than copying it, so getItemCount always reflects the list's current size.
 */
package com.aldelin.cmm.lib.framework.widget.autoloadrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Areatimeout;

import java.util.List;

public class AreatimeoutRecyclerViewAdapter extends RecyclerView.Adapter<AreatimeoutRecyclerViewAdapter.MyViewHoldder> {

    Context context;
    List<Areatimeout> mdata;

    public AreatimeoutRecyclerViewAdapter(Context context, List<Areatimeout> mdata) {
        this.context = context;
        this.mdata = mdata;
    }
    @Override
    public AreatimeoutRecyclerViewAdapter.MyViewHoldder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params of the XML root view are not resolved
        // against the RecyclerView.
        View view = View.inflate(context,R.layout.event_list_item_areatimeout,null);
        return new MyViewHoldder(view);
    }

    @Override
    public void onBindViewHolder(AreatimeoutRecyclerViewAdapter.MyViewHoldder holdder, int position) {
        holdder.area.setText(mdata.get(position).getORGNAME());
        // Labels read 黄牌 (yellow card) and 红牌 (red card) followed by 件 (items); for example,
        // YELLOWCARD 3 gives 黄牌3件.
        holdder.yellow.setText("黄牌"+ mdata.get(position).getYELLOWCARD() + "件");
        holdder.red.setText("红牌"+ mdata.get(position).getREDCARD() + "件");
    }
    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Looks up the three TextViews once per inflated row, so onBindViewHolder only sets their
     * text.
     */
    public class MyViewHoldder extends RecyclerView.ViewHolder{
        TextView area;
        TextView yellow;
        TextView red;
        public MyViewHoldder(View view) {
            super(view);
            area = view.findViewById(R.id.areatimeoutareatextView);
            yellow = view.findViewById(R.id.areatimeoutyellowtextView);
            red = view.findViewById(R.id.areatimeoutredtextView);
        }
    }
}
