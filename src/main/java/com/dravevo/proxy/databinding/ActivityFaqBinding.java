/*
 * Binds the FAQ screen's layout to typed fields. These are a header, a back button, a list view of
 * the project's BaseRecyclerView type and a progress indicator. Both inflate overloads call bind,
 * which resolves the four children in order and throws with the first missing ID's resource name.
 */
package com.dravevo.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravevo.proxy.R;
import com.dravevo.proxy.view.baserecyclerview.BaseRecyclerView;

 public final class ActivityFaqBinding implements ViewBinding {
   /**
    * This is the layout root, which bind casts to RelativeLayout.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout actionTitle;

   @NonNull
   public final ImageButton backButton;

   /**
    * The list uses the project's own BaseRecyclerView type, so the view inflated under this ID
    * must be that class or a subclass.
    */
   @NonNull
   public final BaseRecyclerView faqRecyclerView;

   @NonNull
   public final ProgressBar loadingProgress;

   private ActivityFaqBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout actionTitle, @NonNull ImageButton backButton,
       @NonNull BaseRecyclerView faqRecyclerView, @NonNull ProgressBar loadingProgress) {
     this.rootView = rootView;
     this.actionTitle = actionTitle;
     this.backButton = backButton;
     this.faqRecyclerView = faqRecyclerView;
     this.loadingProgress = loadingProgress;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
     // This overload inflates with no parent and leaves the root detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is kept false so that inflate returns the layout root. When attachToParent is
     // true, the root is added separately, and parent must be non-null.
     View root = inflater.inflate(R.layout.activity_faq, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityFaqBinding bind(@NonNull View rootView) {
     // Looks up each required view in turn; the first missing one breaks out with its ID.
     int id;
     missingId: {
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

       id = R.id.recyler_fqa_list;
       BaseRecyclerView faqRecyclerView = rootView.findViewById(id);
       if (faqRecyclerView == null) {
         break missingId;
       }

       id = R.id.wl_loading;
       ProgressBar loadingProgress = rootView.findViewById(id);
       if (loadingProgress == null) {
         break missingId;
       }

       // Execution reaches this line only when all four lookups succeed. The cast fails if the
       // root is not a RelativeLayout.
       return new ActivityFaqBinding((RelativeLayout) rootView, actionTitle, backButton,
           faqRecyclerView, loadingProgress);
     }
     // id names the lookup that failed. For example, if wl_loading is absent, the message ends in
     // id/wl_loading.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
