/*
 * Gives typed access to the dialog_loading layout, whose LinearLayout root holds a Lottie
 * animation view and a CardView. The inflate overloads build the tree and pass it to bind. bind
 * checks that each required view exists and is of the expected class before creating the binding.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dravevo.proxy.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LottieAnimationView found under loading_anim. The cast in bind requires exactly that class
   * or a subclass.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CardView dialogCard;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CardView dialogCard) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.dialogCard = dialogCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, which suits content that will be set on a dialog separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned root is the layout's own root. When
    // attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // loading_anim is checked before loading_dialog, so if both are missing only loading_anim is
    // reported.
    missingId: {
      id = R.id.loading_anim;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.loading_dialog;
      CardView dialogCard = (CardView) rootView.findViewById(id);
      if (dialogCard == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw, even though both children were
      // found.
      return new DialogLoadingBinding((LinearLayout) rootView, animationView, dialogCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
