package app.callback;

/**
 * A show that fails (no ad could be shown) funnels into onClosed (a dismissed ad), so a
 * follow-up placed there runs once either way. Every other hook defaults to doing nothing.
 */
public abstract class ConnectStateAdapter {
    public void onShown() {

    }

    public void onShowFailed() {
        onClosed();
    }

    public void onStart() {

    }

    public void onLoaded() {

    }

    public void onLoadFailed() {

    }

    public void onClicked() {

    }

    public void onClosed() {

    }
}
