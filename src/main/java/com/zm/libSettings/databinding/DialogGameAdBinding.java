/*
 * Binds the views of the dialog_game_ad layout to typed final fields so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree from the layout resource and hand
 * its root to bind. bind resolves each required child by id and passes them all to the private
 * constructor in one call. bind can also be called alone on a tree inflated elsewhere, as long as
 * its root is a ConstraintLayout that contains every listed id. An instance holds nothing but
 * these references, all fixed at construction.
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

public final class DialogGameAdBinding implements ViewBinding {
  /**
   * The same object as containerDialog, and the view getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body1Dialog;

  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final FrameLayout bodyDialogTop;

  /**
   * bind fills this with the root itself rather than finding it by id, so it is always the object
   * getRoot returns.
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
  public final ImageView ivBgLight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AroundMoveFrameLayout lanternLay;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final TextView txtDialogDismiss;

  @NonNull
  public final TextView txtDialogDismiss2;

  @NonNull
  public final TextView viewVedio;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private DialogGameAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body1Dialog, @NonNull ConstraintLayout bodyDialog,
      @NonNull FrameLayout bodyDialogTop, @NonNull ConstraintLayout containerDialog,
      @NonNull FrameLayout frameAd, @NonNull ImageView imgDialogDismiss,
      @NonNull ImageView imgDialogDismiss2, @NonNull ImageView ivBgLight, @NonNull ImageView ivLogo,
      @NonNull AroundMoveFrameLayout lanternLay, @NonNull TextView tvCoin, @NonNull TextView tvEnergy,
      @NonNull TextView txtDialogDismiss, @NonNull TextView txtDialogDismiss2,
      @NonNull TextView viewVedio) {
    this.rootView = rootView;
    this.body1Dialog = body1Dialog;
    this.bodyDialog = bodyDialog;
    this.bodyDialogTop = bodyDialogTop;
    this.containerDialog = containerDialog;
    this.frameAd = frameAd;
    this.imgDialogDismiss = imgDialogDismiss;
    this.imgDialogDismiss2 = imgDialogDismiss2;
    this.ivBgLight = ivBgLight;
    this.ivLogo = ivLogo;
    this.lanternLay = lanternLay;
    this.tvCoin = tvCoin;
    this.tvEnergy = tvEnergy;
    this.txtDialogDismiss = txtDialogDismiss;
    this.txtDialogDismiss2 = txtDialogDismiss2;
    this.viewVedio = viewVedio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from its layout_ attributes, so whatever
    // it is later added to applies default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build layout params from
    // the XML, while the add is left to the step below. parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_game_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameAdBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that failed.
    // For example, if body_dialog and frame_ad are both absent, body_dialog is checked first and
    // is the one reported.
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

      id = R.id.body_dialog_top;
      FrameLayout bodyDialogTop = rootView.findViewById(id);
      if (bodyDialogTop == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot break out. A root that is not a
      // ConstraintLayout throws ClassCastException instead.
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

      id = R.id.iv_bg_light;
      ImageView ivBgLight = rootView.findViewById(id);
      if (ivBgLight == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lantern_lay;
      AroundMoveFrameLayout lanternLay = rootView.findViewById(id);
      if (lanternLay == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = rootView.findViewById(id);
      if (tvEnergy == null) {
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

      id = R.id.view_vedio;
      TextView viewVedio = rootView.findViewById(id);
      if (viewVedio == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root is passed both as the
      // root and as containerDialog.
      return new DialogGameAdBinding((ConstraintLayout) rootView, body1Dialog, bodyDialog,
          bodyDialogTop, containerDialog, frameAd, imgDialogDismiss, imgDialogDismiss2, ivBgLight,
          ivLogo, lanternLay, tvCoin, tvEnergy, txtDialogDismiss, txtDialogDismiss2, viewVedio);
    }
    // Reached only through a break. getResourceName gives a string of the form package:id/entry,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
