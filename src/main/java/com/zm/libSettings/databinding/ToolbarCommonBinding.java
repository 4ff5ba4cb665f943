/*
 * Binds the toolbar_common layout, whose root is an androidx Toolbar containing a back image and
 * two text views. inflate builds the tree and passes its root to bind. bind resolves the three
 * child IDs in order and throws, naming the first one missing. The toolbar field is the root
 * itself, so toolbar and getRoot() return the same instance.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class ToolbarCommonBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView goBack;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView nameToolbar;

  /**
   * Not found by ID: bind assigns the root view to it.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarCommonBinding(@NonNull Toolbar rootView, @NonNull ImageView goBack,
      @NonNull TextView line, @NonNull TextView nameToolbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.line = line;
    this.nameToolbar = nameToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request. Passing attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout IDs go_back, line and name_toolbar map to the fields goBack, line and
      // nameToolbar.
      id = R.id.go_back;
      ImageView goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_toolbar;
      TextView nameToolbar = rootView.findViewById(id);
      if (nameToolbar == null) {
        break missingId;
      }

      // The cast runs after the three lookups, so a non-Toolbar root that has all three IDs fails
      // with ClassCastException rather than the missing-view error.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarCommonBinding((Toolbar) rootView, goBack, line, nameToolbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
