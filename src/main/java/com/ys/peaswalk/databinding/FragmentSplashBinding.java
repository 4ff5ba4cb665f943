package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * Typed view holder for R.layout.fragment_splash. Unlike the ad variant, it has no ad container
 * and does not expose the root as a separate field.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvSplashDesc;

  @NonNull
  public final TextView txtAppName;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull ImageView imgIcon, @NonNull TextView tvSplashDesc, @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.imgIcon = imgIcon;
    this.tvSplashDesc = tvSplashDesc;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in declaration order and stop at the first null, so only the first absent view
      // is reported even if several are missing.
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_splash_desc;
      TextView tvSplashDesc = (TextView) rootView.findViewById(id);
      if (tvSplashDesc == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextView txtAppName = (TextView) rootView.findViewById(id);
      if (txtAppName == null) {
        break missingId;
      }

      return new FragmentSplashBinding((ConstraintLayout) rootView, bottomBar, imgIcon,
          tvSplashDesc, txtAppName);
    }
    // The message carries the full resource name of the failed ID (package, type and entry)
    // instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
