package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code base_view.xml}.
 */
public final class BaseViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView tvBase;

  private BaseViewBinding(ConstraintLayout rootView, TextView tvBase) {
    this.rootView = rootView;
    this.tvBase = tvBase;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BaseViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BaseViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.base_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If tv_base is absent, the block is left and the message names tvBase. A null rootView instead
   * throws on the lookup, with no message.
   */
  public static BaseViewBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "tvBase";
      TextView tvBase = rootView.findViewById(R.id.tv_base);
      if (tvBase == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new BaseViewBinding((ConstraintLayout) rootView, tvBase);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
