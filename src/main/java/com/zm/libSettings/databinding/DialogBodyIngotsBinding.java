/*
 * Binds the dialog_body_ingots layout to typed references: inflate loads the layout and hands its
 * root to bind, which finds one image view and two text views by ID and stores them with the root
 * in a single immutable object. Callers reach the widgets through the public final fields and the
 * root through getRoot, and all lookups happen once, at bind time.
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

public final class DialogBodyIngotsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIngots;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvHighest;

  private DialogBodyIngotsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIngots, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvHighest) {
    this.rootView = rootView;
    this.ivIngots = ivIngots;
    this.tvCount = tvCount;
    this.tvHighest = tvHighest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyIngotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyIngotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // to the root while leaving the attaching to addView below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_body_ingots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyIngotsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view, and the lines after the block turn it into the exception
    // message.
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogBodyIngotsBinding((ConstraintLayout) rootView, ivIngots, tvCount, tvHighest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
