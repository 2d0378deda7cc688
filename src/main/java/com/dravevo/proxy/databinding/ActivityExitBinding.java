/*
 * Binds the exit screen's layout to typed fields. These cover a header, an exit button, several
 * cards and the text views that show time, duration, disconnect and upload/download figures. Both
 * inflate overloads funnel into bind. bind resolves all fourteen children in a fixed sequence
 * before it builds the immutable binding, and the root is exposed only through getRoot. If any
 * lookup fails, bind throws a NullPointerException naming the first missing ID, and no partial
 * binding is ever returned.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

 public final class ActivityExitBinding implements ViewBinding {
   /**
    * This is the layout root. bind casts it to RelativeLayout.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout actionTitle;

   @NonNull
   public final AppCompatButton exitButton;

   @NonNull
   public final CardView regionCard;

   @NonNull
   public final CardView nativeContainerCard;

   @NonNull
   public final AppCompatImageButton backButton;

   @NonNull
   public final CardView isoCard;

   @NonNull
   public final ImageView isoImage;

   @NonNull
   public final TextView disconnectText;

   @NonNull
   public final TextView downloadText;

   @NonNull
   public final TextView downloadSpeedText;

   @NonNull
   public final TextView durationText;

   @NonNull
   public final TextView timeText;

   @NonNull
   public final TextView uploadText;

   @NonNull
   public final TextView uploadSpeedText;

   private ActivityExitBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout actionTitle, @NonNull AppCompatButton exitButton,
       @NonNull CardView regionCard, @NonNull CardView nativeContainerCard,
       @NonNull AppCompatImageButton backButton, @NonNull CardView isoCard,
       @NonNull ImageView isoImage, @NonNull TextView disconnectText,
       @NonNull TextView downloadText, @NonNull TextView downloadSpeedText,
       @NonNull TextView durationText, @NonNull TextView timeText, @NonNull TextView uploadText,
       @NonNull TextView uploadSpeedText) {
     this.rootView = rootView;
     this.actionTitle = actionTitle;
     this.exitButton = exitButton;
     this.regionCard = regionCard;
     this.nativeContainerCard = nativeContainerCard;
     this.backButton = backButton;
     this.isoCard = isoCard;
     this.isoImage = isoImage;
     this.disconnectText = disconnectText;
     this.downloadText = downloadText;
     this.downloadSpeedText = downloadSpeedText;
     this.durationText = durationText;
     this.timeText = timeText;
     this.uploadText = uploadText;
     this.uploadSpeedText = uploadSpeedText;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater) {
     // This overload is the same as calling the three-argument inflate with a null parent and
     // false.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityExitBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is always false here so that inflate returns the inflated root, which bind needs.
     // When attachToParent is true, the root is attached afterwards, and parent must be non-null.
     View root = inflater.inflate(R.layout.activity_exit, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityExitBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
       id = R.id.action_title;
       RelativeLayout actionTitle = rootView.findViewById(id);
       if (actionTitle == null) {
         break missingId;
       }

       id = R.id.btn_exit;
       AppCompatButton exitButton = rootView.findViewById(id);
       if (exitButton == null) {
         break missingId;
       }

       id = R.id.card_region;
       CardView regionCard = rootView.findViewById(id);
       if (regionCard == null) {
         break missingId;
       }

       // findViewById is generic, so assigning its result to CardView inserts a cast. If the view
       // under fl_native_container is a different type, this line throws ClassCastException rather
       // than reporting a missing ID.
       id = R.id.fl_native_container;
       CardView nativeContainerCard = rootView.findViewById(id);
       if (nativeContainerCard == null) {
         break missingId;
       }

       id = R.id.ib_back;
       AppCompatImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       // iso_view and iv_iso are separate IDs. The card and the image inside it are looked up and
       // checked independently.
       id = R.id.iso_view;
       CardView isoCard = rootView.findViewById(id);
       if (isoCard == null) {
         break missingId;
       }

       id = R.id.iv_iso;
       ImageView isoImage = rootView.findViewById(id);
       if (isoImage == null) {
         break missingId;
       }

       id = R.id.tv_disconnect;
       TextView disconnectText = rootView.findViewById(id);
       if (disconnectText == null) {
         break missingId;
       }

       id = R.id.tv_download;
       TextView downloadText = rootView.findViewById(id);
       if (downloadText == null) {
         break missingId;
       }

       id = R.id.tv_download_speed;
       TextView downloadSpeedText = rootView.findViewById(id);
       if (downloadSpeedText == null) {
         break missingId;
       }

       id = R.id.tv_duration;
       TextView durationText = rootView.findViewById(id);
       if (durationText == null) {
         break missingId;
       }

       // The lookups run in the same order as the fields. Only the first missing view is reported,
       // even if later ones are also absent.
       id = R.id.tv_time;
       TextView timeText = rootView.findViewById(id);
       if (timeText == null) {
         break missingId;
       }

       id = R.id.tv_upload;
       TextView uploadText = rootView.findViewById(id);
       if (uploadText == null) {
         break missingId;
       }

       id = R.id.tv_upload_speed;
       TextView uploadSpeedText = rootView.findViewById(id);
       if (uploadSpeedText == null) {
         break missingId;
       }

       // Execution reaches this line only after all fourteen lookups succeed. Many parameters are
       // TextViews, so the order must match the constructor exactly, because a swapped pair would
       // still compile.
       return new ActivityExitBinding((RelativeLayout) rootView, actionTitle, exitButton,
           regionCard, nativeContainerCard, backButton, isoCard, isoImage, disconnectText,
           downloadText, downloadSpeedText, durationText, timeText, uploadText, uploadSpeedText);
     }
     // id keeps the ID of the failed lookup. For example, if tv_time is missing after the earlier
     // eleven succeed, the message ends in id/tv_time.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
