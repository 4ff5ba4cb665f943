/*
 * Ties the noti_bar3 layout to typed fields, so callers can reach its two LinearLayout rows and
 * three TextViews without doing their own lookups. Both inflate overloads build the view tree and
 * pass it to bind. bind can also be called directly on a view that is already inflated. It finds
 * each child by id under the root and stores the results in final fields, so the holder never
 * changes after construction. The root must be a RelativeLayout containing all five ids, or bind
 * throws instead of returning.
 */
package com.zm.module.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.walk.R;

public final class NotiBar3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLay;

  @NonNull
  public final TextView goBtn;

  @NonNull
  public final TextView kmTxt;

  @NonNull
  public final TextView stepNumTxt;

  @NonNull
  public final LinearLayout topLay;

  private NotiBar3Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLay,
      @NonNull TextView goBtn, @NonNull TextView kmTxt, @NonNull TextView stepNumTxt,
      @NonNull LinearLayout topLay) {
    this.rootView = rootView;
    this.bottomLay = bottomLay;
    this.goBtn = goBtn;
    this.kmTxt = kmTxt;
    this.stepNumTxt = stepNumTxt;
    this.topLay = topLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiBar3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiBar3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params from the parent
    // without adding the view to it. The view is added below only when asked, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.noti_bar3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiBar3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a null result breaks out with id still holding that
    // view's id. The error therefore names the first missing view in the order bottom_lay, go_btn,
    // km_txt, stepNum_txt, top_lay.
    missingId: {
      id = R.id.bottom_lay;
      LinearLayout bottomLay = rootView.findViewById(id);
      if (bottomLay == null) {
        break missingId;
      }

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

      id = R.id.stepNum_txt;
      TextView stepNumTxt = rootView.findViewById(id);
      if (stepNumTxt == null) {
        break missingId;
      }

      id = R.id.top_lay;
      LinearLayout topLay = rootView.findViewById(id);
      if (topLay == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a RelativeLayout,
      // even when every child was found.
      return new NotiBar3Binding((RelativeLayout) rootView, bottomLay, goBtn, kmTxt, stepNumTxt,
          topLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
