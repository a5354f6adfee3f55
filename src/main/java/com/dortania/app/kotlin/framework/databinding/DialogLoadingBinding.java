package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

/**
 * ViewBinding for {@code dialog_loading.xml}.
 */
public final class DialogLoadingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnConfirm;

  public final TextView loading;

  public final ProgressBar progressBar;

  private DialogLoadingBinding(RelativeLayout rootView, Button btnConfirm, TextView loading,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.loading = loading;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is btnConfirm, loading, progressBar. Only the first absent one is reported,
   * so a later one may still fail once that is resolved.
   */
  public static DialogLoadingBinding bind(View rootView) {
    // Name of the first required view that could not be found.
    String missingId;
    missingId: {
      missingId = "btnConfirm";
      // If the view with this ID is of another type, this throws ClassCastException, not the
      // missing-ID exception.
      Button btnConfirm = rootView.findViewById(R.id.btnConfirm);
      if (btnConfirm == null) {
        break missingId;
      }

      missingId = "loading";
      TextView loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        break missingId;
      }

      missingId = "progressBar";
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogLoadingBinding((RelativeLayout) rootView, btnConfirm, loading, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
