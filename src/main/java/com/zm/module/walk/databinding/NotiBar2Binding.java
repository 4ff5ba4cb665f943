/*
 * Binds the noti_bar2 layout: a LinearLayout root with three TextViews under the ids go_btn,
 * km_txt, and stepNum_txt. inflate creates the root, optionally attaches it, and calls bind. bind
 * checks the ids in that order and either returns an instance with all three set or throws naming
 * the first absent id.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class NotiBar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goBtn;

  @NonNull
  public final TextView kmTxt;

  @NonNull
  public final TextView stepNumTxt;

  /**
   * Called only by bind once all three TextViews were found, so none of the fields is null.
   */
  private NotiBar2Binding(@NonNull LinearLayout rootView, @NonNull TextView goBtn,
      @NonNull TextView kmTxt, @NonNull TextView stepNumTxt) {
    this.rootView = rootView;
    this.goBtn = goBtn;
    this.kmTxt = kmTxt;
    this.stepNumTxt = stepNumTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the addView below decide attachment, and a true
    // attachToParent requires a non-null parent there.
    View root = inflater.inflate(R.layout.noti_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiBar2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.go_btn;
      TextView goBtn = rootView.findViewById(id);
      if (goBtn == null) {
        break missingId;
      }

      id = R.id.km_txt;
      TextView kmTxt = rootView.findViewById(id);
      if (kmTxt == null) {
        break missingId;
      }

      // Last of the three lookups; with go_btn and km_txt present but stepNum_txt absent, the
      // break leaves id at R.id.stepNum_txt.
      id = R.id.stepNum_txt;
      TextView stepNumTxt = rootView.findViewById(id);
      if (stepNumTxt == null) {
        break missingId;
      }

      return new NotiBar2Binding((LinearLayout) rootView, goBtn, kmTxt, stepNumTxt);
    }
    // Resolves that id to its package:id/entry resource name and throws NullPointerException with
    // it; a wrong root type would instead fail at the LinearLayout cast above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
