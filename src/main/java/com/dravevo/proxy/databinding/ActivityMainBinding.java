/*
 * Binds the main screen's drawer-based layout. It covers the header images and title and also two
 * nested bindings for the main content and the drawer panel. bind looks up each required child in
 * order. For the two included sections, it finds the section's view and then delegates to that
 * section's own bind, so a missing view inside a section fails there. The root is a DrawerLayout
 * and is stored twice, as rootView and as drawerLayout.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

 public final class ActivityMainBinding implements ViewBinding {
   /**
    * This is the layout root. bind casts it to DrawerLayout.
    */
   @NonNull
   private final DrawerLayout rootView;

   @NonNull
   public final ImageView menuImage;

   @NonNull
   public final ImageView vipImage;

   /**
    * This nested binding is built from the layout_main view. Its own fields give access to the
    * views inside that section.
    */
   @NonNull
   public final LayoutMainBinding mainLayoutBinding;

   @NonNull
   public final LayoutDrawerBinding drawerLayoutBinding;

   /**
    * This field holds the same object as rootView. It is set by casting the root, not by an ID
    * lookup.
    */
   @NonNull
   public final DrawerLayout drawerLayout;

   @NonNull
   public final FrameLayout toolbarLayout;

   @NonNull
   public final TextView titleText;

   private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView menuImage,
       @NonNull ImageView vipImage, @NonNull LayoutMainBinding mainLayoutBinding,
       @NonNull LayoutDrawerBinding drawerLayoutBinding, @NonNull DrawerLayout drawerLayout,
       @NonNull FrameLayout toolbarLayout, @NonNull TextView titleText) {
     this.rootView = rootView;
     this.menuImage = menuImage;
     this.vipImage = vipImage;
     this.mainLayoutBinding = mainLayoutBinding;
     this.drawerLayoutBinding = drawerLayoutBinding;
     this.drawerLayout = drawerLayout;
     this.toolbarLayout = toolbarLayout;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public DrawerLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is kept false so that inflate returns the layout root. When attachToParent is
     // true, the root is added separately, and parent must be non-null.
     View root = inflater.inflate(R.layout.activity_main, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
       id = R.id.iv_menu;
       ImageView menuImage = rootView.findViewById(id);
       if (menuImage == null) {
         break missingId;
       }

       id = R.id.iv_vip;
       ImageView vipImage = rootView.findViewById(id);
       if (vipImage == null) {
         break missingId;
       }

       id = R.id.layout_main;
       View layoutMain = rootView.findViewById(id);
       if (layoutMain == null) {
         break missingId;
       }
       // The nested bind does its own lookups and can throw with an ID from the included section,
       // not one from this list.
       LayoutMainBinding mainLayoutBinding = LayoutMainBinding.bind(layoutMain);

       id = R.id.ll_drawer_main;
       View llDrawerMain = rootView.findViewById(id);
       if (llDrawerMain == null) {
         break missingId;
       }
       LayoutDrawerBinding drawerLayoutBinding = LayoutDrawerBinding.bind(llDrawerMain);

       // The root itself is the drawer, so no ID is checked here. The cast throws
       // ClassCastException if the root is not a DrawerLayout.
       DrawerLayout drawerLayout = (DrawerLayout) rootView;

       id = R.id.toolbar;
       FrameLayout toolbarLayout = rootView.findViewById(id);
       if (toolbarLayout == null) {
         break missingId;
       }

       id = R.id.tv_title;
       TextView titleText = rootView.findViewById(id);
       if (titleText == null) {
         break missingId;
       }

       // Execution reaches this line only when every lookup and both nested binds succeed. The
       // root is passed twice because rootView and drawerLayout are the same view.
       return new ActivityMainBinding((DrawerLayout) rootView, menuImage, vipImage,
           mainLayoutBinding, drawerLayoutBinding, drawerLayout, toolbarLayout, titleText);
     }
     // id holds the last ID tried in this method. For example, if tv_title is absent, the message
     // ends in id/tv_title.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
