/*
 * Callback that receives the chosen server profile, or null when none remains.
 */
package app.callback;

import com.github.shadowsocks.database.Profile;

public interface ProfileListener {
    void onProfileSelected(Profile profile);
}
