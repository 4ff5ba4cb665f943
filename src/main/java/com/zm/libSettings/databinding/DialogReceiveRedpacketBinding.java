/*
 * Gives typed references to the views of the dialog_receive_redpacket layout. Either inflate
 * overload builds the view tree and hands it to bind, which looks up eight child views by ID and
 * then creates the instance; bind can also be called alone on a tree inflated elsewhere. Every
 * field is final and set once in the private constructor, so an instance stays tied to the one
 * tree it was bound to.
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

public final class DialogReceiveRedpacketBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReceived;

  @NonNull
  public final ConstraintLayout clRule;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final AppCompatImageView ivRedpacket;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogReceiveRedpacketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReceived, @NonNull ConstraintLayout clRule,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivHeadBg, @NonNull AppCompatImageView ivRedpacket,
      @NonNull AppCompatTextView tvMoney, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clReceived = clReceived;
    this.clRule = clRule;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.ivRedpacket = ivRedpacket;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent; the caller decides where getRoot() is placed.
   */
  @NonNull
  public static DialogReceiveRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the inflater use parent to build layout params for the root,
    // and attaching is done by hand below; parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_receive_redpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveRedpacketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found; success returns from inside the block and skips the throw.
    missingId: {
      id = R.id.clReceived;
      ConstraintLayout clReceived = rootView.findViewById(id);
      if (clReceived == null) {
        break missingId;
      }

      id = R.id.clRule;
      ConstraintLayout clRule = rootView.findViewById(id);
      if (clRule == null) {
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

      id = R.id.ivRedpacket;
      AppCompatImageView ivRedpacket = rootView.findViewById(id);
      if (ivRedpacket == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      AppCompatTextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogReceiveRedpacketBinding((ConstraintLayout) rootView, clReceived, clRule,
          ivClose, ivHead, ivHeadBg, ivRedpacket, tvMoney, tvTitle);
    }
    // For example, if clReceived and clRule are found but ivClose is not, id still holds
    // R.id.ivClose and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
