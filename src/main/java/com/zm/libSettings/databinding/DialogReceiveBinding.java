/*
 * Exposes the views of the dialog_receive layout as typed fields. inflate builds the tree from the
 * layout and passes its root to bind. bind takes the root as clContent, then requires four child
 * ids before constructing the binding.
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

public final class DialogReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set by bind to the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivLottery;

  @NonNull
  public final TextView tips1Txt;

  @NonNull
  public final TextView tips2Txt;

  @NonNull
  public final TextView tips3Txt;

  private DialogReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivLottery,
      @NonNull TextView tips1Txt, @NonNull TextView tips2Txt, @NonNull TextView tips3Txt) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivLottery = ivLottery;
    this.tips1Txt = tips1Txt;
    this.tips2Txt = tips2Txt;
    this.tips3Txt = tips3Txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only builds layout params. The manual add needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // A cast, not a lookup, so this step cannot break. It throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_lottery;
      ImageView ivLottery = rootView.findViewById(id);
      if (ivLottery == null) {
        break missingId;
      }

      id = R.id.tips1_txt;
      TextView tips1Txt = rootView.findViewById(id);
      if (tips1Txt == null) {
        break missingId;
      }

      id = R.id.tips2_txt;
      TextView tips2Txt = rootView.findViewById(id);
      if (tips2Txt == null) {
        break missingId;
      }

      id = R.id.tips3_txt;
      TextView tips3Txt = rootView.findViewById(id);
      if (tips3Txt == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views. The root fills both the root slot and
      // clContent.
      return new DialogReceiveBinding((ConstraintLayout) rootView, clContent, ivLottery, tips1Txt,
          tips2Txt, tips3Txt);
    }
    // id still holds the first id that was not found. For example, if tips2_txt is missing,
    // tips3_txt is never checked. getResourceName renders that id as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
