/*
 * Binds fragment_main_king: a ConstraintLayout root holding the FrameLayout flMainKing, the
 * LinearLayoutCompat rgBottom, and the text views tvMine and tvVideo. inflate builds the layout
 * and passes the root to bind, which finds the four children by id and stores them in final
 * fields. Callers then reach these views through the public fields and getRoot. Binding is all or
 * nothing: a missing child or a root of the wrong type throws, and no partial object is returned.
 */
package com.zm.module_king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module_king.R;

public final class FragmentMainKingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMainKing;

  @NonNull
  public final LinearLayoutCompat rgBottom;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvVideo;

  private FragmentMainKingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMainKing, @NonNull LinearLayoutCompat rgBottom,
      @NonNull AppCompatTextView tvMine, @NonNull AppCompatTextView tvVideo) {
    this.rootView = rootView;
    this.flMainKing = flMainKing;
    this.rgBottom = rgBottom;
    this.tvMine = tvMine;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainKingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainKingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but not permission to attach. When attachToParent is true the
    // root is added explicitly, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_main_king, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainKingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go flMainKing, rgBottom, tvMine, tvVideo. The first null result leaves id at that
    // view's id, and its resource name becomes the exception text below.
    missingId: {
      id = R.id.flMainKing;
      FrameLayout flMainKing = rootView.findViewById(id);
      if (flMainKing == null) {
        break missingId;
      }

      id = R.id.rgBottom;
      LinearLayoutCompat rgBottom = rootView.findViewById(id);
      if (rgBottom == null) {
        break missingId;
      }

      id = R.id.tvMine;
      AppCompatTextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      AppCompatTextView tvVideo = rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      // This cast runs only after every lookup succeeded. It throws ClassCastException when the
      // view passed to bind is not a ConstraintLayout.
      return new FragmentMainKingBinding((ConstraintLayout) rootView, flMainKing, rgBottom, tvMine,
          tvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
