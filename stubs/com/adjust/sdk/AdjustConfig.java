/*
 * Stand-in for com.adjust.sdk.AdjustConfig (Adjust SDK, not served by the registry here): the
 * settings Adjust.onCreate logs, and the attribution listener it answers.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private boolean sendInBackground;
    private LogLevel logLevel;
    OnAttributionChangedListener onAttributionChangedListener;

    /**
     * The context and allowSuppressLogLevel are ignored and nothing is checked, whereas the real
     * constructor validates the app token and environment.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    @Override
    public String toString() {
        return "appToken=" + appToken + " environment=" + environment + " sendInBackground=" + sendInBackground + " logLevel=" + logLevel;
    }
}
