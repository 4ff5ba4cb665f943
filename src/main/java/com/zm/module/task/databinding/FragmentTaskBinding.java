/*
 * Binds the fragment_task layout to typed fields: its root ConstraintLayout, a ProgressView and a
 * WVJBWebView. Instances come only through bind, either directly or through the inflate overloads,
 * and bind fails fast if a required child is absent. As a result, all three fields are set for the
 * whole life of the object.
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

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ProgressView pvTask;

  @NonNull
  public final WVJBWebView webviewTask;

  private FragmentTaskBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while the parent still supplies
    // the root's layout params. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // The root doubles as clRoot, so both names point at the same ConstraintLayout.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // The lookups run in order, pvTask first. The first one that returns null jumps past the
    // return, and id then names the missing view in the exception text.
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

      return new FragmentTaskBinding((ConstraintLayout) rootView, clRoot, pvTask, webviewTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
