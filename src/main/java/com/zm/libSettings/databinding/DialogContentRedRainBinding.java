/*
 * Binds the dialog_content_red_rain layout, whose root holds two inner ConstraintLayouts and six
 * text views, to final fields. Apart from the inflate-then-bind path, DialogExchangeBinding calls
 * bind on the view it finds under body2_dialog, so the same root and ID checks apply to that
 * nested view. An instance is either fully populated or not created.
 */
package com.zm.libSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.libSettings.R;

public final class DialogContentRedRainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the txt prefix, this field and txtRedRainTips are ConstraintLayouts; bind assigns the
   * views under txt_content and txt_red_rain_tips to that type.
   */
  @NonNull
  public final ConstraintLayout txtContent;

  @NonNull
  public final TextView txtContent1;

  @NonNull
  public final TextView txtContent2;

  @NonNull
  public final TextView txtContent3;

  @NonNull
  public final TextView txtRedRainBtn;

  @NonNull
  public final ConstraintLayout txtRedRainTips;

  @NonNull
  public final TextView txtRedRainTips1;

  @NonNull
  public final TextView txtRedRainTips2;

  private DialogContentRedRainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout txtContent, @NonNull TextView txtContent1,
      @NonNull TextView txtContent2, @NonNull TextView txtContent3,
      @NonNull TextView txtRedRainBtn, @NonNull ConstraintLayout txtRedRainTips,
      @NonNull TextView txtRedRainTips1, @NonNull TextView txtRedRainTips2) {
    this.rootView = rootView;
    this.txtContent = txtContent;
    this.txtContent1 = txtContent1;
    this.txtContent2 = txtContent2;
    this.txtContent3 = txtContent3;
    this.txtRedRainBtn = txtRedRainBtn;
    this.txtRedRainTips = txtRedRainTips;
    this.txtRedRainTips1 = txtRedRainTips1;
    this.txtRedRainTips2 = txtRedRainTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentRedRainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentRedRainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root to parent only after inflation; the root is returned even
    // if the bind step then throws, so parent may keep the view.
    View root = inflater.inflate(R.layout.dialog_content_red_rain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentRedRainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups in field order. The two ConstraintLayout lookups are checked like the text
    // views, for null only; a view of the wrong type throws ClassCastException at its assignment
    // instead of producing this block's message.
    missingId: {
      id = R.id.txt_content;
      ConstraintLayout txtContent = rootView.findViewById(id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_content1;
      TextView txtContent1 = rootView.findViewById(id);
      if (txtContent1 == null) {
        break missingId;
      }

      id = R.id.txt_content2;
      TextView txtContent2 = rootView.findViewById(id);
      if (txtContent2 == null) {
        break missingId;
      }

      id = R.id.txt_content3;
      TextView txtContent3 = rootView.findViewById(id);
      if (txtContent3 == null) {
        break missingId;
      }

      id = R.id.txt_red_rain_btn;
      TextView txtRedRainBtn = rootView.findViewById(id);
      if (txtRedRainBtn == null) {
        break missingId;
      }

      id = R.id.txt_red_rain_tips;
      ConstraintLayout txtRedRainTips = rootView.findViewById(id);
      if (txtRedRainTips == null) {
        break missingId;
      }

      id = R.id.txt_red_rain_tips1;
      TextView txtRedRainTips1 = rootView.findViewById(id);
      if (txtRedRainTips1 == null) {
        break missingId;
      }

      id = R.id.txt_red_rain_tips2;
      TextView txtRedRainTips2 = rootView.findViewById(id);
      if (txtRedRainTips2 == null) {
        break missingId;
      }

      // When the call comes from DialogExchangeBinding, rootView is the view found under
      // body2_dialog, so that view must be a ConstraintLayout or this cast throws.
      return new DialogContentRedRainBinding((ConstraintLayout) rootView, txtContent, txtContent1,
          txtContent2, txtContent3, txtRedRainBtn, txtRedRainTips, txtRedRainTips1, txtRedRainTips2);
    }
    // Only a missing view in this layout reaches this point; a message naming, for example,
    // txt_red_rain_tips2 comes from here even when the outer exchange binding started the call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
