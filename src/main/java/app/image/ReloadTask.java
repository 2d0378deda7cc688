package app.image;

public class ReloadTask implements Runnable
{
    public final ImageLoadListener listener;
    
    public ReloadTask(final ImageLoadListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Runs on the ImageLoader handler's thread. loadUrlWithListener attaches a fresh listener
        // to the repeated request.
        GlideApp.get(this.listener.context).c();
        final ImageLoadListener listener = this.listener;
        listener.imageLoader.loadUrlWithListener(listener.imageView, listener.url);
    }
}
