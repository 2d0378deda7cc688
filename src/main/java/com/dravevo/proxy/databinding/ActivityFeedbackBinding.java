/*
 * Binds the feedback screen's layout to typed fields. These are a header, two text inputs for
 * content and email, back and send buttons, and a text view. Both inflate overloads reach bind.
 * bind resolves the six children in order and constructs the immutable binding only when every one
 * is present. Otherwise it throws a NullPointerException with the resource name of the first
 * missing ID.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;

 public final class ActivityFeedbackBinding implements ViewBinding {
   /**
    * This is the layout root. bind casts it to RelativeLayout, and only getRoot exposes it.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout actionTitle;

   /**
    * The two EditText fields are distinct views with separate IDs, so reading one never reflects
    * input typed into the other.
    */
   @NonNull
   public final EditText contentEditText;

   @NonNull
   public final EditText emailEditText;

   @NonNull
   public final AppCompatImageButton backButton;

   @NonNull
   public final AppCompatImageButton sendButton;

   @NonNull
   public final TextView numberText;

   private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout actionTitle, @NonNull EditText contentEditText,
       @NonNull EditText emailEditText, @NonNull AppCompatImageButton backButton,
       @NonNull AppCompatImageButton sendButton, @NonNull TextView numberText) {
     this.rootView = rootView;
     this.actionTitle = actionTitle;
     this.contentEditText = contentEditText;
     this.emailEditText = emailEditText;
     this.backButton = backButton;
     this.sendButton = sendButton;
     this.numberText = numberText;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
     // This overload inflates with a null parent and no attachment.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is always false here so that inflate returns the layout root for bind. When
     // attachToParent is true, the root is added separately, and parent must be non-null.
     View root = inflater.inflate(R.layout.activity_feedback, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityFeedbackBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
       id = R.id.action_title;
       RelativeLayout actionTitle = rootView.findViewById(id);
       if (actionTitle == null) {
         break missingId;
       }

       // The two EditTexts are looked up back to back, and if the content input is absent the
       // email input is never checked.
       id = R.id.content_feedback_editText;
       EditText contentEditText = rootView.findViewById(id);
       if (contentEditText == null) {
         break missingId;
       }

       id = R.id.email_feedback_editText;
       EditText emailEditText = rootView.findViewById(id);
       if (emailEditText == null) {
         break missingId;
       }

       id = R.id.ib_back;
       AppCompatImageButton backButton = rootView.findViewById(id);
       if (backButton == null) {
         break missingId;
       }

       id = R.id.ib_send;
       AppCompatImageButton sendButton = rootView.findViewById(id);
       if (sendButton == null) {
         break missingId;
       }

       id = R.id.number_about_textView;
       TextView numberText = rootView.findViewById(id);
       if (numberText == null) {
         break missingId;
       }

       // Execution reaches this line only after all six lookups succeed. The two EditTexts and the
       // two image buttons share types, so the argument order matters even though a swap would
       // compile.
       return new ActivityFeedbackBinding((RelativeLayout) rootView, actionTitle, contentEditText,
           emailEditText, backButton, sendButton, numberText);
     }
     // id still holds the failed lookup's ID. For example, if ib_send is missing, the message ends
     // in id/ib_send.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
