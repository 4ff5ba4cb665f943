/*
 * Binds the item_news_ad layout: a LinearLayoutCompat root holding the FrameLayout frame_ad and a
 * TextView with id line. Creation goes through inflate, an optional addView, and then bind. bind
 * looks up frame_ad before line and stops at the first one that is missing.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class ItemNewsAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout frameAd;

  /**
   * Typed as a TextView despite its name, so the layout must declare a TextView or a subclass for
   * this id, or the lookup's implicit cast fails.
   */
  @NonNull
  public final TextView line;

  private ItemNewsAdBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout frameAd,
      @NonNull TextView line) {
    this.rootView = rootView;
    this.frameAd = frameAd;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsAdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_ad;
      FrameLayout frameAd = rootView.findViewById(id);
      if (frameAd == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up as ClassCastException only after
      // both children were found.
      return new ItemNewsAdBinding((LinearLayoutCompat) rootView, frameAd, line);
    }
    // For example, if frame_ad is found but line is not, id still holds R.id.line and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
