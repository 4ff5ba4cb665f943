/*
 * Binds the fragment_webview_common layout: a CoordinatorLayout root holding an app bar, a toolbar
 * with a title TextView, a ProgressView and a WVJBWebView. The inflate overloads and direct bind
 * calls all end in bind. bind looks up five required children in a fixed order and stops at the
 * first one missing, so a built instance has every field set. The public rootView field and the
 * private rootView_ returned by getRoot refer to the same root object.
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

public final class FragmentWebviewCommonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView nameToolbar;

  @NonNull
  public final ProgressView progressView;

  /**
   * The root CoordinatorLayout itself, exposed under the name of the layout's root ID.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WVJBWebView webview;

  private FragmentWebviewCommonBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppBarLayout appBar, @NonNull TextView nameToolbar,
      @NonNull ProgressView progressView, @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull WVJBWebView webview) {
    this.rootView_ = rootView_;
    this.appBar = appBar;
    this.nameToolbar = nameToolbar;
    this.progressView = progressView;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentWebviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Attaching happens below, so
    // attachToParent = true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here while id holds the last ID tried. For example, a layout with
    // app_bar, name_toolbar and progressView but no toolbar reports the toolbar ID.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.name_toolbar;
      TextView nameToolbar = rootView.findViewById(id);
      if (nameToolbar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The cast takes place after three lookups have succeeded. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point, not the missing-view error.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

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

      return new FragmentWebviewCommonBinding((CoordinatorLayout) rootView, appBar, nameToolbar,
          progressView, rootView_, toolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
