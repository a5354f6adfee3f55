package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dialog_bottom.xml}.
 */
public final class DialogBottomBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llContent;

  public final RecyclerView recycler;

  private DialogBottomBinding(LinearLayout rootView, LinearLayout llContent,
      RecyclerView recycler) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.recycler = recycler;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBottomBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both children are required, and whichever is absent first is named in the thrown message. A
   * null rootView throws a plain NullPointerException on the first lookup.
   */
  public static DialogBottomBinding bind(View rootView) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBottomBinding((LinearLayout) rootView, llContent, recycler);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
