/*
 * Holds typed references to the four TextViews of the noti_bar layout, whose root is a
 * LinearLayout. Each inflate overload ends in bind. bind looks up every view by id beneath the
 * root and fails fast with the missing id's resource name if any is absent. The resulting object
 * only holds references that were set once in the private constructor.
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

public final class NotiBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caloriesTxt;

  @NonNull
  public final TextView goBtn;

  @NonNull
  public final TextView kmTxt;

  @NonNull
  public final TextView stepNumTxt;

  private NotiBarBinding(@NonNull LinearLayout rootView, @NonNull TextView caloriesTxt,
      @NonNull TextView goBtn, @NonNull TextView kmTxt, @NonNull TextView stepNumTxt) {
    this.rootView = rootView;
    this.caloriesTxt = caloriesTxt;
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
  public static NotiBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching the view while still using the parent for layout
    // params. With attachToParent true the view is added afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.noti_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order calories_txt, go_btn, km_txt, stepNum_txt. The first null result
    // ends the search, and id keeps its value for the message below.
    missingId: {
      id = R.id.calories_txt;
      TextView caloriesTxt = rootView.findViewById(id);
      if (caloriesTxt == null) {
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

      return new NotiBarBinding((LinearLayout) rootView, caloriesTxt, goBtn, kmTxt, stepNumTxt);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
