/*
 * Stand-in for androidx.viewbinding:viewbinding (the registry here does not serve it): the one
 * interface that the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type that holds the views of one inflated layout. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
