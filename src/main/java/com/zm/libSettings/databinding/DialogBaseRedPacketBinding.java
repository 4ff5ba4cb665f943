/*
 * Gives typed access to the views of the dialog_base_red_packet layout, whose root must be a
 * ConstraintLayout. Both inflate overloads inflate the layout unattached, optionally add the root
 * to a parent, and hand it to bind. bind finds each of the eight child views by id and builds the
 * binding, or throws a NullPointerException naming the first id it cannot find.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogBaseRedPacketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final FrameLayout flRule;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final AppCompatTextView tvCountTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBaseRedPacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction,
      @NonNull ConstraintLayout clCard,
      @NonNull FrameLayout flRule,
      @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivHeadBg,
      @NonNull AppCompatTextView tvCountTip,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clCard = clCard;
    this.flRule = flRule;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.tvCountTip = tvCountTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same root that inflate added to the parent when attaching.
    return rootView;
  }

  @NonNull
  public static DialogBaseRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added after inflation rather than attached by the inflater. attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_base_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseRedPacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id, and only a
    // full pass reaches the return.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that view is
      // reported.
      id = R.id.btnAction;
      AppCompatButton btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.clCard;
      ConstraintLayout clCard = rootView.findViewById(id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.flRule;
      FrameLayout flRule = rootView.findViewById(id);
      if (flRule == null) {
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

      id = R.id.tvCountTip;
      AppCompatTextView tvCountTip = rootView.findViewById(id);
      if (tvCountTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child is present.
      return new DialogBaseRedPacketBinding((ConstraintLayout) rootView, btnAction, clCard, flRule, ivClose, ivHead, ivHeadBg, tvCountTip, tvTitle);
    }
    // Turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
