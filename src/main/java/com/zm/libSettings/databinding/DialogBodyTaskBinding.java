/*
 * Wraps the dialog_body_task layout: one image view and three text views are looked up under its
 * ConstraintLayout root and kept in final fields for the life of the binding. Both inflate
 * overloads end in bind, so a caller gets the widgets only after every required ID has been found,
 * and a half-filled binding is never built.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogBodyTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIngots;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvHighest;

  @NonNull
  public final AppCompatTextView tvRedCount;

  private DialogBodyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIngots, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvHighest, @NonNull AppCompatTextView tvRedCount) {
    this.rootView = rootView;
    this.ivIngots = ivIngots;
    this.tvCount = tvCount;
    this.tvHighest = tvHighest;
    this.tvRedCount = tvRedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes a null parent, so that path yields a root with no
    // parent, and the caller must place it.
    View root = inflater.inflate(R.layout.dialog_body_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, iv_ingots first and tvRedCount last. If several views are
    // absent, only the earliest is reported, because the first break leaves the block with id
    // still set to that view's ID.
    missingId: {
      id = R.id.iv_ingots;
      AppCompatImageView ivIngots = rootView.findViewById(id);
      if (ivIngots == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvHighest;
      AppCompatTextView tvHighest = rootView.findViewById(id);
      if (tvHighest == null) {
        break missingId;
      }

      id = R.id.tvRedCount;
      AppCompatTextView tvRedCount = rootView.findViewById(id);
      if (tvRedCount == null) {
        break missingId;
      }

      return new DialogBodyTaskBinding((ConstraintLayout) rootView, ivIngots, tvCount, tvHighest,
          tvRedCount);
    }
    // getResourceName turns the integer ID into its package:type/name form, so a failed last
    // lookup produces a message ending in a name of the form package:id/tvRedCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
