/*
 * Gives typed access to the views of the activity_summary layout, whose root is a RelativeLayout.
 * The inflate overloads create the tree and pass its root to bind. bind resolves each required
 * view by ID in a fixed order and stops at the first one that is absent. A binding holds every one
 * of its views, or bind throws before it is built.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class ActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionTitle;

  /**
   * The ID is btn_stop, but the field is typed as TextView, so bind accepts any TextView subclass
   * there.
   */
  @NonNull
  public final TextView stopButton;

  @NonNull
  public final CardView regionCard;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * The ID ib_back is also bound in activity_region, where it is an ImageButton. Each binding
   * searches only its own tree and casts to its own layout's type, so the shared ID does not
   * clash.
   */
  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final ImageView isoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView durationText;

  private ActivitySummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionTitle, @NonNull TextView stopButton,
      @NonNull CardView regionCard, @NonNull FrameLayout bannerContainer,
      @NonNull AppCompatImageButton backButton, @NonNull ImageView isoImage,
      @NonNull ProgressBar progressBar, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.stopButton = stopButton;
    this.regionCard = regionCard;
    this.bannerContainer = bannerContainer;
    this.backButton = backButton;
    this.isoImage = isoImage;
    this.progressBar = progressBar;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the tree's root.
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag. If attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The eight lookups go from action_title to tv_duration. Suppose only pb_loading is missing.
    // The first six succeed, the seventh breaks out with id set to pb_loading, and the exception
    // names pb_loading.
    missingId: {
      id = R.id.action_title;
      RelativeLayout actionTitle = (RelativeLayout) rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      TextView stopButton = (TextView) rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.card_region;
      // A CardView under card_region. The cast fails with ClassCastException rather than the
      // missing-ID error if a different view class uses this ID.
      CardView regionCard = (CardView) rootView.findViewById(id);
      if (regionCard == null) {
        break missingId;
      }

      id = R.id.fl_banner_container;
      FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ib_back;
      AppCompatImageButton backButton = (AppCompatImageButton) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_iso;
      ImageView isoImage = (ImageView) rootView.findViewById(id);
      if (isoImage == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView durationText = (TextView) rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast fails even though all the children
      // were found.
      return new ActivitySummaryBinding((RelativeLayout) rootView, actionTitle, stopButton,
          regionCard, bannerContainer, backButton, isoImage, progressBar, durationText);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
