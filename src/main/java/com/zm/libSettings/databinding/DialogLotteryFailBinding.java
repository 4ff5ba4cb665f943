/*
 * Exposes the views of the dialog_lottery_fail layout as typed fields. An inflate overload turns
 * the layout into a view tree and passes its root to bind. bind checks nine child ids in order and
 * builds the binding only when all of them are found. The root serves both as the binding's root
 * and as containerDialog, so bind needs that root to be a ConstraintLayout.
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

public final class DialogLotteryFailBinding implements ViewBinding {
  /**
   * The same object as containerDialog, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout body1Dialog;

  @NonNull
  public final ConstraintLayout bodyDialog;

  /**
   * Filled from the root itself in bind, so it can never be the view reported missing.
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
  public final AroundMoveFrameLayout lanternLay;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDialogDismiss;

  @NonNull
  public final TextView txtTips;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private DialogLotteryFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body1Dialog, @NonNull ConstraintLayout bodyDialog,
      @NonNull ConstraintLayout containerDialog, @NonNull FrameLayout frameAd,
      @NonNull ImageView imgDialogDismiss, @NonNull ImageView imgLogo,
      @NonNull AroundMoveFrameLayout lanternLay, @NonNull TextView txtContent,
      @NonNull TextView txtDialogDismiss, @NonNull TextView txtTips) {
    this.rootView = rootView;
    this.body1Dialog = body1Dialog;
    this.bodyDialog = bodyDialog;
    this.containerDialog = containerDialog;
    this.frameAd = frameAd;
    this.imgDialogDismiss = imgDialogDismiss;
    this.imgLogo = imgLogo;
    this.lanternLay = lanternLay;
    this.txtContent = txtContent;
    this.txtDialogDismiss = txtDialogDismiss;
    this.txtTips = txtTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from the XML until something adds it with
    // its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; adding is done manually below. This requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lottery_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryFailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Because id is assigned before each findViewById, a break leaves it on the first absent view.
    // For example, if txt_content and txt_tips are both gone, txt_content is reported.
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

      // Cast rather than looked up. A root that is not a ConstraintLayout fails here with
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

      id = R.id.lantern_lay;
      AroundMoveFrameLayout lanternLay = rootView.findViewById(id);
      if (lanternLay == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = rootView.findViewById(id);
      if (txtContent == null) {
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

      // Reached only if all nine lookups found their views.
      return new DialogLotteryFailBinding((ConstraintLayout) rootView, body1Dialog, bodyDialog,
          containerDialog, frameAd, imgDialogDismiss, imgLogo, lanternLay, txtContent,
          txtDialogDismiss, txtTips);
    }
    // Reached only via a break. The failed id is turned into package:id/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
