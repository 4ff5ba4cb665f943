/*
 * Binds the fragment_king_usercenter layout, a ConstraintLayout root holding ivUserIcon, tvSetting
 * and tvUsername. Both inflate overloads create the tree and call bind. bind can also be used on
 * an already inflated root. bind resolves the three children by id beneath the root, in
 * declaration order, and returns a holder whose fields are fixed. The first child that cannot be
 * found stops binding with a NullPointerException carrying its resource name.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentKingUsercenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUserIcon;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvUsername;

  private FragmentKingUsercenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUserIcon, @NonNull AppCompatTextView tvSetting,
      @NonNull AppCompatTextView tvUsername) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.tvSetting = tvSetting;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKingUsercenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKingUsercenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below. That way parent supplies layout params,
    // but it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_king_usercenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKingUsercenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the id just searched. If both tvSetting
    // and tvUsername were missing, for example, the message would name tvSetting.
    missingId: {
      id = R.id.ivUserIcon;
      AppCompatImageView ivUserIcon = rootView.findViewById(id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      AppCompatTextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AppCompatTextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new FragmentKingUsercenterBinding((ConstraintLayout) rootView, ivUserIcon, tvSetting,
          tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
