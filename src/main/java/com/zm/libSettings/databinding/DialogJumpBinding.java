/*
 * Gives typed access to the views of the dialog_jump layout. The inflate overloads create the view
 * tree and pass its root to bind. bind finds each required child by id, in a fixed order, and
 * builds the binding in one constructor call. bind also works on a tree inflated elsewhere,
 * provided its root is a ConstraintLayout that holds all eleven looked-up ids.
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

import component.AroundMoveFrameLayout;

public final class DialogJumpBinding implements ViewBinding {
  /**
   * The same object as containerDialog, and what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body1Dialog;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final TextView btnDoubleGlod;

  /**
   * Taken directly from the root in bind, not located by id.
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
  public final ImageView ivBgLight;

  @NonNull
  public final AroundMoveFrameLayout lanternLay;

  @NonNull
  public final TextView txtDialogDismiss;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTips1;

  /**
   * Called only from bind, and only once every lookup has found its view.
   */
  private DialogJumpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body1Dialog, @NonNull ConstraintLayout bodyDialog,
      @NonNull TextView btnDoubleGlod, @NonNull ConstraintLayout containerDialog,
      @NonNull FrameLayout frameAd, @NonNull ImageView imgDialogDismiss,
      @NonNull ImageView imgLogo, @NonNull ImageView ivBgLight,
      @NonNull AroundMoveFrameLayout lanternLay, @NonNull TextView txtDialogDismiss,
      @NonNull TextView txtTips, @NonNull TextView txtTips1) {
    this.rootView = rootView;
    this.body1Dialog = body1Dialog;
    this.bodyDialog = bodyDialog;
    this.btnDoubleGlod = btnDoubleGlod;
    this.containerDialog = containerDialog;
    this.frameAd = frameAd;
    this.imgDialogDismiss = imgDialogDismiss;
    this.imgLogo = imgLogo;
    this.ivBgLight = ivBgLight;
    this.lanternLay = lanternLay;
    this.txtDialogDismiss = txtDialogDismiss;
    this.txtTips = txtTips;
    this.txtTips1 = txtTips1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies layout params. Adding the view is
    // done explicitly below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if btn_doubleGlod is missing, the lookups after it are never made and that id is
    // the one reported.
    missingId: {
      id = R.id.body1_dialog;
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

      // A cast, not a lookup, so this step cannot break. A root of any other type throws
      // ClassCastException.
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

      id = R.id.iv_bg_light;
      ImageView ivBgLight = rootView.findViewById(id);
      if (ivBgLight == null) {
        break missingId;
      }

      id = R.id.lantern_lay;
      AroundMoveFrameLayout lanternLay = rootView.findViewById(id);
      if (lanternLay == null) {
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

      // Reached only after all eleven lookups succeeded. The root fills both the root slot and
      // containerDialog.
      return new DialogJumpBinding((ConstraintLayout) rootView, body1Dialog, bodyDialog,
          btnDoubleGlod, containerDialog, frameAd, imgDialogDismiss, imgLogo, ivBgLight, lanternLay,
          txtDialogDismiss, txtTips, txtTips1);
    }
    // getResourceName turns the failed id into package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
