/*
 * Gives typed access to the views of the activity_splash layout. The inflate overloads create the
 * tree and pass its root to bind. bind fetches each required view by ID and casts it to the type
 * this class exposes. The constructor runs only after all the lookups succeed, so every public
 * field of a binding is filled.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton loadingButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView nameText;

  /**
   * The ID is tv_privacy, but the view is a CheckedTextView, so it also keeps a checked state. The
   * cast in bind needs the view to be that class or a subclass.
   */
  @NonNull
  public final CheckedTextView privacyText;

  @NonNull
  public final TextView versionText;

  /**
   * This field, for tv_watch_ad, is also a CheckedTextView and not a plain TextView.
   */
  @NonNull
  public final CheckedTextView watchAdText;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton loadingButton, @NonNull ImageView logoImage,
      @NonNull TextView loadingText, @NonNull TextView nameText,
      @NonNull CheckedTextView privacyText, @NonNull TextView versionText,
      @NonNull CheckedTextView watchAdText) {
    this.rootView = rootView;
    this.loadingButton = loadingButton;
    this.logoImage = logoImage;
    this.loadingText = loadingText;
    this.nameText = nameText;
    this.privacyText = privacyText;
    this.versionText = versionText;
    this.watchAdText = watchAdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same result as
    // attaching during inflation, while still returning the layout root itself. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order btn_loading, iv_logo, tv_loading, tv_name, tv_privacy,
    // tv_version, tv_watch_ad. For example, if both tv_name and tv_version are missing, the loop
    // breaks at tv_name and only tv_name appears in the exception.
    missingId: {
      id = R.id.btn_loading;
      // The cast throws ClassCastException if the view with this ID is not an AppCompatButton.
      // This is a different failure from the missing-view one below.
      AppCompatButton loadingButton = (AppCompatButton) rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView loadingText = (TextView) rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      CheckedTextView privacyText = (CheckedTextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = (TextView) rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad;
      CheckedTextView watchAdText = (CheckedTextView) rootView.findViewById(id);
      if (watchAdText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all the children were found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, loadingButton, logoImage,
          loadingText, nameText, privacyText, versionText, watchAdText);
    }
    // Control reaches here only through a break, so id holds the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
