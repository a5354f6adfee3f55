/*
 * Binds the ep_activity_task_list layout's ConstraintLayout and three text views to typed fields.
 * inflate builds the layout from its resource and passes the new root to bind, and bind can also
 * be called on an existing view. bind looks up four views by ID in order and throws on the first
 * one absent, so an instance never holds a null field. The root must be a LinearLayout.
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
 * 任务列表
 **/
public final class EpActivityTaskListBinding implements ViewBinding {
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

  private EpActivityTaskListBinding(@NonNull LinearLayout rootView,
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
  public static EpActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, supplies layout params, while false leaves attaching to the addView
    // below. attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.ep_activity_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EpActivityTaskListBinding.bind(root);
  }

  @NonNull
  public static EpActivityTaskListBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // missingName is set before each lookup. For example, when tv_screen_left is absent, the block
    // exits holding "tvScreenLeft" and the throw names it.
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

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new EpActivityTaskListBinding((LinearLayout) rootView, clScreen, tvScreenCenter,
          tvScreenLeft, tvScreenRight);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
