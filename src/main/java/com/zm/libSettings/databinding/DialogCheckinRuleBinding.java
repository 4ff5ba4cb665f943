/*
 * Binds the dialog_checkin_rule layout: a button, a close image and two text views under a
 * ConstraintLayout root. The constructor is private and only stores what bind found, so the static
 * inflate and bind methods are the only way to get an instance.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogCheckinRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under btnConfirm must be an AppCompatButton or subclass; any other type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvRuleMsg;

  @NonNull
  public final AppCompatTextView tvRuleTitle;

  private DialogCheckinRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvRuleMsg, @NonNull AppCompatTextView tvRuleTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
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
  public static DialogCheckinRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckinRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this method names the layout resource; bind accepts any view tree with a
    // ConstraintLayout root that contains the four IDs.
    View root = inflater.inflate(R.layout.dialog_checkin_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckinRuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run btnConfirm, ivClose, tvRuleMsg, tvRuleTitle; if both text views are missing, the
    // message names tvRuleMsg only.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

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

      return new DialogCheckinRuleBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          tvRuleMsg, tvRuleTitle);
    }
    // Reached only through a break, since the block otherwise ends in return, so id always holds a
    // looked-up ID whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
