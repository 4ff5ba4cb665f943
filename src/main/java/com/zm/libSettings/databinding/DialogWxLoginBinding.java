/*
 * Binds the dialog_wx_login layout to typed references for its button, close image, agreement row,
 * check box and three text views, so callers need no lookups of their own. Either inflate overload
 * builds the view tree and hands its root to bind. bind resolves every required ID and either
 * returns a complete binding or throws. Callers that already hold an inflated view call bind
 * directly. All fields are final and are set once in the private constructor.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

import component.SmoothCheckBox;

public final class DialogWxLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnWxLogin;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llAgreement;

  @NonNull
  public final SmoothCheckBox scbAgree;

  @NonNull
  public final AppCompatTextView tvSecretAgreement;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  @NonNull
  public final AppCompatTextView tvWxTitle;

  private DialogWxLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnWxLogin, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayoutCompat llAgreement, @NonNull SmoothCheckBox scbAgree,
      @NonNull AppCompatTextView tvSecretAgreement, @NonNull AppCompatTextView tvUserAgreement,
      @NonNull AppCompatTextView tvWxTitle) {
    this.rootView = rootView;
    this.btnWxLogin = btnWxLogin;
    this.ivClose = ivClose;
    this.llAgreement = llAgreement;
    this.scbAgree = scbAgree;
    this.tvSecretAgreement = tvSecretAgreement;
    this.tvUserAgreement = tvUserAgreement;
    this.tvWxTitle = tvWxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the add is
    // deferred. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_wx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWxLoginBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break from the labeled block it still names
    // the missing view. For example, if btnWxLogin is found but ivClose is absent, the message
    // names ivClose.
    int id;
    missingId: {
      id = R.id.btnWxLogin;
      AppCompatButton btnWxLogin = rootView.findViewById(id);
      if (btnWxLogin == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llAgreement;
      LinearLayoutCompat llAgreement = rootView.findViewById(id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.scbAgree;
      SmoothCheckBox scbAgree = rootView.findViewById(id);
      if (scbAgree == null) {
        break missingId;
      }

      id = R.id.tvSecretAgreement;
      AppCompatTextView tvSecretAgreement = rootView.findViewById(id);
      if (tvSecretAgreement == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      AppCompatTextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvWxTitle;
      AppCompatTextView tvWxTitle = rootView.findViewById(id);
      if (tvWxTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogWxLoginBinding((ConstraintLayout) rootView, btnWxLogin, ivClose, llAgreement,
          scbAgree, tvSecretAgreement, tvUserAgreement, tvWxTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception reports which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
