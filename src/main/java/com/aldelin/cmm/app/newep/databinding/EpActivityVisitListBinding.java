/*
 * Binds the ep_activity_visit_list layout's ConstraintLayout and three TextViews to typed fields.
 * inflate builds the layout from its resource and passes the new root to bind, which can also wrap
 * an existing view. bind checks the four views by ID in order and throws on the first one missing,
 * so no field of an instance is null. The root must be a LinearLayout.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;

/**
 * 回访列表
 **/
public final class EpActivityVisitListBinding implements ViewBinding {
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

  private EpActivityVisitListBinding(@NonNull LinearLayout rootView,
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
  public static EpActivityVisitListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpActivityVisitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for the root's layout params. attachToParent true with a
    // null parent throws a NullPointerException at addView below.
    View root = inflater.inflate(R.layout.ep_activity_visit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EpActivityVisitListBinding.bind(root);
  }

  @NonNull
  public static EpActivityVisitListBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // For example, if cl_screen and tv_screen_center exist but tv_screen_left does not, the block
    // exits with missingName "tvScreenLeft", and tv_screen_right is never looked up.
    missingId: {
      missingName = "clScreen";
      ConstraintLayout clScreen = rootView.findViewById(R.id.cl_screen);
      if (clScreen == null) {
        break missingId;
      }

      missingName = "tvScreenCenter";
      TextView tvScreenCenter = rootView.findViewById(R.id.tv_screen_center);
      if (tvScreenCenter == null) {
        break missingId;
      }

      missingName = "tvScreenLeft";
      TextView tvScreenLeft = rootView.findViewById(R.id.tv_screen_left);
      if (tvScreenLeft == null) {
        break missingId;
      }

      missingName = "tvScreenRight";
      TextView tvScreenRight = rootView.findViewById(R.id.tv_screen_right);
      if (tvScreenRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new EpActivityVisitListBinding((LinearLayout) rootView, clScreen, tvScreenCenter,
          tvScreenLeft, tvScreenRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
