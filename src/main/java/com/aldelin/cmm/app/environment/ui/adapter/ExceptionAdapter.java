/*
 * Abstract RecyclerView adapter that lists PollutionSourceTask entries as full-width rows. Each
 * row shows the visit date, a signed/unsigned state and a replied/unreplied state, with the
 * pending states in red. Row and reply-button clicks go to this adapter as View.OnClickListener,
 * and subclasses supply onClick. Both clickable views carry the row position as their tag so the
 * handler can find the task in getDataList().
 */
package com.aldelin.cmm.app.environment.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;
import com.aldelin.lib.util.TQWindowsUtils;

public abstract class ExceptionAdapter
    extends RecyclerViewAdapter<ExceptionAdapter.ViewHolder, PollutionSourceTask>
    implements View.OnClickListener {

  /**
   * Context for resolving the state text colors.
   */
  Activity activity;

  protected ExceptionAdapter(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // A null root discards the layout's root params, so width and height are set explicitly to
    // screen width and wrap_content.
    View view = View.inflate(parent.getContext(), R.layout.exception_list_item, null);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            TQWindowsUtils.SCREEN_WIDTH.intValue(), ViewGroup.LayoutParams.WRAP_CONTENT));
    ViewHolder holder = new ViewHolder(view);
    holder.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(ExceptionAdapter.ViewHolder holder, int position) {
    final PollutionSourceTask ele = getDataList().get(position);
    holder.titleTxt.setText(ele.getVisitDate());
    // Only status 0 counts as unsigned and shows in red; any other value, including unexpected
    // codes, shows as signed in the normal text color.
    if (ele.getStatus() == 0) {
      // Color and text are both set in each branch so a recycled holder never keeps the other
      // state's color.
      holder.signStateTxt.setTextColor(
          ContextCompat.getColor(activity, R.color.red));
      holder.signStateTxt.setText("未签收");
    } else {
      holder.signStateTxt.setTextColor(
              ContextCompat.getColor(activity, R.color.text));
      holder.signStateTxt.setText("已签收");
    }

    // Same rule for replies: 0 means no reply yet and shows in red, and any non-zero value shows
    // as replied.
    if (ele.getHasReply() == 0) {
      holder.hasReplyTxt.setTextColor(
              ContextCompat.getColor(activity, R.color.red));
      holder.hasReplyTxt.setText("未回复");
    } else {
      holder.hasReplyTxt.setTextColor(
              ContextCompat.getColor(activity, R.color.text));
      holder.hasReplyTxt.setText("已回复");
    }

    // Positions are re-tagged on each bind since holders are recycled across rows.
    holder.layoutItem.setTag(position);
    holder.replyBtn.setTag(position);
  }

  public class ViewHolder extends RecyclerViewHolder {

    public TextView titleTxt, signStateTxt, hasReplyTxt;
    public Button replyBtn;
    public LinearLayout layoutItem;

    public ViewHolder(View itemView) {
      super(itemView);
      titleTxt = itemView.findViewById(R.id.exception_list_item_time);
      signStateTxt = itemView.findViewById(R.id.exception_list_item_sign_state);
      hasReplyTxt = itemView.findViewById(R.id.exception_list_item_reply_state);
      replyBtn = itemView.findViewById(R.id.exception_list_item_reply);
      layoutItem = itemView.findViewById(R.id.exception_list_item);
    }

    /**
     * The row and the reply button share one listener, which must tell them apart by view id.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
      layoutItem.setOnClickListener(onClickListener);
      replyBtn.setOnClickListener(onClickListener);
    }
  }
}
