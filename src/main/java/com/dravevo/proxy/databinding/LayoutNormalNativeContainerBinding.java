/*
 * Binds R.layout.layout_normal_native_container, a NativeAdView tree, to typed fields for its ad
 * child views, including a CardView around the media. inflate loads the layout and hands the root
 * to bind. bind checks each required child in a fixed order, builds the immutable instance, or
 * throws with the first id it could not find. nativeView and getRoot return the same root object.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dravevo.proxy.R;

public final class LayoutNormalNativeContainerBinding implements ViewBinding {
  @NonNull
  private final NativeAdView root;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  /**
   * Required like every other child: if R.id.card_media is absent, bind throws even when the other
   * ad views are all present.
   */
  @NonNull
  public final CardView cardMedia;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Assigned from the cast root in bind, not from an id lookup.
   */
  @NonNull
  public final NativeAdView nativeView;

  private LayoutNormalNativeContainerBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull CardView cardMedia, @NonNull ImageButton ibClose,
      @NonNull NativeAdView nativeView) {
    this.root = rootView;
    this.adAppIcon = adAppIcon;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.cardMedia = cardMedia;
    this.ibClose = ibClose;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNormalNativeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalNativeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it; adding to the parent
    // happens below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_normal_native_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalNativeContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      // Each assignment casts the lookup result, so a view with a matching id but another class
      // throws ClassCastException.
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.card_media;
      CardView cardMedia = rootView.findViewById(id);
      if (cardMedia == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      // Cast instead of looked up, so a root that is not a NativeAdView fails with
      // ClassCastException after the six child checks pass.
      NativeAdView nativeView = (NativeAdView) rootView;

      return new LayoutNormalNativeContainerBinding((NativeAdView) rootView, adAppIcon,
          adCallToAction, adHeadline, adMedia, cardMedia, ibClose, nativeView);
    }
    // If ad_media and card_media are both missing, the message names ad_media, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
