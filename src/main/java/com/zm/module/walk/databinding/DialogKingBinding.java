/*
 * Binds the dialog_king layout, exposing its root as containerDialog along with the close and
 * image views. inflate builds the tree and hands it to bind; bind can also wrap a view inflated
 * elsewhere.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class DialogKingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ImageView operateClose;

  @NonNull
  public final ImageView operateDialogImage;

  private DialogKingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDialog, @NonNull ImageView operateClose,
      @NonNull ImageView operateDialogImage) {
    this.rootView = rootView;
    this.containerDialog = containerDialog;
    this.operateClose = operateClose;
    this.operateDialogImage = operateDialogImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_king, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as containerDialog, so rootView and containerDialog refer to the
      // same object. A root that is not a ConstraintLayout fails here with ClassCastException
      // before any id is checked.
      ConstraintLayout containerDialog = (ConstraintLayout) rootView;

      id = R.id.operate_close;
      // findViewById searches the root and its descendants. The first of the two ids that is
      // missing stops the lookups and is reported by name.
      ImageView operateClose = rootView.findViewById(id);
      if (operateClose == null) {
        break missingId;
      }

      id = R.id.operate_dialog_image;
      ImageView operateDialogImage = rootView.findViewById(id);
      if (operateDialogImage == null) {
        break missingId;
      }

      return new DialogKingBinding((ConstraintLayout) rootView, containerDialog, operateClose,
          operateDialogImage);
    }
    // This is reached only through a break, so id holds the id that failed. For example, a layout
    // lacking operate_dialog_image passes the first check and then throws, naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
