package app.callback;

/**
 * Connect and disconnect both funnel into onUpdate. Every other hook defaults to doing nothing.
 */
public abstract class ConnectStateAdapter {
    public void onConnected() {
        onUpdate();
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
