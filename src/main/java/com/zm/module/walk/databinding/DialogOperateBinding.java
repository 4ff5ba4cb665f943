/*
 * Binds the dialog_operate layout, holding its ConstraintLayout root (also exposed as
 * containerDialog) and the close and image views inside it. Both inflate overloads end in bind,
 * which checks the two required children in order and throws if either is absent.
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

public final class DialogOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final ImageView operateClose;

  @NonNull
  public final ImageView operateDialogImage;

  private DialogOperateBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means bind receives the
    // inflated root itself rather than the parent. Calling with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerDialog is just the root cast to ConstraintLayout, so it is never looked up by id
      // and cannot trigger the missing-view error.
      ConstraintLayout containerDialog = (ConstraintLayout) rootView;

      id = R.id.operate_close;
      ImageView operateClose = rootView.findViewById(id);
      if (operateClose == null) {
        break missingId;
      }

      id = R.id.operate_dialog_image;
      ImageView operateDialogImage = rootView.findViewById(id);
      if (operateDialogImage == null) {
        break missingId;
      }

      return new DialogOperateBinding((ConstraintLayout) rootView, containerDialog, operateClose,
          operateDialogImage);
    }
    // getResourceName turns the failed numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
