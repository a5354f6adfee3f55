/*
 * Wraps the mvvm_widget_attach_view view tree in an object exposing three ImageViews, two
 * RecyclerViews and an inner ConstraintLayout. inflate creates the tree, optionally attaches it,
 * and hands it to bind, which resolves six IDs in order and throws naming the first absent one.
 * The object keeps two ConstraintLayout references. One is the layout root, which getRoot returns.
 * The other is the view whose ID is rootView, exposed as a public field.
 */
package com.dortania.app.kotlin.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.R;

public final class MvvmWidgetAttachViewBinding implements ViewBinding {
  /**
   * This private field is the inflated root; the public rootView field below comes from a separate
   * lookup despite the similar name.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RecyclerView recordListView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Holds the view found by the rootView ID; since findViewById also checks the view it is called
   * on, this is the same object as the root when the root itself carries that ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private MvvmWidgetAttachViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivPic, @NonNull ImageView ivRecord, @NonNull ImageView ivVideo,
      @NonNull RecyclerView recordListView, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.ivPic = ivPic;
    this.ivRecord = ivRecord;
    this.ivVideo = ivVideo;
    this.recordListView = recordListView;
    this.recycler = recycler;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MvvmWidgetAttachViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MvvmWidgetAttachViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mvvm_widget_attach_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvvmWidgetAttachViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is not found
    String missingId;
    missingId: {
      missingId = "ivPic";
      ImageView ivPic = rootView.findViewById(R.id.iv_pic);
      if (ivPic == null) {
        break missingId;
      }

      missingId = "ivRecord";
      ImageView ivRecord = rootView.findViewById(R.id.iv_record);
      if (ivRecord == null) {
        break missingId;
      }

      missingId = "ivVideo";
      ImageView ivVideo = rootView.findViewById(R.id.iv_video);
      if (ivVideo == null) {
        break missingId;
      }

      missingId = "recordListView";
      RecyclerView recordListView = rootView.findViewById(R.id.recordListView);
      if (recordListView == null) {
        break missingId;
      }

      missingId = "recycler";
      RecyclerView recycler = rootView.findViewById(R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      missingId = "rootView";
      // Names are crossed in this method: the parameter rootView is the layout root, while the
      // local rootView_ is the child found by ID.
      ConstraintLayout rootView_ = rootView.findViewById(R.id.rootView);
      if (rootView_ == null) {
        break missingId;
      }

      // The cast parameter goes to the private root field and the found child goes to the public
      // rootView field, matching the constructor's order.
      return new MvvmWidgetAttachViewBinding((ConstraintLayout) rootView, ivPic, ivRecord, ivVideo,
          recordListView, recycler, rootView_);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
