/*
 * Abstract RecyclerView adapter that shows each ServiceRecord as a full-width card. The card shows
 * its record type, service time, place and service members. Edit, delete and whole-row clicks all
 * go to this adapter as View.OnClickListener, and subclasses implement onClick. onBindViewHolder
 * tags each of those views with the row position so the handler can look up the record in
 * getDataList().
 */
package com.aldelin.cmm.app.environment.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.ServiceRecord;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TQWindowsUtils;

public abstract class RecordAdapter
    extends RecyclerViewAdapter<RecordAdapter.ViewHolder, ServiceRecord>
    implements View.OnClickListener {

  Activity activity;

  protected RecordAdapter(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without a parent, so the root layout params are replaced with screen width by
    // wrap_content.
    View view = View.inflate(parent.getContext(), R.layout.recordlist_item, null);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            TQWindowsUtils.SCREEN_WIDTH.intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
    ViewHolder holder = new ViewHolder(view);
    // Listeners are wired once when the holder is created, and the per-bind tags carry the
    // changing position.
    holder.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecordAdapter.ViewHolder holder, int position) {
    final ServiceRecord ele = getDataList().get(position);
    // A record type of 0 is labelled as the inspection kind; every other value, not just 1, gets
    // the rectification label.
    if (ele.getRecordType() == 0) {
      holder.typeTxt.setText("记录类型：排查类");
    } else {
      holder.typeTxt.setText("记录类型：整改类");
    }
    // Each field is written behind a fixed label prefix; a null value is concatenated as the text
    // "null".
    holder.timeTxt.setText("服务时间：" + ele.getOccurDate());
    holder.addressTxt.setText("地址：" + ele.getOccurPlace());
    holder.personTxt.setText("记录所属人：" + ele.getServiceMembers());
    // The three clickable views get the current position each bind, because the holder may have
    // shown another row before.
    holder.deleteBtn.setTag(position);
    holder.editBtn.setTag(position);
    holder.layoutItem.setTag(position);
  }

  public class ViewHolder extends RecyclerViewHolder {

    public TextView typeTxt, timeTxt, addressTxt, personTxt;
    public TextView editBtn, deleteBtn;
    public LinearLayout layoutItem;

    public ViewHolder(View itemView) {
      super(itemView);
      typeTxt = itemView.findViewById(R.id.visit_record_item_type);
      timeTxt = itemView.findViewById(R.id.visit_record_item_time);
      addressTxt = itemView.findViewById(R.id.visit_record_item_address);
      personTxt = itemView.findViewById(R.id.visit_record_item_person);
      editBtn = itemView.findViewById(R.id.visit_record_item_edit);
      deleteBtn = itemView.findViewById(R.id.visit_record_item_delete);
      layoutItem = itemView.findViewById(R.id.visit_record_item);
    }

    /**
     * One listener serves the delete and edit buttons and the row, so it must tell them apart by
     * view id.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
      deleteBtn.setOnClickListener(onClickListener);
      editBtn.setOnClickListener(onClickListener);
      layoutItem.setOnClickListener(onClickListener);
    }
  }
}
