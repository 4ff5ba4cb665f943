/*
 * Binds the dialog_exchange layout: seventeen fields cover image, text and frame views, an
 * AroundMoveFrameLayout and a nested DialogContentRedRainBinding for the content under
 * body2_dialog. inflate hands the new root to bind, which looks up each outer view once and, for
 * body2_dialog, delegates to DialogContentRedRainBinding.bind so that the eight inner views are
 * checked too. The result exposes the outer views and the inner binding side by side, and
 * containerDialog is the root itself.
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

public final class DialogExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body1Dialog;

  /**
   * Not a View but a binding: inner widgets are reached as body2Dialog.txtContent1 and so on, and
   * body2Dialog.getRoot() is the view found under body2_dialog.
   */
  @NonNull
  public final DialogContentRedRainBinding body2Dialog;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final FrameLayout bodyDialogTop;

  @NonNull
  public final TextView btnDoubleGlod;

  /**
   * Same object as rootView; bind assigns the cast root without an ID lookup.
   */
  @NonNull
  public final ConstraintLayout containerDialog;

  @NonNull
  public final FrameLayout frameAd;

  @NonNull
  public final ImageView imgDialogDismiss;

  @NonNull
  public final ImageView imgDialogDismiss2;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivBgLight;

  /**
   * Typed as the custom AroundMoveFrameLayout, so the view under lantern_lay must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AroundMoveFrameLayout lanternLay;

  @NonNull
  public final ImageView redRainImgClose;

  @NonNull
  public final TextView txtDialogDismiss;

  @NonNull
  public final TextView txtDialogDismiss2;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTips1;

  private DialogExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body1Dialog, @NonNull DialogContentRedRainBinding body2Dialog,
      @NonNull ConstraintLayout bodyDialog, @NonNull FrameLayout bodyDialogTop,
      @NonNull TextView btnDoubleGlod, @NonNull ConstraintLayout containerDialog,
      @NonNull FrameLayout frameAd, @NonNull ImageView imgDialogDismiss,
      @NonNull ImageView imgDialogDismiss2, @NonNull ImageView imgLogo,
      @NonNull ImageView ivBgLight, @NonNull AroundMoveFrameLayout lanternLay,
      @NonNull ImageView redRainImgClose, @NonNull TextView txtDialogDismiss,
      @NonNull TextView txtDialogDismiss2, @NonNull TextView txtTips, @NonNull TextView txtTips1) {
    this.rootView = rootView;
    this.body1Dialog = body1Dialog;
    this.body2Dialog = body2Dialog;
    this.bodyDialog = bodyDialog;
    this.bodyDialogTop = bodyDialogTop;
    this.btnDoubleGlod = btnDoubleGlod;
    this.containerDialog = containerDialog;
    this.frameAd = frameAd;
    this.imgDialogDismiss = imgDialogDismiss;
    this.imgDialogDismiss2 = imgDialogDismiss2;
    this.imgLogo = imgLogo;
    this.ivBgLight = ivBgLight;
    this.lanternLay = lanternLay;
    this.redRainImgClose = redRainImgClose;
    this.txtDialogDismiss = txtDialogDismiss;
    this.txtDialogDismiss2 = txtDialogDismiss2;
    this.txtTips = txtTips;
    this.txtTips1 = txtTips1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation creates the nested content as part of this layout; no separate
    // DialogContentRedRainBinding.inflate call is involved.
    View root = inflater.inflate(R.layout.dialog_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExchangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A single labeled block covers every outer lookup: a null at any step skips the constructor
    // and goes to the exception code, so a caller never receives a partly bound dialog.
    missingId: {
      id = R.id.body1_dialog;
      ConstraintLayout body1Dialog = rootView.findViewById(id);
      if (body1Dialog == null) {
        break missingId;
      }

      id = R.id.body2_dialog;
      // Kept as a plain View because only the nested bind needs its type, and null-checked here
      // first so that a missing body2_dialog is reported by its own ID rather than failing inside
      // the nested call.
      View body2Dialog = rootView.findViewById(id);
      if (body2Dialog == null) {
        break missingId;
      }
      // This call can throw on its own: a missing inner view raises NullPointerException naming
      // that inner ID, and a root that is not a ConstraintLayout raises ClassCastException, in
      // both cases before any later outer lookup runs.
      DialogContentRedRainBinding binding_body2Dialog = DialogContentRedRainBinding.bind(body2Dialog);

      id = R.id.body_dialog;
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.body_dialog_top;
      FrameLayout bodyDialogTop = rootView.findViewById(id);
      if (bodyDialogTop == null) {
        break missingId;
      }

      id = R.id.btn_doubleGlod;
      TextView btnDoubleGlod = rootView.findViewById(id);
      if (btnDoubleGlod == null) {
        break missingId;
      }

      // No lookup: the root view is taken directly, and id is not updated because this step cannot
      // break.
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

      id = R.id.img_dialog_dismiss2;
      ImageView imgDialogDismiss2 = rootView.findViewById(id);
      if (imgDialogDismiss2 == null) {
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

      id = R.id.red_rain_img_close;
      ImageView redRainImgClose = rootView.findViewById(id);
      if (redRainImgClose == null) {
        break missingId;
      }

      id = R.id.txt_dialog_dismiss;
      TextView txtDialogDismiss = rootView.findViewById(id);
      if (txtDialogDismiss == null) {
        break missingId;
      }

      id = R.id.txt_dialog_dismiss2;
      TextView txtDialogDismiss2 = rootView.findViewById(id);
      if (txtDialogDismiss2 == null) {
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

      // The argument order must match the constructor's parameter order. Several neighbouring
      // parameters share a type (ImageView, TextView), so a swap would still compile and bind the
      // wrong widget to a field.
      return new DialogExchangeBinding((ConstraintLayout) rootView, body1Dialog, binding_body2Dialog,
          bodyDialog, bodyDialogTop, btnDoubleGlod, containerDialog, frameAd, imgDialogDismiss,
          imgDialogDismiss2, imgLogo, ivBgLight, lanternLay, redRainImgClose, txtDialogDismiss,
          txtDialogDismiss2, txtTips, txtTips1);
    }
    // Reached only by a break, so id holds the outer ID whose lookup returned null; misses inside
    // body2_dialog are reported by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
