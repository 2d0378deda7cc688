/*
 * Gathers the program's shared constants in one place: a preferences file name, an encrypt key,
 * nineteen key strings, intent extra names, preference key names, values for launching the home
 * screen, two type flags and a count limit. The nested classes only group these values by topic
 * and hold no state or behaviour of their own.
 */
package app;

public class AppConstants {


    /**
     * Unlike every other member here this field is not final, so any code can reassign it and all
     * later readers see the new name.
     */
    public static String adConfigPrefsName = "ad_config_sp";


    public static final String encryptKey = "YOUR_ENCRYPT_KEY";


    /**
     * Nineteen separate constants rather than an array, so callers pick a key by field name and
     * cannot index past the end.
     */
    public static class ApiKeys {
        public static final String key1 = "YOUR_API_KEY_1";
        public static final String key2 = "YOUR_API_KEY_2";
        public static final String key3 = "YOUR_API_KEY_3";
        public static final String key4 = "YOUR_API_KEY_4";
        public static final String key5 = "YOUR_API_KEY_5";
        public static final String key6 = "YOUR_API_KEY_6";
        public static final String key7 = "YOUR_API_KEY_7";
        public static final String key8 = "YOUR_API_KEY_8";
        public static final String key9 = "YOUR_API_KEY_9";
        public static final String key10 = "YOUR_API_KEY_10";
        public static final String key11 = "YOUR_API_KEY_11";
        public static final String key12 = "YOUR_API_KEY_12";
        public static final String key13 = "YOUR_API_KEY_13";
        public static final String key14 = "YOUR_API_KEY_14";
        public static final String key15 = "YOUR_API_KEY_15";
        public static final String key16 = "YOUR_API_KEY_16";
        public static final String key17 = "YOUR_API_KEY_17";
        public static final String key18 = "YOUR_API_KEY_18";
        public static final String key19 = "YOUR_API_KEY_19";
    }

    /**
     * Each value is the key under which one side puts an extra and the other side reads it, so
     * both must use the same constant.
     */
    public static class IntentExtras {
        public static final String EXTRA_SAVE_INSTALL_DATE = "save_install_date";
        public static final String EXTRA_FROM = "from";
        public static final String EXTRA_STATEMENT = "statement";
        public static final String EXTRA_SUMMARY = "summary";
        public static final String EXTRA_WIFI = "wifi";
        public static final String EXTRA_SPEED = "speed";
        public static final String EXTRA_IS_OLD_USER = "is_old_user";


        public static final String EXTRA_IS_HOT_START = "extra_is_hot_start";

    }

    /**
     * The stored key is the string value, not the field name, so changing a value makes earlier
     * saved entries unreachable under the new key.
     */
    public static class PrefKeys {

        public static final String SPLASH_VIEW_KEY = "view_splash";
        public static final String PREF_REQUEST_PERMISSION = "is_request_permission";
        public static final String PREF_FIRST_AUTO_CONNECT = "is_first_auto_connect";
        public static final String PREF_FIRST_CLOSE_VPN = "is_first_close_vpn";
        public static final String PREF_FINISH_CONNECT_ACTION = "is_finish_connect_action";
        public static final String PREF_FIRST_GET_IP = "is_first_get_ip";
        public static final String PREF_CLICK_NOTIFICATION = "is_click_notification";
        public static final String PREF_CLICK_NOTIFICATION_GO_TO_MAIN = "is_click_notification_go_to_main";
        public static final String PREF_SECOND_AUTO_CONNECT = "is_second_auto_connect";


        public static final String PREF_TEST_AD_SOURCE = "test_ad_source";

    }

    /**
     * Holds an extra key naming the launch source, an action string and an int request code, 3002,
     * that callers can compare to tell this request apart.
     */
    public static class HomeLaunch {
        public static final String EXTRA_LAUNCH_SRC = "home_activity_launch_src";
        public static final String ACTION_LAUNCH_HOME = "com.dravevo.proxy.intent.launch.home.action";
        public static final int REQUEST_CODE_HOME = 3002;
    }

    /**
     * Two distinct int flags, 1 and 2, meant to be compared with ==.
     */
    public static class TypeFlags {
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_SECOND = 2;
    }

    /**
     * One shared upper bound of 100 for any code that reads it.
     */
    public static class Limits {
        public static final int MAX_COUNT = 100;
    }
}
