/*
 * Binds a list of assist-control records into rows. Each row shows the record type's display name
 * from a dictionary, the creation date, and title, content, date, place and object fields. The
 * record's time is cut to its first ten characters for the date field. Taps on the row or on its
 * delete and update texts report the row position and an Action to an optional listener, which
 * decides what to do with them.
 */
package com.aldelin.cmm.app.epidemic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.epidemic.R;
import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.DictUtils;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.entity.Action;

import java.util.List;

/**
 * 协助疫情防控 适配器
 */
public class AdapterAssistControl extends RecyclerView.Adapter<AdapterAssistControl.ViewHolder> {

    private Context mContext;
    private List<AssistControlItemBean> datas;
    /**
     * Null when the two-argument constructor is used, and every click handler checks for null, so
     * rows then ignore taps.
     */
    private AssistControlListener listener;

    public AdapterAssistControl(Context context, List<AssistControlItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public AdapterAssistControl(Context context, List<AssistControlItemBean> datas, AssistControlListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.epidemic_item_assist_control_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Appending "" turns the type id into text, and Long.parseLong reads it back as a long: id
        // 7 becomes "7", then 7L. That value is the key looked up in the named dictionary to get
        // the shown name.
        holder.tvTypeText.setText(DictUtils.findDictById("协助疫情防控类型", Long.parseLong(datas.get(position).getType().getId() + "")).getDisplayName());
        holder.tvCreateDate.setText(datas.get(position).getCreateDate());
        holder.deTitle.setData(new ItemDataEnter(datas.get(position).getTitle()));
        holder.deContent.setData(new ItemDataEnter(datas.get(position).getContent()));
        // Only the first ten characters of the time are shown, so the string must be at least that
        // long or substring throws.
        holder.deDate.setData(new ItemDataEnter(datas.get(position).getTime().substring(0,10)));
        holder.deAddress.setData(new ItemDataEnter(datas.get(position).getPlace()));
        holder.deObj.setData(new ItemDataEnter(datas.get(position).getObject()));

        // The position captured at bind time goes out with the Action, so the listener can find
        // the record in its own list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onACListener(position, Action.View);
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onACListener(position, Action.Delete);
            }
        });

        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onACListener(position, Action.Edit);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only has to set data on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTypeText;
        TextView tvCreateDate;
        DataEnterView deTitle;      //标题
        DataEnterView deContent;
        DataEnterView deDate;
        DataEnterView deAddress;
        DataEnterView deObj;
        TextView tvDelete;
        TextView tvUpdate;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTypeText = (TextView) itemView.findViewById(R.id.tv_type_text);
            tvCreateDate = (TextView) itemView.findViewById(R.id.tv_create_date);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvUpdate = (TextView) itemView.findViewById(R.id.tv_update);
            deTitle = (DataEnterView) itemView.findViewById(R.id.de_title);
            deContent = (DataEnterView) itemView.findViewById(R.id.de_content);
            deDate = (DataEnterView) itemView.findViewById(R.id.de_date);
            deAddress = (DataEnterView) itemView.findViewById(R.id.de_address);
            deObj = (DataEnterView) itemView.findViewById(R.id.de_obj);

            // Only the object field hides its line, and the four text fields are set to ellipsize.
            deObj.hidenLine();
            deTitle.setEllipsize();
            deContent.setEllipsize();
            deAddress.setEllipsize();
            deObj.setEllipsize();
        }
    }

    /**
     * Receives the row position and the action taken: View for a tap on the row, Delete and Edit
     * for the two text buttons.
     */
    public interface AssistControlListener {
        void onACListener(int position, Action action);
    }
}
