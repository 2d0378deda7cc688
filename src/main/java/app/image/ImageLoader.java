package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;

import d.e.a.p.k.h_2;
import d.e.a.p.m.d.n;

/**
 * Singleton wrapper around GlideApp request chains. Every method starts from the application
 * context, so loads follow the app's lifecycle rather than that of the calling screen.
 */
public class ImageLoader {
    /**
     * Url most recently handed to a retry by ImageLoadListener. A later failure of the same url is
     * not retried. The value only changes when a different url fails, so a url that has been
     * retried once gets no second retry until another url fails in between.
     */
    public String currentUrl = "";
    /**
     * Created with no explicit Looper, so it binds to the thread that first calls getInstance().
     * That thread must have a Looper, normally the main thread. Retries posted by
     * ImageLoadListener run on that thread.
     */
    final Handler handler = new Handler();

    public interface LoadCallback {
        void onComplete();
    }

    public void loadBytesRounded(Context context, byte[] imageBytes, ImageView imageView, int radius) {
        GlideApp.with(context.getApplicationContext())
                .e(imageBytes)
                .r(h_2.a)
                .J0(new RoundedTransform(radius))
                .k1(imageView);
    }

    public void loadUrlDefault(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .r(h_2.e)
                .k1(imageView);
    }

    public void loadUrlRgb565(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_RGB_565).p())
                .q(imageUrl)
                .i()
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .r(h_2.e)
                .k1(imageView);
    }

    public void loadDrawableCircle(Context context, Drawable drawable, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .g(drawable)
                .a(d.e.a.t.h_2.S0(new n()))
                .r(h_2.e)
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .k1(imageView);
    }

    public void loadUrlCircle(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .a(d.e.a.t.h_2.S0(new n()))
                .r(h_2.e)
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .k1(imageView);
    }

    /**
     * The only loader that retries. It attaches an ImageLoadListener carrying the view and url, so
     * a failure can repeat this same call.
     */
    public void loadUrlWithListener(ImageView imageView, final String url) {
        // The listener and ReloadTask keep only the application context, never the view's own
        // context.
        final Context context = imageView.getContext().getApplicationContext();
        GlideApp.with(context)
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_RGB_565).p())
                .q(url)
                .B()
                .r(h_2.b)
                .G0(true)
                .m1(new ImageLoadListener(this, url, context, imageView))
                .k1(imageView);
    }

    public void loadUrlWithError(ImageView imageView, String imageUrl, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_RGB_565).p())
                .q(imageUrl)
                .B()
                .x(defaultImageResource)
                .r(h_2.b)
                .k1(imageView);
    }

    public void loadResource(Context context, int imageResource, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .l(imageResource)
                .k1(imageView);
    }

    public void loadDrawableDefault(Context context, Drawable drawable, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .g(drawable)
                .w0(defaultImageResource)
                .k1(imageView);
    }

    public void loadUrlCached(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .i()
                .r(h_2.a)
                .k1(imageView);
    }

    public void loadUrlCachedDefault(Context context, String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .i()
                .r(h_2.a)
                .k1(imageView);
    }

    public void loadBytes(Context context, byte[] imageBytes, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .e(imageBytes)
                .k1(imageView);
    }

    public void loadBytesDefault(Context context, byte[] imageBytes, ImageView imageView, int defaultImageResource) {
        GlideApp.with(context.getApplicationContext())
                .e(imageBytes)
                .w0(defaultImageResource)
                .k1(imageView);
    }

    public void loadUrlSkipCache(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .G0(true)
                .k1(imageView);
    }

    public void loadUrlStatic(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .r(h_2.a)
                .k1(imageView);
    }


    public void loadUrlFade(String imageUrl, ImageView imageView, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_RGB_565).p())
                .x()
                .q(imageUrl)
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .r(h_2.e)
                .k1(imageView);
    }

    /**
     * width and height are passed through unchecked, so the caller must supply the intended
     * positive size.
     */
    public void loadUrlSized(String imageUrl, ImageView imageView, int width, int height, int defaultImageResource) {
        GlideApp.with(imageView.getContext().getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_RGB_565).p())
                .x()
                .B()
                .q(imageUrl)
                .w0(defaultImageResource)
                .x(defaultImageResource)
                .r(h_2.e)
                .v0(width, height)
                .k1(imageView);
    }

    /**
     * Unlike the other placeholder methods, this one takes separate resources for the loading
     * image and the failure image.
     */
    public void loadUrlWithPlaceholders(Context context, String imageUrl, ImageView imageView, int defaultImageResource, int defaultErrorImageResource) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .w0(defaultImageResource)
                .x(defaultErrorImageResource)
                .k1(imageView);
    }

    public void loadUrlSizedPlaceholders(Context context, String imageUrl, int width, int height, ImageView imageView, int defaultImageResource, int defaultErrorImageResource) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .v0(width, height)
                .w0(defaultImageResource)
                .x(defaultErrorImageResource)
                .k1(imageView);
    }

    public void loadUrlPriority(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .y0(Priority.NORMAL)
                .k1(imageView);
    }

    public void loadUrlSize(Context context, String imageUrl, int width, int height, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .v0(width, height)
                .k1(imageView);
    }

    public void loadUrlThumbnail(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .q(imageUrl)
                .C1(0.1f)
                .k1(imageView);
    }

    public void loadUrlRounded(Context context, String imageUrl, ImageView imageView, int radius) {
        // ARGB_8888 keeps the alpha channel at 4 bytes per pixel, unlike the RGB_565 loaders
        // above.
        GlideApp.with(context.getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_ARGB_8888).p())
                .q(imageUrl)
                .r(h_2.b)
                .J0(new RoundedTransform(radius))
                .k1(imageView);
    }

    public void loadUrlRoundedDefault(Context context, String imageUrl, ImageView imageView, int radius, int defaultImageResoure) {
        GlideApp.with(context.getApplicationContext())
                .s(new d.e.a.t.h_2().C(DecodeFormat.PREFER_ARGB_8888).p())
                .q(imageUrl)
                .w0(defaultImageResoure)
                .x(defaultImageResoure)
                .r(h_2.e)
                .J0(new RoundedTransform(radius))
                .k1(imageView);
    }

    /**
     * No radius is taken here, so RoundedTransform's no-argument constructor decides it.
     */
    public void loadBytesRoundedDefault(Context context, byte[] imageBytes, ImageView imageView) {
        GlideApp.with(context.getApplicationContext())
                .e(imageBytes)
                .r(h_2.e)
                .J0(new RoundedTransform())
                .k1(imageView);
    }

    /**
     * Returns the one shared instance. It is built on first use, and the Handler is bound to the
     * caller's thread at that moment.
     */
    public static ImageLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initializes this holder class once, on first access and thread-safely, so only one
     * ImageLoader ever exists.
     */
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

    /**
     * Private so that SingletonHolder is the only source of instances.
     */
    private ImageLoader() {
    }
}
