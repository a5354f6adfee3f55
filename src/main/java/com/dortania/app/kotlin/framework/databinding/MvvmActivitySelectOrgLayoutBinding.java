/*
 * Wraps the mvvm_activity_select_org_layout view tree in an object exposing its ConstraintLayout
 * root and its one RecyclerView. Both inflate overloads end in bind, which finds the list by ID
 * once so callers keep the reference. bind throws rather than return an object with a null field.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmActivitySelectOrgLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  private MvvmActivitySelectOrgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmActivitySelectOrgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmActivitySelectOrgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params sized for that parent, yet the
    // inflater still returns the root itself; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mvvm_activity_select_org_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmActivitySelectOrgLayoutBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    // Leaving this block through break skips the return and reaches the throw, with missingId
    // naming the lookup that failed.
    missingId: {
      missingId = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      return new MvvmActivitySelectOrgLayoutBinding((ConstraintLayout) rootView, recycler);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
