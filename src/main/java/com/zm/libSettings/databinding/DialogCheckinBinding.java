/*
 * Holds typed references to the twelve named views of the dialog_checkin layout: nested
 * ConstraintLayouts, text and image views, the FrameLayout frameAd and a DashView from the
 * component package. bind fills them in one pass over the root's subtree and either returns a
 * complete binding or throws naming the first absent ID. containerDialog is not searched for; it
 * is the root itself, so getRoot() and containerDialog return the same object.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

import component.DashView;

public final class DialogCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body1Dialog;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final TextView btnDoubleGlod;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching by ID.
   */
  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final FrameLayout frameAd;

  @NonNull
  public final ImageView imgDialogDismiss;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ConstraintLayout layDash;

  @NonNull
  public final TextView txtDialogDismiss;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTips1;

  /**
   * Typed as the custom DashView, so the view declared under v_dash must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DashView vDash;

  private DialogCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body1Dialog, @NonNull ConstraintLayout bodyDialog,
      @NonNull TextView btnDoubleGlod, @NonNull ConstraintLayout containerDialog,
      @NonNull FrameLayout frameAd, @NonNull ImageView imgDialogDismiss, @NonNull ImageView imgLogo,
      @NonNull ConstraintLayout layDash, @NonNull TextView txtDialogDismiss,
      @NonNull TextView txtTips, @NonNull TextView txtTips1, @NonNull DashView vDash) {
    this.rootView = rootView;
    this.body1Dialog = body1Dialog;
    this.bodyDialog = bodyDialog;
    this.btnDoubleGlod = btnDoubleGlod;
    this.containerDialog = containerDialog;
    this.frameAd = frameAd;
    this.imgDialogDismiss = imgDialogDismiss;
    this.imgLogo = imgLogo;
    this.layDash = layDash;
    this.txtDialogDismiss = txtDialogDismiss;
    this.txtTips = txtTips;
    this.txtTips1 = txtTips1;
    this.vDash = vDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must hold all eleven searched IDs, or bind throws before the caller
    // receives anything.
    View root = inflater.inflate(R.layout.dialog_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives all eleven lookups a single exit: any null jumps past the
    // constructor call to the exception code, so no partial binding is ever returned.
    missingId: {
      id = R.id.body1_dialog;
      // findViewById searches the root and all of its descendants; if an ID occurs twice,
      // whichever view the search reaches first is bound.
      ConstraintLayout body1Dialog = rootView.findViewById(id);
      if (body1Dialog == null) {
        break missingId;
      }

      id = R.id.body_dialog;
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.btn_doubleGlod;
      TextView btnDoubleGlod = rootView.findViewById(id);
      if (btnDoubleGlod == null) {
        break missingId;
      }

      // No lookup and no null check: the root view is used directly, and id keeps its previous
      // value, which is harmless because the next step overwrites it before any break.
      ConstraintLayout containerDialog = (ConstraintLayout) rootView;

      id = R.id.frame_ad;
      FrameLayout frameAd = rootView.findViewById(id);
      if (frameAd == null) {
        break missingId;
      }

      id = R.id.img_dialog_dismiss;
      ImageView imgDialogDismiss = rootView.findViewById(id);
      if (imgDialogDismiss == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lay_dash;
      ConstraintLayout layDash = rootView.findViewById(id);
      if (layDash == null) {
        break missingId;
      }

      id = R.id.txt_dialog_dismiss;
      TextView txtDialogDismiss = rootView.findViewById(id);
      if (txtDialogDismiss == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = rootView.findViewById(id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_tips1;
      TextView txtTips1 = rootView.findViewById(id);
      if (txtTips1 == null) {
        break missingId;
      }

      id = R.id.v_dash;
      DashView vDash = rootView.findViewById(id);
      if (vDash == null) {
        break missingId;
      }

      return new DialogCheckinBinding((ConstraintLayout) rootView, body1Dialog, bodyDialog,
          btnDoubleGlod, containerDialog, frameAd, imgDialogDismiss, imgLogo, layDash,
          txtDialogDismiss, txtTips, txtTips1, vDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
