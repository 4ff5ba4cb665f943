/*
 * Binds the item_news_list_single_img layout: a ConstraintLayout root with one ImageView and two
 * TextViews for source and title. inflate creates the root, optionally adds it to the parent, and
 * calls bind. bind checks iv_image1, tv_source1, and tv_title1 in that order and throws on the
 * first one missing.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class ItemNewsListSingleImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final TextView tvSource1;

  @NonNull
  public final TextView tvTitle1;

  private ItemNewsListSingleImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage1, @NonNull TextView tvSource1, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.tvSource1 = tvSource1;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsListSingleImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root keeps whatever layout params the
    // inflater gives a parentless view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsListSingleImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_list_single_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsListSingleImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that the throw after the block can report exactly
      // which view was absent.
      id = R.id.iv_image1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.tv_source1;
      TextView tvSource1 = rootView.findViewById(id);
      if (tvSource1 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemNewsListSingleImgBinding((ConstraintLayout) rootView, ivImage1, tvSource1,
          tvTitle1);
    }
    // For example, with tv_source1 absent, id holds R.id.tv_source1 and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
