/*
 * Callers subclass it and override only the rewarded-ad events they need; the rest stay empty
 * no-ops.
 */
package app.callback;

/**
 * Rewarded-ad events, as AdManager reports them. Every hook defaults to doing nothing.
 */
public abstract class RewardCallback {
    public void onLoaded() {

    }

    public void onLoadFailed() {

    }

    public void onShowing() {

    }

    public void onShown() {

    }

    public void onRewarded() {

    }

    public void onClosed() {

    }

    public void onShowFailed() {

    }
}
