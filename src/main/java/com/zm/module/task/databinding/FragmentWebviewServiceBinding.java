/*
 * Binds the fragment_webview_service layout: a CoordinatorLayout root with an app bar, a toolbar,
 * a title TextView, a ProgressView and a WVJBWebView. Both inflate overloads pass the new root to
 * bind, which callers may also use on an existing view. bind finds each required child in turn and
 * throws naming the first one absent, so every field of a built instance is non-null. The root is
 * held twice, as the private rootView_ used by getRoot and as the public rootView field, both
 * pointing at one object.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zm.module.task.R;
import com.zm.module.task.component.ProgressView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public final class FragmentWebviewServiceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WVJBWebView webview;

  private FragmentWebviewServiceBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBar, @NonNull ProgressView progressView,
      @NonNull CoordinatorLayout rootView, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull WVJBWebView webview) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.progressView = progressView;
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentWebviewServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to size the root. The root is added separately, so a
    // null parent with attachToParent set throws at addView.
    View root = inflater.inflate(R.layout.fragment_webview_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewServiceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow a fixed order: app_bar, progressView, text_title, toolbar, webview.
    // Whichever fails first leaves its ID in id for the message below. If text_title alone is
    // missing, the exception names text_title.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of another type throws ClassCastException once
      // app_bar and progressView have been found.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WVJBWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentWebviewServiceBinding((CoordinatorLayout) rootView, appBar, progressView,
          rootView_, textTitle, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
