/*
 * Binds the dialog_shoes_addition layout to plain framework ImageView and TextView fields plus an
 * inner ConstraintLayout. inflate creates the tree and hands it to bind, which checks seven
 * snake_case IDs such as R.id.body_dialog and stores each match under a camelCase field name.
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

public final class DialogShoesAdditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.body_dialog, not taken from the root as clRoot is in the reward bindings.
   */
  @NonNull
  public final ConstraintLayout bodyDialog;

  @NonNull
  public final ImageView ivShoes;

  @NonNull
  public final ImageView ivShoesBadge;

  @NonNull
  public final ImageView ivShoesLight;

  @NonNull
  public final ImageView ivShoesStar;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvLevel;

  private DialogShoesAdditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyDialog, @NonNull ImageView ivShoes,
      @NonNull ImageView ivShoesBadge, @NonNull ImageView ivShoesLight,
      @NonNull ImageView ivShoesStar, @NonNull TextView tvCoin, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.bodyDialog = bodyDialog;
    this.ivShoes = ivShoes;
    this.ivShoesBadge = ivShoesBadge;
    this.ivShoesLight = ivShoesLight;
    this.ivShoesStar = ivShoesStar;
    this.tvCoin = tvCoin;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoesAdditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoesAdditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; addView below attaches the root when
    // asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_shoes_addition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoesAdditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order and write id before each search, so a break leaves id on the first
    // missing view; a match of the wrong class throws ClassCastException at its assignment
    // instead.
    missingId: {
      id = R.id.body_dialog;
      ConstraintLayout bodyDialog = rootView.findViewById(id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.iv_shoes;
      ImageView ivShoes = rootView.findViewById(id);
      if (ivShoes == null) {
        break missingId;
      }

      id = R.id.iv_shoes_badge;
      ImageView ivShoesBadge = rootView.findViewById(id);
      if (ivShoesBadge == null) {
        break missingId;
      }

      id = R.id.iv_shoes_light;
      ImageView ivShoesLight = rootView.findViewById(id);
      if (ivShoesLight == null) {
        break missingId;
      }

      id = R.id.iv_shoes_star;
      ImageView ivShoesStar = rootView.findViewById(id);
      if (ivShoesStar == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      // All seven views were found; the root is cast to ConstraintLayout here, which throws if the
      // layout root has another type.
      return new DialogShoesAdditionBinding((ConstraintLayout) rootView, bodyDialog, ivShoes,
          ivShoesBadge, ivShoesLight, ivShoesStar, tvCoin, tvLevel);
    }
    // If iv_shoes_light is missing, for instance, the three lookups before it succeeded, id is
    // R.id.iv_shoes_light, and the message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
