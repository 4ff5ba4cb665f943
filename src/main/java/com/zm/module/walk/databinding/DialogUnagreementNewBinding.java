/*
 * Binds the dialog_unagreement_new layout, whose ConstraintLayout root is also exposed as
 * clOperateAd, together with four text views and two plain views. inflate builds the tree and
 * calls bind. bind checks six ids in a fixed order and builds the holder only when every one
 * resolves. All references are final and set once at construction.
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

public final class DialogUnagreementNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOperateAd;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvUnAgree;

  @NonNull
  public final TextView tvUnagreeMsg;

  @NonNull
  public final TextView tvUnagreeTitle;

  /**
   * viewCenter and viewLine are typed as plain View, so the layout may use any view class for them
   * without breaking the binding.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewLine;

  private DialogUnagreementNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOperateAd, @NonNull TextView tvCheck,
      @NonNull TextView tvUnAgree, @NonNull TextView tvUnagreeMsg, @NonNull TextView tvUnagreeTitle,
      @NonNull View viewCenter, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clOperateAd = clOperateAd;
    this.tvCheck = tvCheck;
    this.tvUnAgree = tvUnAgree;
    this.tvUnagreeMsg = tvUnagreeMsg;
    this.tvUnagreeTitle = tvUnagreeTitle;
    this.viewCenter = viewCenter;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnagreementNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnagreementNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the one-argument inflate, parent is null and attachToParent is false, so the root is
    // neither attached nor given parent layout params.
    View root = inflater.inflate(R.layout.dialog_unagreement_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnagreementNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of another type fails at once with
      // ClassCastException.
      ConstraintLayout clOperateAd = (ConstraintLayout) rootView;

      // Each step records its id before searching. If, say, tvCheck and tvUnAgree exist but
      // tvUnagreeMsg does not, the block exits with id set to tvUnagreeMsg and the later three are
      // never searched.
      id = R.id.tvCheck;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tvUnAgree;
      TextView tvUnAgree = rootView.findViewById(id);
      if (tvUnAgree == null) {
        break missingId;
      }

      id = R.id.tvUnagreeMsg;
      TextView tvUnagreeMsg = rootView.findViewById(id);
      if (tvUnagreeMsg == null) {
        break missingId;
      }

      id = R.id.tvUnagreeTitle;
      TextView tvUnagreeTitle = rootView.findViewById(id);
      if (tvUnagreeTitle == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogUnagreementNewBinding((ConstraintLayout) rootView, clOperateAd, tvCheck,
          tvUnAgree, tvUnagreeMsg, tvUnagreeTitle, viewCenter, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
