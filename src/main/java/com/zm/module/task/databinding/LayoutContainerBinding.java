/*
 * Binds the layout_container layout, whose FrameLayout root holds a QR code image, an invitation
 * code text, a scan label and a plain view also tied to the QR code. inflate creates the root and
 * then calls bind, which confirms all four children exist before building the object, so no field
 * is ever null. The root is reachable both as getRoot and as the public container field.
 */
package com.zm.module.task.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module.task.R;

public final class LayoutContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgQRCode;

  @NonNull
  public final TextView invitationCode;

  @NonNull
  public final TextView tvScan;

  /**
   * Typed only as View, so callers need a cast to use anything beyond base View behaviour.
   */
  @NonNull
  public final View vQRCode;

  private LayoutContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imgQRCode, @NonNull TextView invitationCode, @NonNull TextView tvScan,
      @NonNull View vQRCode) {
    this.rootView = rootView;
    this.container = container;
    this.imgQRCode = imgQRCode;
    this.invitationCode = invitationCode;
    this.tvScan = tvScan;
    this.vQRCode = vQRCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here. The parent, if present, only provides layout params, and
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainerBinding bind(@NonNull View rootView) {
    // The root serves as container. A non-FrameLayout root throws ClassCastException before any
    // lookup.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // The four children are checked in order: image, invitation code, scan label, then vQRCode.
    // The first null exits this block with its ID kept in id, so a layout missing only tv_scan
    // reports tv_scan.
    missingId: {
      id = R.id.img_QRCode;
      ImageView imgQRCode = rootView.findViewById(id);
      if (imgQRCode == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      TextView invitationCode = rootView.findViewById(id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = rootView.findViewById(id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.v_QRCode;
      View vQRCode = rootView.findViewById(id);
      if (vQRCode == null) {
        break missingId;
      }

      return new LayoutContainerBinding((FrameLayout) rootView, container, imgQRCode, invitationCode,
          tvScan, vQRCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
