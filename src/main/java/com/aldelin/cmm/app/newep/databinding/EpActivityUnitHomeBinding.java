/*
 * Binds the ep_activity_unit_home layout's seven child views, one FlowView and six TextViews, to
 * typed fields. inflate builds the layout from its resource and passes its root to bind, which can
 * also be used on a view that already holds the layout. bind looks the views up by ID in a fixed
 * order and throws on the first one absent, so every field of a built instance is non-null. The
 * root must be a LinearLayout, and the private constructor leaves the static methods as the only
 * way to get an instance.
 */
package com.aldelin.cmm.app.newep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aldelin.cmm.app.newep.R;
import com.aldelin.cmm.app.newep.ui.widget.FlowView;

/**
 * 单位首页
 **/
public final class EpActivityUnitHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowView flType;

  @NonNull
  public final TextView tvPerYear;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToFinish;

  @NonNull
  public final TextView tvUserAndPhone;

  @NonNull
  public final TextView tvWaitFinish;

  @NonNull
  public final TextView tvYearVisit;

  private EpActivityUnitHomeBinding(@NonNull LinearLayout rootView, @NonNull FlowView flType,
      @NonNull TextView tvPerYear, @NonNull TextView tvTitle, @NonNull TextView tvToFinish,
      @NonNull TextView tvUserAndPhone, @NonNull TextView tvWaitFinish,
      @NonNull TextView tvYearVisit) {
    this.rootView = rootView;
    this.flType = flType;
    this.tvPerYear = tvPerYear;
    this.tvTitle = tvTitle;
    this.tvToFinish = tvToFinish;
    this.tvUserAndPhone = tvUserAndPhone;
    this.tvWaitFinish = tvWaitFinish;
    this.tvYearVisit = tvYearVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpActivityUnitHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root stays unattached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpActivityUnitHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here. Attaching happens in the addView
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ep_activity_unit_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EpActivityUnitHomeBinding.bind(root);
  }

  @NonNull
  public static EpActivityUnitHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the name of the first missing view.
    String missingName;
    // Lookups run flType first and tvYearVisit last. If, say, tv_title is missing, missingName is
    // "tvTitle" at the break, and the four later views are never looked up.
    missingId: {
      missingName = "flType";
      FlowView flType = rootView.findViewById(R.id.fl_type);
      if (flType == null) {
        break missingId;
      }

      missingName = "tvPerYear";
      TextView tvPerYear = rootView.findViewById(R.id.tv_per_year);
      if (tvPerYear == null) {
        break missingId;
      }

      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingName = "tvToFinish";
      TextView tvToFinish = rootView.findViewById(R.id.tv_to_finish);
      if (tvToFinish == null) {
        break missingId;
      }

      missingName = "tvUserAndPhone";
      TextView tvUserAndPhone = rootView.findViewById(R.id.tv_user_and_phone);
      if (tvUserAndPhone == null) {
        break missingId;
      }

      missingName = "tvWaitFinish";
      TextView tvWaitFinish = rootView.findViewById(R.id.tv_wait_finish);
      if (tvWaitFinish == null) {
        break missingId;
      }

      missingName = "tvYearVisit";
      TextView tvYearVisit = rootView.findViewById(R.id.tv_year_visit);
      if (tvYearVisit == null) {
        break missingId;
      }

      // Reached only after all seven views were found; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new EpActivityUnitHomeBinding((LinearLayout) rootView, flType, tvPerYear, tvTitle,
          tvToFinish, tvUserAndPhone, tvWaitFinish, tvYearVisit);
    }
    // Only a break reaches this line, so the message names exactly one view: the first that
    // findViewById could not find under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
