package app.callback;

/**
 * Disconnect (an ad that could not be shown) funnels into onUpdate (a dismissed ad), so a
 * follow-up placed there runs once either way. Every other hook defaults to doing nothing.
 */
public abstract class ConnectStateAdapter {
    public void onConnected() {

    }

    public void onDisconnected() {
        onUpdate();
    }

    public void onStart() {

    }

    public void onSuccess() {

    }

    public void onError() {

    }

    public void onStop() {

    }

    public void onUpdate() {

    }
}
