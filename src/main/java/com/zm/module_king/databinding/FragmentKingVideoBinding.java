/*
 * Wraps the fragment_king_video layout, whose root FrameLayout is itself the flVideo view, so
 * binding needs no child lookups. inflate creates the tree and bind wraps it in a fixed holder.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentKingVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  private FragmentKingVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVideo) {
    this.rootView = rootView;
    this.flVideo = flVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_king_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKingVideoBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, a null root is reported directly with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as flVideo, so getRoot() and flVideo return the same object. A root that
    // is not a FrameLayout throws ClassCastException here.
    FrameLayout flVideo = (FrameLayout) rootView;

    return new FragmentKingVideoBinding((FrameLayout) rootView, flVideo);
  }
}
