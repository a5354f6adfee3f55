/*
 * Binds the all_activity_editor_type layout, which has a LinearLayout root, to typed fields for an
 * AttachView, two buttons, an InputLayout and a bottom LinearLayout. inflate creates the views and
 * passes them to bind. bind resolves each child by id beneath the root, then either returns a
 * fully populated holder or throws, naming the first field it could not find. The fields are
 * final, so one instance always refers to one view tree.
 */
package com.aldelin.cmm.app.newall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortania.app.kotlin.framework.widget.attach.AttachView;
import com.dortania.app.kotlin.framework.widget.input.InputLayout;
import com.aldelin.cmm.app.newall.R;

public final class AllActivityEditorTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachView attach;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final InputLayout ilEditor;

  @NonNull
  public final LinearLayout llBottom;

  private AllActivityEditorTypeBinding(@NonNull LinearLayout rootView, @NonNull AttachView attach,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull InputLayout ilEditor,
      @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.attach = attach;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ilEditor = ilEditor;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllActivityEditorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllActivityEditorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, still supplies the
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.all_activity_editor_type, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so a caller that asks to attach must pass a non-null
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllActivityEditorTypeBinding bind(@NonNull View rootView) {
    // missingId holds the field name of the view being looked up, for the error message.
    String missingId;
    // Each lookup sets missingId first, so a break reports exactly the absent view, e.g. btnRight when
    // btn_right is missing.
    missingId: {
      missingId = "attach";
      // findViewById searches rootView and all its descendants, so these ids need not belong to
      // direct children.
      AttachView attach = rootView.findViewById(R.id.attach);
      if (attach == null) {
        break missingId;
      }

      missingId = "btnLeft";
      Button btnLeft = rootView.findViewById(R.id.btn_left);
      if (btnLeft == null) {
        break missingId;
      }

      missingId = "btnRight";
      Button btnRight = rootView.findViewById(R.id.btn_right);
      if (btnRight == null) {
        break missingId;
      }

      missingId = "ilEditor";
      InputLayout ilEditor = rootView.findViewById(R.id.il_editor);
      if (ilEditor == null) {
        break missingId;
      }

      missingId = "llBottom";
      LinearLayout llBottom = rootView.findViewById(R.id.ll_bottom);
      if (llBottom == null) {
        break missingId;
      }

      return new AllActivityEditorTypeBinding((LinearLayout) rootView, attach, btnLeft, btnRight,
          ilEditor, llBottom);
    }
    // Reached only through a break. The message carries the field name, not the resource name: a
    // missing il_editor gives "Missing required view with ID: ilEditor".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
