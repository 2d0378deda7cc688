/*
 * Binds the app list screen's layout to typed fields. These cover two mode rows with their radio
 * images, the back and toggle-all buttons, a loading overlay, an action bar and a RecyclerView.
 * Both inflate overloads call bind, and bind resolves all nine children in a fixed order before it
 * constructs the immutable binding. If any child cannot be found, bind throws a
 * NullPointerException that carries the missing ID's resource name, so a layout change that drops
 * or renames an ID fails at bind time.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

 public final class ActivityAppUsingBinding implements ViewBinding {
   /**
    * This is the layout root. bind casts it to ConstraintLayout, and getRoot returns it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout customModeLayout;

   @NonNull
   public final FrameLayout globalModeLayout;

   @NonNull
   public final ImageButton backButton;

   @NonNull
   public final ImageButton toggleAllButton;

   @NonNull
   public final ImageView customRadioImage;

   @NonNull
   public final ImageView globalRadioImage;

   @NonNull
   public final FrameLayout loadingView;

   @NonNull
   public final RelativeLayout actionBarLayout;

   @NonNull
   public final RecyclerView appsRecyclerView;

   private ActivityAppUsingBinding(@NonNull ConstraintLayout rootView,
       @NonNull FrameLayout customModeLayout, @NonNull FrameLayout globalModeLayout,
       @NonNull ImageButton backButton, @NonNull ImageButton toggleAllButton,
       @NonNull ImageView customRadioImage, @NonNull ImageView globalRadioImage,
       @NonNull FrameLayout loadingView, @NonNull RelativeLayout actionBarLayout,
       @NonNull RecyclerView appsRecyclerView) {
     this.rootView = rootView;
     this.customModeLayout = customModeLayout;
     this.globalModeLayout = globalModeLayout;
     this.backButton = backButton;
     this.toggleAllButton = toggleAllButton;
     this.customRadioImage = customRadioImage;
     this.globalRadioImage = globalRadioImage;
     this.loadingView = loadingView;
     this.actionBarLayout = actionBarLayout;
     this.appsRecyclerView = appsRecyclerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityAppUsingBinding inflate(@NonNull LayoutInflater inflater) {
     // This overload is the same as inflating with a null parent and no attachment.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAppUsingBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is always false here, so that inflate returns the layout root and not the parent.
     // When attachToParent is true, the root is added separately, and parent must then be
     // non-null.
     View root = inflater.inflate(R.layout.activity_app_using, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityAppUsingBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
       id = R.id.fl_custom_mode;
       FrameLayout customModeLayout = rootView.findViewById(id);
       if (customModeLayout == null) {
         break missingId;
       }

       id = R.id.fl_global_mode;
       FrameLayout globalModeLayout = rootView.findViewById(id);
       if (globalModeLayout == null) {
         break missingId;
       }

       // findViewById searches only this root and its descendants. An ID that other layouts also
       // use still resolves to this screen's own view.
       id = R.id.ib_back;
       ImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.ib_toggle_all;
       ImageButton toggleAllButton = rootView.findViewById(id);
       if (toggleAllButton == null) {
         break missingId;
       }

       id = R.id.iv_custom_radio;
       ImageView customRadioImage = rootView.findViewById(id);
       if (customRadioImage == null) {
         break missingId;
       }

       id = R.id.iv_global_radio;
       ImageView globalRadioImage = rootView.findViewById(id);
       if (globalRadioImage == null) {
         break missingId;
       }

       id = R.id.loading_view;
       FrameLayout loadingView = rootView.findViewById(id);
       if (loadingView == null) {
         break missingId;
       }

       id = R.id.rl_action_bar;
       RelativeLayout actionBarLayout = rootView.findViewById(id);
       if (actionBarLayout == null) {
         break missingId;
       }

       // The RecyclerView is checked last, so a missing rv_apps is reported only after the eight
       // earlier lookups have succeeded.
       id = R.id.rv_apps;
       RecyclerView appsRecyclerView = rootView.findViewById(id);
       if (appsRecyclerView == null) {
         break missingId;
       }

       // The constructor argument order must match the constructor's parameter order. Several
       // parameters share a type, such as the two FrameLayout modes and the two ImageViews, so
       // swapping them would still compile.
       return new ActivityAppUsingBinding((ConstraintLayout) rootView, customModeLayout,
           globalModeLayout, backButton, toggleAllButton, customRadioImage, globalRadioImage,
           loadingView, actionBarLayout, appsRecyclerView);
     }
     // getResourceName turns the numeric ID held in id into a name of the form package:id/entry.
     // For example, if loading_view is absent, the message ends in id/loading_view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
