/*
 * Binds the all_activity_main layout, which has a ConstraintLayout root, to three TextView fields
 * named btnAddress, btnGather and btnRacord. Either inflate overload produces the view tree and
 * passes it to bind. bind finds each TextView by id and builds the holder, or it throws on the
 * first absent one, so callers never see a partly filled binding.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddress;

  @NonNull
  public final TextView btnGather;

  @NonNull
  public final TextView btnRacord;

  private AllActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddress, @NonNull TextView btnGather, @NonNull TextView btnRacord) {
    this.rootView = rootView;
    this.btnAddress = btnAddress;
    this.btnGather = btnGather;
    this.btnRacord = btnRacord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens below through addView, so
    // the inflater returns the inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.all_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllActivityMainBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // The block ends in a return, so the throw after it is reached only when a lookup yields null
    // and breaks out.
    missingId: {
      missingId = "btnAddress";
      TextView btnAddress = rootView.findViewById(R.id.btn_address);
      if (btnAddress == null) {
        break missingId;
      }

      missingId = "btnGather";
      TextView btnGather = rootView.findViewById(R.id.btn_gather);
      if (btnGather == null) {
        break missingId;
      }

      missingId = "btnRacord";
      TextView btnRacord = rootView.findViewById(R.id.btn_racord);
      if (btnRacord == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the layout root is not a ConstraintLayout.
      return new AllActivityMainBinding((ConstraintLayout) rootView, btnAddress, btnGather,
          btnRacord);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
