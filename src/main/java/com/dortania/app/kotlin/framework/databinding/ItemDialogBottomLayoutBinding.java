package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code item_dialog_bottom_layout.xml}.
 */
public final class ItemDialogBottomLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemDialogBottomLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDialogBottomLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDialogBottomLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root is bound, so besides the cast below, the explicit null check is the sole
   * validation.
   */
  public static ItemDialogBottomLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a LinearLayout.
    return new ItemDialogBottomLayoutBinding((LinearLayout) rootView);
  }
}
