/*
 * Loads images into ImageViews through Glide, with fixed combinations of cache strategy, decode
 * format, placeholder and transformation, all reached through one shared instance. Every load uses
 * the application context, so requests are not bound to an activity's lifecycle.
 * loadUrlWithListener works with ImageLoadListener and ReloadTask: a failed url is retried once
 * after the memory cache is cleared, and retriedUrls stops any further retries. Methods that call
 * applyDefaultRequestOptions change the defaults of the shared application-level request manager,
 * not just their own load.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dravevo.proxy.glide.GlideApp;

import java.util.HashSet;
import java.util.Set;

public class ImageLoader {
    /**
     * Urls already handed to a retry by ImageLoadListener. A later failure of one of them is not
     * retried, so each url gets one retry even when failures of several urls interleave.
     */
    public final Set<String> retriedUrls = new HashSet<>();
    /**
     * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * must have one; retries are posted there.
     */
    final Handler handler = new Handler();

    public interface LoadCallback {
        void onComplete();
    }

    /**
     * DiskCacheStrategy.ALL caches both the source bytes and the transformed result, so a repeat
     * load at the same radius can come straight from disk.
     */
    public void loadBytesRounded(Context context, byte[] imageBytes, ImageView imageView, int radius) {
        GlideApp.with(context.getApplicationContext())
                .load(imageBytes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedTransform(radius))
                .into(imageView);
    }

    /**
     * AUTOMATIC lets Glide choose what to cache from the source: the original data for remote urls
     * and the decoded result for local ones.
     */
    public void loadUrlDefault(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * The default options set here stay on the application-level request manager. Later loads
     * through it also prefer RGB_565, which uses 2 bytes per pixel instead of 4, until another
     * method applies ARGB_8888.
     */
    public void loadUrlRgb565(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
                .load(imageUrl)
                .centerCrop()
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * Circle-cropped through bitmapTransform; the placeholder shows while loading, and again if
     * the drawable fails.
     */
    public void loadDrawableCircle(Context context, Drawable drawable, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .into(imageView);
    }

    public void loadUrlCircle(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .into(imageView);
    }

    /**
     * Neither the disk cache nor the memory cache is used, so a retry fetches the url afresh; the
     * listener queues at most one such retry per url.
     */
    public void loadUrlWithListener(ImageView imageView, final String url) {
        final Context context = imageView.getContext().getApplicationContext();
        GlideApp.with(context)
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new ImageLoadListener(this, url, context, imageView))
                .into(imageView);
    }

    /**
     * Skips the disk cache but not the memory cache, and shows the given resource on failure.
     */
    public void loadUrlWithError(ImageView imageView, String imageUrl, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
                .load(imageUrl)
                .dontAnimate()
                .error(defaultImageResource)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public void loadResource(Context context, int imageResource, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageResource)
                .into(imageView);
    }

    public void loadDrawableDefault(Context context, Drawable drawable, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(drawable)
                .placeholder(defaultImageResource)
                .into(imageView);
    }

    /**
     * Same cache policy as loadUrlStatic, but center-cropped to fill the view.
     */
    public void loadUrlCached(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadUrlCachedDefault(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadBytes(Context context, byte[] imageBytes, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageBytes)
                .into(imageView);
    }

    public void loadBytesDefault(Context context, byte[] imageBytes, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(imageBytes)
                .placeholder(defaultImageResource)
                .into(imageView);
    }

    /**
     * Bypasses only the memory cache; the disk cache still follows Glide's default strategy.
     */
    public void loadUrlSkipCache(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .skipMemoryCache(true)
                .into(imageView);
    }

    public void loadUrlStatic(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }


    public void loadUrlFade(String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
                .asDrawable()
                .load(imageUrl)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    /**
     * override fixes the decoded size in pixels regardless of the view's measured size.
     */
    public void loadUrlSized(String imageUrl, ImageView imageView, int width, int height, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig())
                .asDrawable()
                .dontAnimate()
                .load(imageUrl)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(width, height)
                .into(imageView);
    }

    /**
     * Takes separate placeholder and error resources, unlike the single default used by most
     * methods here.
     */
    public void loadUrlWithPlaceholders(Context context, String imageUrl, ImageView imageView, int defaultImageResource, int defaultErrorImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .placeholder(defaultImageResource)
                .error(defaultErrorImageResource)
                .into(imageView);
    }

    public void loadUrlSizedPlaceholders(Context context, String imageUrl, int width, int height, ImageView imageView, int defaultImageResource, int defaultErrorImageResource) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .override(width, height)
                .placeholder(defaultImageResource)
                .error(defaultErrorImageResource)
                .into(imageView);
    }

    public void loadUrlPriority(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .priority(Priority.NORMAL)
                .into(imageView);
    }

    public void loadUrlSize(Context context, String imageUrl, int width, int height, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .override(width, height)
                .into(imageView);
    }

    /**
     * A copy at 10% of the target size (thumbnail 0.1f) loads alongside the full image and shows
     * until the full image arrives.
     */
    public void loadUrlThumbnail(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageUrl)
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * Sets ARGB_8888 as the default format of the shared request manager, replacing any earlier
     * RGB_565 default. With no disk cache, each call downloads again unless the memory cache holds
     * the image.
     */
    public void loadUrlRounded(Context context, String imageUrl, ImageView imageView, int radius) {
        GlideApp.with(context.getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedTransform(radius))
                .into(imageView);
    }

    /**
     * Same format change as loadUrlRounded, but cached with AUTOMATIC and given placeholder and
     * error resources.
     */
    public void loadUrlRoundedDefault(Context context, String imageUrl, ImageView imageView, int radius, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .applyDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig())
                .load(imageUrl)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new RoundedTransform(radius))
                .into(imageView);
    }

    /**
     * Uses RoundedTransform's no-argument constructor instead of a radius given by the caller.
     */
    public void loadBytesRoundedDefault(Context context, byte[] imageBytes, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .load(imageBytes)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new RoundedTransform())
                .into(imageView);
    }

    /**
     * The single instance is created once, when the JVM initialises the holder class on the first
     * call.
     */
    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static ImageLoader instance;

        private SingletonHolder() {
        }

        public static ImageLoader getInstance() {
            return SingletonHolder.instance;
        }

        static {
            SingletonHolder.instance = new ImageLoader();
        }
    }

    private ImageLoader() {
    }
}
