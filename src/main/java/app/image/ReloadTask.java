/*
 * Runnable that clears Glide's memory cache, then reloads the listener's url into its view through
 * loadUrlWithListener.
 */
package app.image;

import com.dravevo.proxy.glide.GlideApp;

public class ReloadTask implements Runnable
{
    public final ImageLoadListener listener;
    
    public ReloadTask(final ImageLoadListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        GlideApp.get(this.listener.context).clearMemory();
        listener.imageLoader.loadUrlWithListener(listener.imageView, listener.url);
    }
}
