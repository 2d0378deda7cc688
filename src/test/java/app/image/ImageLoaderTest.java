/*
 * Runs ImageLoader against a real HTTP server on the loopback address and checks the pixels Glide
 * puts into ImageViews. The server and the PNG are made once per class, and Glide is torn down
 * after every test, so no request, cache or failure carries over. Results are delivered on the
 * main looper, so await idles that looper and sleeps in turns until the view shows what is
 * expected. Native graphics mode gives bitmaps real pixels, which the colour and transparency
 * checks depend on.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.TestBackend;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** ImageLoader's loads through Glide reach the ImageView, with placeholders, transforms and the one retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private static HttpServer server;
    private static byte[] png;
    /**
     * Counts requests for any path other than /ok.png; atomic because the server's thread writes
     * it while the test thread reads it.
     */
    private static final AtomicInteger missingHits = new AtomicInteger();

    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageLoader loader = ImageLoader.getInstance();

    /** An image host on this machine: /ok.png is a red 40x20 PNG, anything else is 404 and counted. */
    @BeforeClass
    public static void startImageHost() throws Exception {
        TestBackend.start();
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        png = out.toByteArray();
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().equals("/ok.png");
            if (!ok) {
                missingHits.incrementAndGet();
            }
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? png.length : -1);
            if (ok) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopImageHost() {
        server.stop(0);
    }

    @After
    public void tearDownGlide() {
        // Glide is a singleton, so tearing it down gives each test fresh caches and no leftover
        // requests.
        Glide.tearDown();
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private ImageView newView() {
        ImageView view = new ImageView(context);
        // A 100x100 size gives Glide a target to scale to.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s, before the final assert fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean showsBitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void urlBytesDrawableAndResourceReachTheView() throws Exception {
        ImageView fromUrl = newView();
        ImageView fromBytes = newView();
        ImageView fromDrawable = newView();
        ImageView fromResource = newView();
        loader.loadUrlDefault(context, url("/ok.png"), fromUrl);
        loader.loadBytes(context, png, fromBytes);
        loader.loadDrawableDefault(context, new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888)), fromDrawable, R.color.button_negative);
        // The resource is only checked for having some drawable.
        loader.loadResource(context, R.drawable.ic_close, fromResource);
        await(() -> showsBitmap(fromUrl) && showsBitmap(fromBytes) && fromDrawable.getDrawable() instanceof BitmapDrawable
                && fromResource.getDrawable() != null);
        // Reading (50, 25) needs a bitmap of at least 51x26, so the 40x20 image has been scaled up
        // for the 100x100 view.
        assertEquals(Color.RED, bitmapOf(fromUrl).getPixel(50, 25));
        assertEquals(Color.RED, bitmapOf(fromBytes).getPixel(50, 25));
        assertEquals(Color.BLUE, bitmapOf(fromDrawable).getPixel(0, 0));
    }

    @Test
    public void placeholderWhileLoadingThenErrorImage() throws Exception {
        ImageView view = newView();
        loader.loadUrlWithPlaceholders(context, url("/gone.png"), view, R.color.colorPrimary, R.color.button_stop);
        // The placeholder is set at once, before any idling.
        assertEquals(context.getColor(R.color.colorPrimary), ((ColorDrawable) view.getDrawable()).getColor());
        int stop = context.getColor(R.color.button_stop);
        // After the 404 and its retry, the error colour takes its place.
        await(() -> view.getDrawable() instanceof ColorDrawable && ((ColorDrawable) view.getDrawable()).getColor() == stop);
    }

    @Test
    public void circleAndRoundedTransformsClearTheCorners() throws Exception {
        ImageView circle = newView();
        ImageView rounded = newView();
        loader.loadUrlCircle(context, url("/ok.png"), circle, R.color.button_negative);
        loader.loadBytesRounded(context, png, rounded, 6);
        await(() -> showsBitmap(circle) && showsBitmap(rounded));
        Bitmap c = bitmapOf(circle);
        // The circle crop makes the bitmap square, transparent at the corner and red in the
        // middle.
        assertEquals(c.getWidth(), c.getHeight());
        assertEquals(0, Color.alpha(c.getPixel(0, 0)));
        assertEquals(Color.RED, c.getPixel(c.getWidth() / 2, c.getHeight() / 2));
        Bitmap r = bitmapOf(rounded);
        assertEquals(0, Color.alpha(r.getPixel(0, 0)));
        // Radius 6 clears the corner pixel but leaves the middle of the top edge red.
        assertEquals(Color.RED, r.getPixel(r.getWidth() / 2, 0));
    }

    @Test
    public void eachFailedUrlIsRetriedOnce() throws Exception {
        missingHits.set(0);
        // two failing urls loaded together, as in a list
        loader.loadUrlWithListener(newView(), url("/missing.png"));
        loader.loadUrlWithListener(newView(), url("/lost.png"));
        // Two urls, each retried once, make four requests.
        await(() -> missingHits.get() >= 4);
        // About 200 ms more, so that a third attempt would have time to appear before the exact
        // count is checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(4, missingHits.get());
    }
}
