/*
 * Wraps the fragment_tab_webview_common layout and exposes its root ConstraintLayout, a
 * ProgressView and a WVJBWebView as typed fields. Both inflate overloads lead into bind, and bind
 * can also be called on a view that is already inflated. bind checks that every required child is
 * present before the private constructor runs, so every field is set once an instance exists.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.module.task.R;
import com.zm.module.task.component.ProgressView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public final class FragmentTabWebviewCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ProgressView pvTask;

  @NonNull
  public final WVJBWebView webviewTask;

  private FragmentTabWebviewCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ProgressView pvTask,
      @NonNull WVJBWebView webviewTask) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.pvTask = pvTask;
    this.webviewTask = webviewTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabWebviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tab_webview_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabWebviewCommonBinding bind(@NonNull View rootView) {
    // clRoot is the root view itself, not a child. A root of any other type throws
    // ClassCastException here.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // A missing view breaks out of this block while id still holds the ID just looked up. For
    // example, if pvTask is found but webviewTask is not, the message below names webviewTask.
    missingId: {
      id = R.id.pvTask;
      ProgressView pvTask = rootView.findViewById(id);
      if (pvTask == null) {
        break missingId;
      }

      id = R.id.webviewTask;
      WVJBWebView webviewTask = rootView.findViewById(id);
      if (webviewTask == null) {
        break missingId;
      }

      return new FragmentTabWebviewCommonBinding((ConstraintLayout) rootView, clRoot, pvTask,
          webviewTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
