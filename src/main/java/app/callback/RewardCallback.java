package app.callback;

/**
 * Rewarded-ad events. AdManager reports them under the onReward* names, which hand on to the
 * shorter hooks a screen overrides; a failed show releases like a dismissal. Every hook defaults
 * to doing nothing.
 */
public abstract class RewardCallback {
    public void onRewardLoaded() {
        onLoaded();
    }

    public void onRewardUnavailable() {
        onLoadFailed();
    }

    public void onRewardShowing() {

    }

    public void onRewardShowed() {
        onShown();
    }

    public void onRewardEarned() {
        onRewarded();
    }

    public void onRewardClosed() {
        onClosed();
    }

    public void onRewardFailedToShow() {
        onDismissed();
    }

    public void onLoaded() {

    }

    public void onLoadFailed() {

    }

    public void onShown() {

    }

    public void onDismissed() {

    }

    public void onRewarded() {

    }

    public void onClosed() {

    }
}
