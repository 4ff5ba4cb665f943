/*
 * Gives typed access to the views of the dialog_user_agreement_new layout. Both inflate overloads
 * end in bind, which looks up twenty views under the root in a fixed order and passes them, with
 * the root, to the private constructor. bind either returns an instance with every field filled or
 * throws, so no public field is ever null once an instance exists. The root is stored twice:
 * privately for getRoot and publicly as rootView. Both fields refer to the same RelativeLayout
 * object.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

import component.SmoothCheckBox;

public final class DialogUserAgreementNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind passes
   * the one cast root for both constructor arguments.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final TextView btnAgreeMsg1;

  @NonNull
  public final TextView btnAgreeMsg2;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivProtect;

  @NonNull
  public final LinearLayout llContent1;

  @NonNull
  public final LinearLayout llContent2;

  @NonNull
  public final LinearLayout llContent3;

  @NonNull
  public final NestedScrollView nsvAgree;

  /**
   * Public handle on the root layout itself rather than a child looked up by id; code that reads
   * fields can reach the root without calling getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SmoothCheckBox scbAgree;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private DialogUserAgreementNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bodyDialog, @NonNull TextView btnAgreeMsg1,
      @NonNull TextView btnAgreeMsg2, @NonNull ConstraintLayout clAgree, @NonNull ImageView ivLock,
      @NonNull ImageView ivProtect, @NonNull LinearLayout llContent1,
      @NonNull LinearLayout llContent2, @NonNull LinearLayout llContent3,
      @NonNull NestedScrollView nsvAgree, @NonNull RelativeLayout rootView2,
      @NonNull SmoothCheckBox scbAgree, @NonNull TextView tvNotAgree,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull TextView tvText3, @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView_ = rootView;
    this.bodyDialog = bodyDialog;
    this.btnAgreeMsg1 = btnAgreeMsg1;
    this.btnAgreeMsg2 = btnAgreeMsg2;
    this.clAgree = clAgree;
    this.ivLock = ivLock;
    this.ivProtect = ivProtect;
    this.llContent1 = llContent1;
    this.llContent2 = llContent2;
    this.llContent3 = llContent3;
    this.nsvAgree = nsvAgree;
    this.rootView = rootView2;
    this.scbAgree = scbAgree;
    this.tvNotAgree = tvNotAgree;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view; attaching happens separately below, so bind always
    // receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_user_agreement_new, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The final return is the only way out of this labelled block with a result; any break skips
    // it and falls through to the throw after the block, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.body_dialog;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth of the layout.
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.btnAgreeMsg1;
      TextView btnAgreeMsg1 = rootView.findViewById(id);
      if (btnAgreeMsg1 == null) {
        break missingId;
      }

      id = R.id.btnAgreeMsg2;
      TextView btnAgreeMsg2 = rootView.findViewById(id);
      if (btnAgreeMsg2 == null) {
        break missingId;
      }

      id = R.id.clAgree;
      ConstraintLayout clAgree = rootView.findViewById(id);
      if (clAgree == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_protect;
      ImageView ivProtect = rootView.findViewById(id);
      if (ivProtect == null) {
        break missingId;
      }

      id = R.id.ll_content1;
      LinearLayout llContent1 = rootView.findViewById(id);
      if (llContent1 == null) {
        break missingId;
      }

      id = R.id.ll_content2;
      LinearLayout llContent2 = rootView.findViewById(id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.ll_content3;
      LinearLayout llContent3 = rootView.findViewById(id);
      if (llContent3 == null) {
        break missingId;
      }

      id = R.id.nsvAgree;
      NestedScrollView nsvAgree = rootView.findViewById(id);
      if (nsvAgree == null) {
        break missingId;
      }

      // The root itself fills rootView, so it needs no lookup. The cast throws ClassCastException
      // if the view passed in is not a RelativeLayout, and it runs before the lookups that follow
      // it.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.scbAgree;
      SmoothCheckBox scbAgree = rootView.findViewById(id);
      if (scbAgree == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView tvNotAgree = rootView.findViewById(id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_text1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tv_text2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tv_text3;
      TextView tvText3 = rootView.findViewById(id);
      if (tvText3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root is cast again for the private
      // root field.
      return new DialogUserAgreementNewBinding((RelativeLayout) rootView, bodyDialog, btnAgreeMsg1,
          btnAgreeMsg2, clAgree, ivLock, ivProtect, llContent1, llContent2, llContent3, nsvAgree,
          rootView2, scbAgree, tvNotAgree, tvPrivacyPolicy, tvText1, tvText2, tvText3, tvTitle,
          tvUserAgreement, viewLine1, viewLine2);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the absent view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
