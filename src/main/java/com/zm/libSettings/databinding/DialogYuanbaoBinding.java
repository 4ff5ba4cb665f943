/*
 * Binds the dialog_yuanbao layout to typed references for its button, three ConstraintLayouts,
 * four images and four text views. The inflate overloads build the tree and pass its root to bind.
 * bind looks up each required ID in turn and either returns a binding holding every view or
 * throws, naming the first one that is missing. clRoot is not looked up at all: it is the root
 * itself, so clRoot and getRoot() return the same object.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogYuanbaoBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot. The same instance is also published as clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnYuanbao;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clRule;

  @NonNull
  public final ConstraintLayout clYuanbao;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivHeadBg;

  @NonNull
  public final AppCompatImageView ivYuanbao;

  @NonNull
  public final AppCompatTextView tvRestCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleMsg;

  @NonNull
  public final AppCompatTextView tvYuanbao;

  private DialogYuanbaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnYuanbao, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clRule, @NonNull ConstraintLayout clYuanbao,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivHeadBg, @NonNull AppCompatImageView ivYuanbao,
      @NonNull AppCompatTextView tvRestCount, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleMsg, @NonNull AppCompatTextView tvYuanbao) {
    this.rootView = rootView;
    this.btnYuanbao = btnYuanbao;
    this.clRoot = clRoot;
    this.clRule = clRule;
    this.clYuanbao = clYuanbao;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivHeadBg = ivHeadBg;
    this.ivYuanbao = ivYuanbao;
    this.tvRestCount = tvRestCount;
    this.tvTitle = tvTitle;
    this.tvTitleMsg = tvTitleMsg;
    this.tvYuanbao = tvYuanbao;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYuanbaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYuanbaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterward only on request. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_yuanbao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYuanbaoBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so after a break the error path knows which view was
    // absent. Lookups run in field order, so if both clRule and ivHead are missing, clRule is
    // reported.
    int id;
    missingId: {
      id = R.id.btnYuanbao;
      AppCompatButton btnYuanbao = rootView.findViewById(id);
      if (btnYuanbao == null) {
        break missingId;
      }

      // The root doubles as clRoot, so no lookup runs and id does not change here. The cast throws
      // ClassCastException for any other root type, before any later lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clRule;
      ConstraintLayout clRule = rootView.findViewById(id);
      if (clRule == null) {
        break missingId;
      }

      id = R.id.clYuanbao;
      ConstraintLayout clYuanbao = rootView.findViewById(id);
      if (clYuanbao == null) {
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

      id = R.id.ivYuanbao;
      AppCompatImageView ivYuanbao = rootView.findViewById(id);
      if (ivYuanbao == null) {
        break missingId;
      }

      id = R.id.tvRestCount;
      AppCompatTextView tvRestCount = rootView.findViewById(id);
      if (tvRestCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMsg;
      AppCompatTextView tvTitleMsg = rootView.findViewById(id);
      if (tvTitleMsg == null) {
        break missingId;
      }

      id = R.id.tvYuanbao;
      AppCompatTextView tvYuanbao = rootView.findViewById(id);
      if (tvYuanbao == null) {
        break missingId;
      }

      return new DialogYuanbaoBinding((ConstraintLayout) rootView, btnYuanbao, clRoot, clRule,
          clYuanbao, ivClose, ivHead, ivHeadBg, ivYuanbao, tvRestCount, tvTitle, tvTitleMsg,
          tvYuanbao);
    }
    // Only reached through a break. The resource name makes the NullPointerException message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
