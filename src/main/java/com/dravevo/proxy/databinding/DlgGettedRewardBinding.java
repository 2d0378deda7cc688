/*
 * Gives typed access to the dlg_getted_reward layout, whose root is a CardView. The inflate
 * overloads build the tree and pass it to bind. bind looks up three required views by ID, casts
 * each one, and only then constructs the binding.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class DlgGettedRewardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton positiveButton;

  /**
   * ib_dismiss is also bound in dlg_adsource_reward. Each binding searches only its own tree, so
   * the two do not interfere.
   */
  @NonNull
  public final ImageButton dismissButton;

  @NonNull
  public final ImageView image;

  private DlgGettedRewardBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton positiveButton, @NonNull ImageButton dismissButton,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.dismissButton = dismissButton;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgGettedRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgGettedRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_getted_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgGettedRewardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run as dlg_btn_positive, ib_dismiss, iv_img. The first null stops the block, so
    // if ib_dismiss and iv_img are both missing, only ib_dismiss is named.
    missingId: {
      id = R.id.dlg_btn_positive;
      AppCompatButton positiveButton = (AppCompatButton) rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.ib_dismiss;
      ImageButton dismissButton = (ImageButton) rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The layout root itself must be a CardView, or this cast throws ClassCastException.
      return new DlgGettedRewardBinding((CardView) rootView, positiveButton, dismissButton, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
