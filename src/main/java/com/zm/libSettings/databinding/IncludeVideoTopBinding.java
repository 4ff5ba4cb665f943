/*
 * Binds the include_video_top layout, whose content is attached directly to a caller-supplied
 * parent. inflate adds that content to parent and then binds against parent, so the binding's root
 * is that parent and every lookup searches it. bind can also be called on any view that already
 * contains these IDs. It resolves two buttons, a ConstraintLayout Group, four images and three
 * text views, or throws naming the first one absent. Unlike the other bindings, this one has no
 * parent-less inflate overload.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class IncludeVideoTopBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, because the root is whatever parent or view the caller
   * supplies rather than a known layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton btnWithdraw;

  @NonNull
  public final AppCompatButton btnYuanbao;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final AppCompatImageView ivBaoxiang;

  @NonNull
  public final AppCompatImageView ivBaoxiangBg;

  @NonNull
  public final AppCompatImageView ivRedpacketTop;

  @NonNull
  public final AppCompatImageView ivYuanbao;

  @NonNull
  public final AppCompatTextView tvGetYuanbao;

  @NonNull
  public final AppCompatTextView tvRedpacket;

  @NonNull
  public final AppCompatTextView tvYuanbaoAmount;

  private IncludeVideoTopBinding(@NonNull View rootView, @NonNull AppCompatButton btnWithdraw,
      @NonNull AppCompatButton btnYuanbao, @NonNull Group groupTop,
      @NonNull AppCompatImageView ivBaoxiang, @NonNull AppCompatImageView ivBaoxiangBg,
      @NonNull AppCompatImageView ivRedpacketTop, @NonNull AppCompatImageView ivYuanbao,
      @NonNull AppCompatTextView tvGetYuanbao, @NonNull AppCompatTextView tvRedpacket,
      @NonNull AppCompatTextView tvYuanbaoAmount) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.btnYuanbao = btnYuanbao;
    this.groupTop = groupTop;
    this.ivBaoxiang = ivBaoxiang;
    this.ivBaoxiangBg = ivBaoxiangBg;
    this.ivRedpacketTop = ivRedpacketTop;
    this.ivYuanbao = ivYuanbao;
    this.tvGetYuanbao = tvGetYuanbao;
    this.tvRedpacket = tvRedpacket;
    this.tvYuanbaoAmount = tvYuanbaoAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // dropped because the binding works from parent instead.
    inflater.inflate(R.layout.include_video_top, parent);
    // Binding against parent means getRoot returns the caller's container, not a view created
    // here.
    return bind(parent);
  }

  @NonNull
  public static IncludeVideoTopBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it identifies the missing view: for
    // example, tvGetYuanbao when every view before it resolved.
    int id;
    missingId: {
      id = R.id.btnWithdraw;
      AppCompatButton btnWithdraw = rootView.findViewById(id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.btnYuanbao;
      AppCompatButton btnYuanbao = rootView.findViewById(id);
      if (btnYuanbao == null) {
        break missingId;
      }

      id = R.id.groupTop;
      Group groupTop = rootView.findViewById(id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.ivBaoxiang;
      AppCompatImageView ivBaoxiang = rootView.findViewById(id);
      if (ivBaoxiang == null) {
        break missingId;
      }

      id = R.id.ivBaoxiangBg;
      AppCompatImageView ivBaoxiangBg = rootView.findViewById(id);
      if (ivBaoxiangBg == null) {
        break missingId;
      }

      id = R.id.ivRedpacketTop;
      AppCompatImageView ivRedpacketTop = rootView.findViewById(id);
      if (ivRedpacketTop == null) {
        break missingId;
      }

      id = R.id.ivYuanbao;
      AppCompatImageView ivYuanbao = rootView.findViewById(id);
      if (ivYuanbao == null) {
        break missingId;
      }

      id = R.id.tvGetYuanbao;
      AppCompatTextView tvGetYuanbao = rootView.findViewById(id);
      if (tvGetYuanbao == null) {
        break missingId;
      }

      id = R.id.tvRedpacket;
      AppCompatTextView tvRedpacket = rootView.findViewById(id);
      if (tvRedpacket == null) {
        break missingId;
      }

      id = R.id.tvYuanbaoAmount;
      AppCompatTextView tvYuanbaoAmount = rootView.findViewById(id);
      if (tvYuanbaoAmount == null) {
        break missingId;
      }

      // No cast is applied, so any View containing all ten IDs can be bound.
      return new IncludeVideoTopBinding(rootView, btnWithdraw, btnYuanbao, groupTop, ivBaoxiang,
          ivBaoxiangBg, ivRedpacketTop, ivYuanbao, tvGetYuanbao, tvRedpacket, tvYuanbaoAmount);
    }
    // The missing view's resource name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
