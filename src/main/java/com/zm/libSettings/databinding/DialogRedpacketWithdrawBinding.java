/*
 * Binds the dialog_redpacket_withdraw layout to final typed fields: a button, two ConstraintLayout
 * sections, three images, a ProgressBar and ten text views, among them tvRule1 to tvRule3 and
 * tvRuleMsg1 to tvRuleMsg3. inflate creates the tree from the layout and passes it to bind, and
 * bind can also be used on a tree obtained elsewhere. bind looks up the seventeen child IDs one at
 * a time in a fixed order and builds the binding only when all are found; otherwise it throws,
 * naming the first missing one. The instance never queries the views again, so it reflects only
 * the tree it was bound to.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogRedpacketWithdrawBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnWithdraw;

  /**
   * clRule and clWithdraw are found by ID inside the root, not taken from the root itself.
   */
  @NonNull
  public final ConstraintLayout clRule;

  @NonNull
  public final ConstraintLayout clWithdraw;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final ProgressBar pbLogin;

  @NonNull
  public final AppCompatTextView tvLoginDay;

  @NonNull
  public final AppCompatTextView tvRule1;

  @NonNull
  public final AppCompatTextView tvRule2;

  @NonNull
  public final AppCompatTextView tvRule3;

  @NonNull
  public final AppCompatTextView tvRuleMsg1;

  @NonNull
  public final AppCompatTextView tvRuleMsg2;

  @NonNull
  public final AppCompatTextView tvRuleMsg3;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWithdrawTip;

  @NonNull
  public final AppCompatTextView tvWithdrawYuan;

  /**
   * Takes the root first and then the views in the order bind finds them; private, so every
   * instance has passed bind's null checks.
   */
  private DialogRedpacketWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnWithdraw, @NonNull ConstraintLayout clRule,
      @NonNull ConstraintLayout clWithdraw, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivHeadBg,
      @NonNull ProgressBar pbLogin, @NonNull AppCompatTextView tvLoginDay,
      @NonNull AppCompatTextView tvRule1, @NonNull AppCompatTextView tvRule2,
      @NonNull AppCompatTextView tvRule3, @NonNull AppCompatTextView tvRuleMsg1,
      @NonNull AppCompatTextView tvRuleMsg2, @NonNull AppCompatTextView tvRuleMsg3,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWithdrawTip,
      @NonNull AppCompatTextView tvWithdrawYuan) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.clRule = clRule;
    this.clWithdraw = clWithdraw;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.pbLogin = pbLogin;
    this.tvLoginDay = tvLoginDay;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.tvRule3 = tvRule3;
    this.tvRuleMsg1 = tvRuleMsg1;
    this.tvRuleMsg2 = tvRuleMsg2;
    this.tvRuleMsg3 = tvRuleMsg3;
    this.tvTitle = tvTitle;
    this.tvWithdrawTip = tvWithdrawTip;
    this.tvWithdrawYuan = tvWithdrawYuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller decides where getRoot()
   * goes.
   */
  @NonNull
  public static DialogRedpacketWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedpacketWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with false, so parent only provides layout params; when attachToParent
    // is true it is added here instead, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_redpacket_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedpacketWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before calling findViewById, so a break exits with id on the
    // view that was not found; findViewById is generic, so a view of the wrong class fails with
    // ClassCastException at its assignment and never reaches this check.
    missingId: {
      id = R.id.btnWithdraw;
      AppCompatButton btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.clRule;
      ConstraintLayout clRule = rootView.findViewById(id);
      if (clRule == null) {
        break missingId;
      }

      id = R.id.clWithdraw;
      ConstraintLayout clWithdraw = rootView.findViewById(id);
      if (clWithdraw == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      AppCompatImageView ivHeadBg = rootView.findViewById(id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.pbLogin;
      ProgressBar pbLogin = rootView.findViewById(id);
      if (pbLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginDay;
      AppCompatTextView tvLoginDay = rootView.findViewById(id);
      if (tvLoginDay == null) {
        break missingId;
      }

      id = R.id.tvRule1;
      AppCompatTextView tvRule1 = rootView.findViewById(id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tvRule2;
      AppCompatTextView tvRule2 = rootView.findViewById(id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.tvRule3;
      AppCompatTextView tvRule3 = rootView.findViewById(id);
      if (tvRule3 == null) {
        break missingId;
      }

      id = R.id.tvRuleMsg1;
      AppCompatTextView tvRuleMsg1 = rootView.findViewById(id);
      if (tvRuleMsg1 == null) {
        break missingId;
      }

      id = R.id.tvRuleMsg2;
      AppCompatTextView tvRuleMsg2 = rootView.findViewById(id);
      if (tvRuleMsg2 == null) {
        break missingId;
      }

      id = R.id.tvRuleMsg3;
      AppCompatTextView tvRuleMsg3 = rootView.findViewById(id);
      if (tvRuleMsg3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawTip;
      AppCompatTextView tvWithdrawTip = rootView.findViewById(id);
      if (tvWithdrawTip == null) {
        break missingId;
      }

      id = R.id.tvWithdrawYuan;
      AppCompatTextView tvWithdrawYuan = rootView.findViewById(id);
      if (tvWithdrawYuan == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new DialogRedpacketWithdrawBinding((ConstraintLayout) rootView, btnWithdraw, clRule,
          clWithdraw, ivClose, ivHead, ivHeadBg, pbLogin, tvLoginDay, tvRule1, tvRule2, tvRule3,
          tvRuleMsg1, tvRuleMsg2, tvRuleMsg3, tvTitle, tvWithdrawTip, tvWithdrawYuan);
    }
    // For example, if btnWithdraw through tvRule3 are found but tvRuleMsg1 is not, the lookups
    // stop there and the message carries the full resource name of R.id.tvRuleMsg1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
