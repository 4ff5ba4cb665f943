/*
 * Binds the layout_neterror layout, which has a ConstraintLayout root holding an
 * AppCompatImageView and a title TextView. The inflate overloads create the root and call bind.
 * bind checks both children before the private constructor stores them, so the fields are never
 * null. The root is also exposed as clNetError.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.task.R;

public final class LayoutNeterrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNetError;

  @NonNull
  public final AppCompatImageView ivNetError;

  @NonNull
  public final TextView tvNetErrorTitle;

  private LayoutNeterrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNetError, @NonNull AppCompatImageView ivNetError,
      @NonNull TextView tvNetErrorTitle) {
    this.rootView = rootView;
    this.clNetError = clNetError;
    this.ivNetError = ivNetError;
    this.tvNetErrorTitle = tvNetErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNeterrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNeterrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps build the root's layout params but is not attached by the inflater.
    // Attachment happens at addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_neterror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNeterrorBinding bind(@NonNull View rootView) {
    // clNetError is the root view. Any root type other than ConstraintLayout throws
    // ClassCastException here.
    ConstraintLayout clNetError = (ConstraintLayout) rootView;

    int id;
    // ivNetError is checked first, then tvNetErrorTitle. If the image is present but the title is
    // not, id ends as tvNetErrorTitle, and the exception below carries that resource name.
    missingId: {
      id = R.id.ivNetError;
      AppCompatImageView ivNetError = rootView.findViewById(id);
      if (ivNetError == null) {
        break missingId;
      }

      id = R.id.tvNetErrorTitle;
      TextView tvNetErrorTitle = rootView.findViewById(id);
      if (tvNetErrorTitle == null) {
        break missingId;
      }

      return new LayoutNeterrorBinding((ConstraintLayout) rootView, clNetError, ivNetError,
          tvNetErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
