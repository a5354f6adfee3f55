package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dialog_address.xml}.
 */
public final class DialogAddressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llContent;

  public final RecyclerView recycler;

  public final TabLayout tab;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  private DialogAddressBinding(LinearLayout rootView, LinearLayout llContent,
      RecyclerView recycler, TabLayout tab, TextView tvCancel, TextView tvConfirm) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.recycler = recycler;
    this.tab = tab;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAddressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the five IDs in field order. missingId is set before each lookup, so a break reports
   * exactly the first absent view. Views after a failure are never checked.
   */
  public static DialogAddressBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "llContent";
      LinearLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      missingId = "tab";
      // The found view must be a TabLayout. Otherwise the assignment throws ClassCastException
      // rather than reaching the missing-ID message.
      TabLayout tab = rootView.findViewById(R.id.tab);
      if (tab == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogAddressBinding((LinearLayout) rootView, llContent, recycler, tab, tvCancel,
          tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
