/*
 * Gives typed access to the views of the dialog_nobalance_tip layout. inflate creates the tree and
 * passes its root to bind. bind requires three child ids and reuses the root as containerDialog,
 * so the root must be a ConstraintLayout.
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

public final class DialogNobalanceTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private rootView, and what getRoot returns. bind never looks it up by
   * id.
   */
  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvRuleMsg;

  @NonNull
  public final AppCompatTextView tvRuleTitle;

  private DialogNobalanceTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDialog, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvRuleMsg, @NonNull AppCompatTextView tvRuleTitle) {
    this.rootView = rootView;
    this.containerDialog = containerDialog;
    this.ivClose = ivClose;
    this.tvRuleMsg = tvRuleMsg;
    this.tvRuleTitle = tvRuleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNobalanceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNobalanceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The explicit add below runs only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_nobalance_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNobalanceTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // This cast is the first step and cannot break out. A root of any other type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout containerDialog = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvRuleMsg;
      AppCompatTextView tvRuleMsg = rootView.findViewById(id);
      if (tvRuleMsg == null) {
        break missingId;
      }

      id = R.id.tvRuleTitle;
      AppCompatTextView tvRuleTitle = rootView.findViewById(id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      // Reached only when ivClose, tvRuleMsg and tvRuleTitle were all found.
      return new DialogNobalanceTipBinding((ConstraintLayout) rootView, containerDialog, ivClose,
          tvRuleMsg, tvRuleTitle);
    }
    // id holds whichever of the three lookups failed first. It is converted to package:id/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
