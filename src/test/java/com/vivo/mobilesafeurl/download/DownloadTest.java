/*
 * This is the shared base of the download tests. It provides the Robolectric application, the
 * notification shadow, a text reader for RemoteViews, a helper that writes files into the files
 * dir, and a bindService helper that wires a built ApkDownloadService to the controller's bind
 * call. resetModule runs before each test and clears every static the module keeps, so no
 * notifier, controller, cache or FileProvider path from an earlier test's application is reused.
 * Subclasses call bindService when a test needs the service path and idle() after anything that
 * posts to the main looper.
 */
package com.vivo.mobilesafeurl.download;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.um.configure.download.service.ApkDownloadService;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.config.ActivityTracker;
import c.h.a.e.download.AppContext;
import c.h.a.e.download.DownloadNotifier;
import c.h.a.e.download.DownloadServiceController;
import data.cache.SqlCacheManager;

import static org.robolectric.Shadows.shadowOf;

/** Base of the download module's tests: the app on Robolectric (the module asks no server). */
@RunWith(RobolectricTestRunner.class)
public abstract class DownloadTest {

    /**
     * Nothing fetches this URL; the tests use it only as a key and a tag.
     */
    protected static final String URL = "http://localhost:8765/game.apk";

    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * The module's singletons and maps outlive the application, which this JVM makes anew for each test (a
     * process makes it once), so they are started anew: the controller binds again, the notifier takes the new
     * application's NotificationManager, the caches open its databases, FileProvider reads its files dir, no
     * activity of an earlier test is the current one.
     */
    @Before
    public void resetModule() throws Exception {
        DownloadServiceController.instance = null;
        DownloadNotifier.instance = null;
        // The maps are static and outlive the singletons, so they are cleared on their own as
        // well.
        DownloadNotifier.tasks.clear();
        DownloadNotifier.notifications.clear();
        // Fresh maps are assigned instead of cleared ones, so a test never shares a map object
        // with the one before it.
        ApkDownloadService.downloadTasks = new HashMap<>();
        ApkDownloadService.notifications = new HashMap<>();
        SqlCacheManager.instance = null;
        AppContext.instance = null;
        ActivityTracker.getInstance().currentActivity = null;
        // FileProvider keeps its path strategies per authority in the private static map sCache.
        // Left filled, it would point at the files dir of an earlier application.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /**
     * Binds the service as LibApplication.onCreate does; Robolectric hands the connection the binder of a service
     * it has built (its onCreate registers the install receiver).
     */
    protected ApkDownloadService bindService() {
        // setupService creates the service and runs its onCreate, which registers the install
        // receiver.
        ApkDownloadService service = Robolectric.setupService(ApkDownloadService.class);
        Intent intent = new Intent(app, ApkDownloadService.class);
        // This tells the shadow which binder to hand the controller's ServiceConnection when the
        // controller binds this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ApkDownloadService.class), service.onBind(intent));
        DownloadServiceController.getInstance().bindService(app);
        // The connection callback is posted to the main looper, so the looper must be idled before
        // the binding is in effect.
        idle();
        return service;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The text of a view of the notification's custom layout. */
    protected String text(Notification notification, int id) {
        FrameLayout parent = new FrameLayout(app);
        // Each call inflates the RemoteViews afresh into a throwaway parent, so it reads the texts
        // of the latest notification.
        return ((TextView) notification.bigContentView.apply(app, parent).findViewById(id)).getText().toString();
    }

    protected File file(String name, InputStream in) throws Exception {
        File file = new File(app.getFilesDir(), name);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // Stops when read returns -1 at the end of the stream; the loop writes only the n bytes
        // actually read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        return file;
    }
}
