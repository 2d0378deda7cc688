/*
 * Gives typed access to the dlg_adsource_reward layout, whose root is a LinearLayout. The inflate
 * overloads create the tree and pass its root to bind. bind resolves six required views by ID in a
 * fixed order and builds the binding only when all of them are present. Otherwise it throws an
 * exception naming the first missing ID.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class DlgAdsourceRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An empty FrameLayout slot under fl_native_container, into which callers can add views at run
   * time.
   */
  @NonNull
  public final FrameLayout nativeContainer;

  @NonNull
  public final ImageButton dismissButton;

  /**
   * The ID is rl_positive, but the view is cast to CardView, so the layout must use a CardView or
   * a subclass there.
   */
  @NonNull
  public final CardView positiveCard;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView positiveText;

  private DlgAdsourceRewardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout nativeContainer, @NonNull ImageButton dismissButton,
      @NonNull CardView positiveCard, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull TextView positiveText) {
    this.rootView = rootView;
    this.nativeContainer = nativeContainer;
    this.dismissButton = dismissButton;
    this.positiveCard = positiveCard;
    this.contentText = contentText;
    this.titleText = titleText;
    this.positiveText = positiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAdsourceRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAdsourceRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below. A null parent together with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.dlg_adsource_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAdsourceRewardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is fl_native_container, ib_dismiss, rl_positive, tv_dialog_content,
    // tv_dialog_title, tv_positive. For example, with tv_dialog_title and tv_positive both
    // missing, the block exits at tv_dialog_title and that name alone appears in the message.
    missingId: {
      id = R.id.fl_native_container;
      FrameLayout nativeContainer = (FrameLayout) rootView.findViewById(id);
      if (nativeContainer == null) {
        break missingId;
      }

      id = R.id.ib_dismiss;
      ImageButton dismissButton = (ImageButton) rootView.findViewById(id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.rl_positive;
      CardView positiveCard = (CardView) rootView.findViewById(id);
      if (positiveCard == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView positiveText = (TextView) rootView.findViewById(id);
      if (positiveText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DlgAdsourceRewardBinding((LinearLayout) rootView, nativeContainer, dismissButton,
          positiveCard, contentText, titleText, positiveText);
    }
    // Reached only through a break, so id is the first ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
