/*
 * Binds the native ad layout, whose root is a NativeAdView, to typed fields for the child views
 * that an ad is drawn into. inflate loads R.layout.layout_native_container and hands the root to
 * bind. bind finds each child in a fixed order and either builds the instance or throws with the
 * first missing id. The root is reached both through getRoot and through nativeView, which refer
 * to the same object.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dravevo.proxy.R;

public final class LayoutNativeContainerBinding implements ViewBinding {
  @NonNull
  private final NativeAdView root;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout llHeadline;

  /**
   * Same object as root: bind takes it from rootView instead of looking it up by id, so it is
   * never reported as missing.
   */
  @NonNull
  public final NativeAdView nativeView;

  private LayoutNativeContainerBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia, @NonNull ImageButton ibClose, @NonNull LinearLayout llHeadline,
      @NonNull NativeAdView nativeView) {
    this.root = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.ibClose = ibClose;
    this.llHeadline = llHeadline;
    this.nativeView = nativeView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNativeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the NativeAdView root. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_native_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      // The lookup result is cast to the declared type, so a view with this id but a different
      // class throws ClassCastException instead of reaching the missing-view path.
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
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

      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ll_headline;
      LinearLayout llHeadline = rootView.findViewById(id);
      if (llHeadline == null) {
        break missingId;
      }

      // A root that is not a NativeAdView fails here with ClassCastException. That happens only
      // after all seven child lookups have passed.
      NativeAdView nativeView = (NativeAdView) rootView;

      return new LayoutNativeContainerBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adMedia, ibClose, llHeadline, nativeView);
    }
    // Builds the message from the full resource name of the id left by the failed lookup, for
    // example one ending in id/ad_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
