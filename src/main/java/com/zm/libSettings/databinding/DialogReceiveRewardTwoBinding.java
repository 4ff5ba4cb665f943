/*
 * Gives typed access to the views of the dialog_receive_reward_two layout: two DriftImageView
 * images and two count text views under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind, which resolves the four child IDs in a fixed order and either constructs the
 * binding or throws for the first one absent.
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

public final class DialogReceiveRewardTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root, not from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DriftImageView ivIngots;

  @NonNull
  public final DriftImageView ivRedBag;

  @NonNull
  public final AppCompatTextView tvIngotsCount;

  @NonNull
  public final AppCompatTextView tvRedBagCount;

  private DialogReceiveRewardTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull DriftImageView ivIngots,
      @NonNull DriftImageView ivRedBag, @NonNull AppCompatTextView tvIngotsCount,
      @NonNull AppCompatTextView tvRedBagCount) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivIngots = ivIngots;
    this.ivRedBag = ivRedBag;
    this.tvIngotsCount = tvIngotsCount;
    this.tvRedBagCount = tvRedBagCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root get layout params from parent without attaching it;
    // attaching, if asked, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_receive_reward_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRewardTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and each sets id first, so breaking out leaves id on the
    // view that failed.
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivIngots;
      DriftImageView ivIngots = rootView.findViewById(id);
      if (ivIngots == null) {
        break missingId;
      }

      id = R.id.ivRedBag;
      DriftImageView ivRedBag = rootView.findViewById(id);
      if (ivRedBag == null) {
        break missingId;
      }

      id = R.id.tvIngotsCount;
      AppCompatTextView tvIngotsCount = rootView.findViewById(id);
      if (tvIngotsCount == null) {
        break missingId;
      }

      id = R.id.tvRedBagCount;
      AppCompatTextView tvRedBagCount = rootView.findViewById(id);
      if (tvRedBagCount == null) {
        break missingId;
      }

      return new DialogReceiveRewardTwoBinding((ConstraintLayout) rootView, clRoot, ivIngots,
          ivRedBag, tvIngotsCount, tvRedBagCount);
    }
    // For example, with ivIngots and ivRedBag present but tvIngotsCount absent, the exception
    // names tvIngotsCount and tvRedBagCount is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
