/*
 * Binds the fragment_video layout, whose ConstraintLayout root is exposed both through getRoot and
 * as clContainer, together with a FrameLayout and a DragRedPacketLayout found by id. The inflate
 * overloads inflate without attaching, add the root to the parent only when asked, and then call
 * bind. bind either returns an instance with every field set or throws, naming the first missing
 * id.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.widget.redbag.DragRedPacketLayout;
import com.zm.module.walk.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final DragRedPacketLayout mainDragPacket;

  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull FrameLayout flVideo,
      @NonNull DragRedPacketLayout mainDragPacket) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flVideo = flVideo;
    this.mainDragPacket = mainDragPacket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so bind always gets the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // clContainer is the root cast directly, with no lookup; a root of any other type throws
      // ClassCastException before either child is searched for.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.flVideo;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.main_drag_packet;
      DragRedPacketLayout mainDragPacket = rootView.findViewById(id);
      if (mainDragPacket == null) {
        break missingId;
      }

      return new FragmentVideoBinding((ConstraintLayout) rootView, clContainer, flVideo,
          mainDragPacket);
    }
    // Reached only through a break, with id set to flVideo or main_drag_packet, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
