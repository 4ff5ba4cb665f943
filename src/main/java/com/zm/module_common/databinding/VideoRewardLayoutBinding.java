/*
 * Gives typed access to the views of video_reward_layout: countTip, rewardImg, a
 * CircularProgressView named rewardTime, and the FrameLayout rlTime. inflate builds the tree and
 * hands it to bind. bind finds the four children under the RelativeLayout root and keeps them in
 * final fields for later direct reads. A missing child, or a root of another type, makes bind
 * throw rather than return a partial binding.
 */
package com.zm.module_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.common.ui.widget.redbag.CircularProgressView;
import com.zm.module_common.R;

public final class VideoRewardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countTip;

  @NonNull
  public final ImageView rewardImg;

  @NonNull
  public final CircularProgressView rewardTime;

  @NonNull
  public final FrameLayout rlTime;

  private VideoRewardLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView countTip,
      @NonNull ImageView rewardImg, @NonNull CircularProgressView rewardTime,
      @NonNull FrameLayout rlTime) {
    this.rootView = rootView;
    this.countTip = countTip;
    this.rewardImg = rewardImg;
    this.rewardTime = rewardTime;
    this.rlTime = rlTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params here. Attaching is done separately when
    // attachToParent is true, and that path needs parent to be non-null.
    View root = inflater.inflate(R.layout.video_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRewardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup share the single throw below. id always holds
    // the id of the view that was just searched for.
    missingId: {
      id = R.id.count_tip;
      TextView countTip = rootView.findViewById(id);
      if (countTip == null) {
        break missingId;
      }

      id = R.id.reward_img;
      ImageView rewardImg = rootView.findViewById(id);
      if (rewardImg == null) {
        break missingId;
      }

      id = R.id.reward_time;
      // findViewById is generic, so no explicit cast appears here. A view with this id of another
      // class would still fail with ClassCastException at this assignment.
      CircularProgressView rewardTime = rootView.findViewById(id);
      if (rewardTime == null) {
        break missingId;
      }

      id = R.id.rl_time;
      FrameLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      return new VideoRewardLayoutBinding((RelativeLayout) rootView, countTip, rewardImg,
          rewardTime, rlTime);
    }
    // Reached only after a break. Every successful path returns from inside the block, so this
    // line runs only for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
