/*
 * Callback for a tap on a positive button; it is given the tapped view.
 */
package app.main.core.common.listener;

import android.view.View;

public interface OnPositiveClickListener {
    void onClick(View view);
}
