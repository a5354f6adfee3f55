/*
 * Binds the all_activity_record layout, which has a LinearLayout root, to a ConstraintLayout and
 * three TextViews. inflate builds the tree from the layout resource and hands it to bind. bind
 * resolves the four children by id and builds the holder only when all of them are found, so the
 * public fields are never null. getRoot returns the LinearLayout for the caller to display or add
 * to a container.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newall.R;

public final class AllActivityRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clScreen;

  @NonNull
  public final TextView tvScreenCenter;

  @NonNull
  public final TextView tvScreenLeft;

  @NonNull
  public final TextView tvScreenRight;

  private AllActivityRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clScreen, @NonNull TextView tvScreenCenter,
      @NonNull TextView tvScreenLeft, @NonNull TextView tvScreenRight) {
    this.rootView = rootView;
    this.clScreen = clScreen;
    this.tvScreenCenter = tvScreenCenter;
    this.tvScreenLeft = tvScreenLeft;
    this.tvScreenRight = tvScreenRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. With attachToParent false, the caller must add
    // getRoot() to a container itself.
    View root = inflater.inflate(R.layout.all_activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllActivityRecordBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // Lookup order is clScreen, tvScreenCenter, tvScreenLeft, tvScreenRight. When several views
    // are absent, the earliest in this order is the one reported.
    missingId: {
      missingId = "clScreen";
      ConstraintLayout clScreen = rootView.findViewById(R.id.cl_screen);
      if (clScreen == null) {
        break missingId;
      }

      missingId = "tvScreenCenter";
      // Every lookup starts from rootView, not from clScreen, so the TextViews may sit anywhere in
      // the root's tree.
      TextView tvScreenCenter = rootView.findViewById(R.id.tv_screen_center);
      if (tvScreenCenter == null) {
        break missingId;
      }

      missingId = "tvScreenLeft";
      TextView tvScreenLeft = rootView.findViewById(R.id.tv_screen_left);
      if (tvScreenLeft == null) {
        break missingId;
      }

      missingId = "tvScreenRight";
      TextView tvScreenRight = rootView.findViewById(R.id.tv_screen_right);
      if (tvScreenRight == null) {
        break missingId;
      }

      return new AllActivityRecordBinding((LinearLayout) rootView, clScreen, tvScreenCenter,
          tvScreenLeft, tvScreenRight);
    }
    // concat builds a message such as "Missing required view with ID: tvScreenLeft".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
