/*
 * These tests check ImageCacheLoader against a real HTTP server on the loopback address, which
 * serves one small PNG. Each test resets the loader singleton, so its memory cache starts empty.
 * load() sends a URL to the loader and returns the Result, which may already be filled for a cache
 * hit. answered() checks that the answer came later and on the main looper. The download counter
 * on the server tells downloads apart from cache hits.
 */
package com.vivo.mobilesafeurl.common;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import app.config.ImageCacheLoader;
import app.image.ImageLoader;

import static com.vivo.mobilesafeurl.AppTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ImageCacheLoader turns an image URL into a local file (memory, then preferences, then Glide). */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheLoaderTest {

    private HttpServer server;
    /**
     * The server handler increments this only when it sends the PNG, so a 404 never counts.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    private String url;
    private byte[] png;

    /** A loopback server with one 6x4 PNG at /a.png; other paths answer 404. */
    @Before
    public void startImageServer() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        // Port 0 lets the system pick a free port, and the real one is read back when the URL is
        // built. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 sends headers with no body, which is the 404 case.
            exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, found ? png.length : -1);
            if (found) {
                downloads.incrementAndGet();
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        // Nulling the singleton drops the memory cache, so each test starts as a new process
        // would, with only the preferences left behind.
        ImageCacheLoader.instance = null;
    }

    @After
    public void stopImageServer() {
        server.stop(0);
    }

    /** One answer of the loader, and whether it came on the main thread. */
    static class Result implements ImageCacheLoader.LoadCallback {
        /**
         * The local file path from onSuccess; it stays null until the loader answers.
         */
        String path;
        boolean error;
        boolean onMainThread;

        public void onSuccess(String path) {
            this.path = path;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        public void onError() {
            error = true;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private Result load(String url) throws Exception {
        Result result = new Result();
        ImageCacheLoader.getInstance().loadImage(url, result);
        return result;
    }

    private static Result answered(Result result) throws Exception {
        // A null path right after loadImage proves the download answers asynchronously, not inside
        // the call.
        assertNull(result.path); // downloads answer later
        await(() -> result.path != null || result.error);
        // Both callbacks must come on the main looper, whichever thread did the download.
        assertTrue(result.onMainThread);
        return result;
    }

    @Test
    public void downloadedImageIsKeptInAFileAndShownInViews() throws Exception {
        Result result = answered(load(url));
        assertArrayEquals(png, Files.readAllBytes(new File(result.path).toPath()));
        // The main screen's icons: the URL shown in an ImageView through Glide.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Laying the view out to 60x40 gives it a size, because Glide waits for the target's size
        // before it loads.
        view.layout(0, 0, 60, 40);
        ImageLoader.getInstance().display(view, url, true);
        await(() -> view.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void pathIsFoundInMemoryThenInPreferencesWhileTheFileExists() throws Exception {
        String path = answered(load(url)).path;
        // Cache hits answer at once, on the caller's thread.
        assertEquals(path, load(url).path);
        ImageCacheLoader.instance = null; // a new process: only the preferences remain
        assertEquals(path, load(url).path);
        // Both hits were served from cache, so the server was asked only once.
        assertEquals(1, downloads.get());
        // Deleting the file makes the stored preference entry stale. The loader must then fetch
        // the image again, which brings the count to 2.
        assertTrue(new File(path).delete());
        ImageCacheLoader.instance = null;
        assertTrue(new File(answered(load(url)).path).isFile());
        assertEquals(2, downloads.get());

        // The server answers 404 for b.png, so the loader reports onError, also asynchronously and
        // on the main looper.
        assertTrue(answered(load(url.replace("a.png", "b.png"))).error);
        // An empty URL fails at once: error is already true when load returns.
        assertTrue(load("").error);
    }
}
