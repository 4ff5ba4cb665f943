/*
 * Binds the dialog_newcomer layout's views to typed fields. inflate builds the tree and hands its
 * root to bind, which looks up six child ids and then constructs the binding. The root appears
 * twice: once as the private root that getRoot returns, and once as the public rootView field.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogNewcomerBinding implements ViewBinding {
  /**
   * getRoot returns this. It is the same object as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView ivMoney;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Not found by id: bind sets it to the root cast to ConstraintLayout, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSend;

  private DialogNewcomerBinding(@NonNull ConstraintLayout root, @NonNull ImageView bgImg,
      @NonNull ConstraintLayout clContent, @NonNull TextView ivMoney, @NonNull ImageView ivOpen,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvOne, @NonNull TextView tvSend) {
    this.root = root;
    this.bgImg = bgImg;
    this.clContent = clContent;
    this.ivMoney = ivMoney;
    this.ivOpen = ivOpen;
    this.rootView = rootView;
    this.tvOne = tvOne;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNewcomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewcomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params. When attachToParent is
    // true, the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_newcomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewcomerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each id is stored before its lookup, so after a break it names the first missing view. For
    // example, if iv_money is absent, iv_open and later ids are never checked.
    missingId: {
      id = R.id.bg_img;
      ImageView bgImg = rootView.findViewById(id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_money;
      TextView ivMoney = rootView.findViewById(id);
      if (ivMoney == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = rootView.findViewById(id);
      if (ivOpen == null) {
        break missingId;
      }

      // The trailing underscore keeps this local apart from the rootView parameter. It is a cast,
      // not a lookup, so it cannot break; a root of another type throws ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_one;
      TextView tvOne = rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is passed twice, once for root and once as rootView_, which is the same object.
      return new DialogNewcomerBinding((ConstraintLayout) rootView, bgImg, clContent, ivMoney,
          ivOpen, rootView_, tvOne, tvSend);
    }
    // Reached only through a break. getResourceName yields package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
