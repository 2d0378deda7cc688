/*
 * Glide listener that retries a failed url load once through ReloadTask, posted to the loader's
 * handler.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final Context context;
    public final ImageLoader imageLoader;
    public final ImageView imageView;
    public final String url;

    public ImageLoadListener(final ImageLoader imageLoader, final String url, final Context context, final ImageView imageView) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * Set.add returns true only the first time a url is seen, so each url is retried once for the
     * loader's lifetime. Returning false lets Glide go on to show the error drawable and notify
     * the target.
     */
    @Override
    public boolean onLoadFailed(@Nullable final GlideException ex, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
        // retry a failed url once, unless it has been retried already
        if (this.imageLoader.retriedUrls.add(this.url)) {
            this.imageLoader.handler.post(new ReloadTask(this));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
        return false;
    }
}
