/*
 * Callback for a tap on a negative button; it is given the tapped view.
 */
package app.main.core.common.listener;

import android.view.View;

public interface OnNegativeClickListener {
    void onClick(View view);
}
