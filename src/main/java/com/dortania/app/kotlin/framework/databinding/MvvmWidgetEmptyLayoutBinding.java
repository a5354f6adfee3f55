/*
 * Wraps the mvvm_widget_empty_layout view tree, whose LinearLayout root is its only bound view.
 * With no children to look up, bind just checks for null and casts, and both inflate overloads end
 * there.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmWidgetEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MvvmWidgetEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmWidgetEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvvm_widget_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetEmptyLayoutBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would be stored; instead the
    // call fails with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new MvvmWidgetEmptyLayoutBinding((LinearLayout) rootView);
  }
}
