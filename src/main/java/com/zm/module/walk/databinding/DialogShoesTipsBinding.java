/*
 * Binds the dialog_shoes_tips layout: a ConstraintLayout root holding a separate bodyDialog
 * container and two text views. inflate creates the tree and calls bind, which resolves
 * bodyDialog, tvKnow and tvTips in that order and fails on the first one that is absent.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class DialogShoesTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final TextView tvTips;

  private DialogShoesTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyDialog, @NonNull TextView tvKnow, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bodyDialog = bodyDialog;
    this.tvKnow = tvKnow;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root's layout attributes be resolved against it.
    // The one-argument overload sends null here, so no parent params apply.
    View root = inflater.inflate(R.layout.dialog_shoes_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoesTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the root, bodyDialog is a child found by id, so a layout without body_dialog throws
      // here even if both text views exist.
      id = R.id.body_dialog;
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = rootView.findViewById(id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view error.
      return new DialogShoesTipsBinding((ConstraintLayout) rootView, bodyDialog, tvKnow, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
