/*
 * Binds the dialog_receive_reward_one layout, whose root must be a ConstraintLayout, to typed
 * fields for one DriftImageView and one text view. inflate creates the tree and passes it to bind,
 * which checks both child IDs before building the instance.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.widget.DriftImageView;
import com.zm.libSettings.R;

public final class DialogReceiveRewardOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DriftImageView ivYuanbao;

  @NonNull
  public final AppCompatTextView tvYuanbao;

  private DialogReceiveRewardOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull DriftImageView ivYuanbao,
      @NonNull AppCompatTextView tvYuanbao) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivYuanbao = ivYuanbao;
    this.tvYuanbao = tvYuanbao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveRewardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dialog_receive_reward_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clRoot is not looked up by ID: it is the root view itself, so clRoot and getRoot() are the
      // same object, and a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivYuanbao;
      DriftImageView ivYuanbao = rootView.findViewById(id);
      if (ivYuanbao == null) {
        break missingId;
      }

      id = R.id.tvYuanbao;
      AppCompatTextView tvYuanbao = rootView.findViewById(id);
      if (tvYuanbao == null) {
        break missingId;
      }

      return new DialogReceiveRewardOneBinding((ConstraintLayout) rootView, clRoot, ivYuanbao,
          tvYuanbao);
    }
    // Reached only through a break; id holds the first missing view's ID, for example
    // R.id.tvYuanbao when ivYuanbao was found but tvYuanbao was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
