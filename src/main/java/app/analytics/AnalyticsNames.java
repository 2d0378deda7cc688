/*
 * Holds custom analytics event names as string constants. The nested classes extend Firebase
 * Analytics' Event and Param holders, so the library's own names and these custom ones are reached
 * through one class.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsNames {
    public static class EventNames extends FirebaseAnalytics.Event {
        public static final String PING = "ud_ping";
        public static final String SUMMARY = "ud_summary";
        public static final String HOME_HTTPS_TEST = "ud_home_https_test";
        public static final String SOCKET_TEST = "ud_socket_test";
        public static final String CONNECTED_PING = "ud_connected_ping";
        public static final String CONNECTED_HTTPS_TEST = "ud_connected_https_test";
        public static final String BG_LAUNCH_HOME = "ud_bg_launch_home";
        public static final String CONNECTED_1M_USAGE = "ud_connected_1m_usage";
    }

    /**
     * Adds no names of its own, so it offers only the inherited Firebase parameter names.
     */
    public static class ParamNames extends FirebaseAnalytics.Param {

    }
}
