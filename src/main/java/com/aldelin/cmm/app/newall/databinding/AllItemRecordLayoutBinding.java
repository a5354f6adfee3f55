/*
 * Binds the all_item_record_layout layout, which has a ConstraintLayout root, to a RatingBar and
 * five TextViews. inflate creates the tree and passes it to bind. bind looks up the six children
 * by id in declaration order and returns a holder only when all are present; otherwise it throws a
 * NullPointerException with the first missing field's name. The holder keeps final references, so
 * one instance stays tied to one inflated tree.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllItemRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatingBar rb;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOrg;

  @NonNull
  public final TextView tvRemark;

  private AllItemRecordLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RatingBar rb,
      @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvInfo,
      @NonNull TextView tvOrg, @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.rb = rb;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvOrg = tvOrg;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllItemRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. bind
    // needs that root, because it casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.all_item_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllItemRecordLayoutBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // The first null among rb, tvAddress, tvDate, tvInfo, tvOrg and tvRemark ends the block, and
    // later views are not looked up.
    missingId: {
      missingId = "rb";
      RatingBar rb = rootView.findViewById(R.id.rb);
      if (rb == null) {
        break missingId;
      }

      missingId = "tvAddress";
      TextView tvAddress = rootView.findViewById(R.id.tv_address);
      if (tvAddress == null) {
        break missingId;
      }

      missingId = "tvDate";
      TextView tvDate = rootView.findViewById(R.id.tv_date);
      if (tvDate == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView tvInfo = rootView.findViewById(R.id.tv_info);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvOrg";
      TextView tvOrg = rootView.findViewById(R.id.tv_org);
      if (tvOrg == null) {
        break missingId;
      }

      missingId = "tvRemark";
      TextView tvRemark = rootView.findViewById(R.id.tv_remark);
      if (tvRemark == null) {
        break missingId;
      }

      return new AllItemRecordLayoutBinding((ConstraintLayout) rootView, rb, tvAddress, tvDate,
          tvInfo, tvOrg, tvRemark);
    }
    // For example, with tv_org absent but rb through tvInfo found, the message is "Missing
    // required view with ID: tvOrg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
