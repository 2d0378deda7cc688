/*
 * Binds the about screen's layout to typed view fields so callers reach those views without
 * repeated lookups. Both inflate overloads end in bind, and bind can also take a view that is
 * already inflated. bind resolves all four child views before it builds the object, and it throws
 * if any of them is absent.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

 public final class ActivityAboutBinding implements ViewBinding {
   /**
    * This is the layout root. bind casts it to LinearLayout, and only getRoot exposes it.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView appVersionTv;

   @NonNull
   public final RelativeLayout privacyPolicyLayout;

   @NonNull
   public final RelativeLayout actionTitle;

   @NonNull
   public final ImageButton backButton;

   private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersionTv,
       @NonNull RelativeLayout privacyPolicyLayout, @NonNull RelativeLayout actionTitle,
       @NonNull ImageButton backButton) {
     this.rootView = rootView;
     this.appVersionTv = appVersionTv;
     this.privacyPolicyLayout = privacyPolicyLayout;
     this.actionTitle = actionTitle;
     this.backButton = backButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
     // The layout is inflated with no parent, so the root gets no parent-derived layout parameters
     // and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is passed only so that its layout parameters apply. Attaching is always false
     // here, so inflate returns the layout root itself rather than the parent. If attachToParent
     // is true, parent must be non-null.
     View root = inflater.inflate(R.layout.activity_about, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAboutBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
       id = R.id.about_app_version_tv;
       TextView appVersionTv = rootView.findViewById(id);
       if (appVersionTv == null) {
         break missingId;
       }

       id = R.id.about_privacy_policy_layout;
       RelativeLayout privacyPolicyLayout = rootView.findViewById(id);
       if (privacyPolicyLayout == null) {
         break missingId;
       }

       id = R.id.action_title;
       RelativeLayout actionTitle = rootView.findViewById(id);
       if (actionTitle == null) {
         break missingId;
       }

       id = R.id.ib_back;
       ImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       // Execution reaches this line only when all four lookups succeed. The cast throws
       // ClassCastException if the root is not a LinearLayout.
       return new ActivityAboutBinding((LinearLayout) rootView, appVersionTv, privacyPolicyLayout,
           actionTitle, backButton);
     }
     // id still holds the last ID tried, so the message names the view that was missing, in
     // package:type/entry form. For example, if only the back button is absent, the name ends in
     // id/ib_back.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
