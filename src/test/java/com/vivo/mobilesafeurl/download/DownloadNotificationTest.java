/*
 * These tests check the download notifications, which DownloadServiceController routes through
 * DownloadNotifier while no service is bound and through ApkDownloadService once it is bound. The
 * progress, install-ready, completed and cancel calls are checked by reading the shadow
 * NotificationManager and by inflating each notification's custom RemoteViews through text(). In
 * the calls shown, a first argument of 0 gives the custom layout and 1 gives a plain notification
 * with title and text extras. The last boolean of notifyProgress selects the running or paused
 * texts. The pause and open tests fire the notifications' PendingIntents and record the pauses
 * through a DownloadListener added to AppContext.
 */
package com.vivo.mobilesafeurl.download;

import android.app.Notification;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.um.configure.R;
import com.um.configure.download.service.ApkDownloadService;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import c.h.a.e.download.AppContext;
import c.h.a.e.download.DownloadNotifier;
import c.h.a.e.download.DownloadServiceController;
import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.service.listener.DownloadListener;
import sdk.apk.core.util.SizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download notifications, through the bound service and, without it, through DownloadNotifier. */
public class DownloadNotificationTest extends DownloadTest {

    @Test
    public void progressThenInstallReadyWithoutTheServiceAndThroughIt() throws Exception {
        // 2048 zero bytes, shown later as "2.00KB" on the install-ready subtitle.
        File apk = file("game.apk", new ByteArrayInputStream(new byte[2048]));
        // This first round runs without the service, so the install-ready task must land in
        // DownloadNotifier.tasks.
        showProgressThenInstallReady(7, URL, apk, DownloadNotifier.tasks);

        // Clearing earlier starts ensures that the next started service checked below is the one
        // that bindService caused.
        shadowOf(app).clearStartedServices();
        ApkDownloadService service = bindService();
        assertEquals(ApkDownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppContext.getInstance().listeners.contains(service.listener));
        // The same flow again, now through the bound service, with its own id and URL so that
        // nothing from the first round can match.
        showProgressThenInstallReady(8, URL + "?2", apk, ApkDownloadService.downloadTasks);
    }

    /**
     * A progress notification (an update leaves its view no larger), then the install-ready one in its place (a task
     * of the notifier that posts it), then none once the task is completed; a finished one, then none once its
     * notification is cancelled. Meanwhile a second download: its progress goes once completed though it is no task,
     * and its install-ready notification leaves the first one's path.
     */
    private void showProgressThenInstallReady(int id, String url, File apk, Map<String, ?> tasks) {
        DownloadServiceController controller = DownloadServiceController.getInstance();
        // 1572864 bytes is 1.5 × 1048576 and 3145728 is 3 × 1048576, which give the
        // "1.50MB/3.00MB" subtitle.
        controller.notifyProgress(0, id, 40, "Game", 1572864, 3145728, url, true);
        Notification progress = notifications().getNotification(id);
        assertEquals("Game", text(progress, R.id.tt_notice_prg_title));
        assertEquals("1.50MB/3.00MB", text(progress, R.id.tt_notice_prg_subtitle));
        assertEquals("正在下载", text(progress, R.id.tt_notice_prg_status));
        assertEquals("暂停", text(progress, R.id.tt_notice_prg_pause));
        // The parcelled size of the RemoteViews measures how much the view carries. A repeat of
        // the same update must not make it larger.
        int size = size(progress.bigContentView);
        controller.notifyProgress(0, id, 40, "Game", 1572864, 3145728, url, true);
        assertEquals(size, size(notifications().getNotification(id).bigContentView));

        controller.showTaskNotification(0, id, url, "Game", apk.getPath());
        // The progress notification had no tag, so it is gone. The install-ready one is posted
        // under the URL as its tag with the same id.
        assertNull(notifications().getNotification(id));
        Notification ready = notifications().getNotification(url, id);
        assertEquals("Game", text(ready, R.id.tt_notice_prg_title));
        assertEquals("2.00KB   下载完成，点击安装。", text(ready, R.id.tt_notice_prg_subtitle));
        assertTrue(tasks.containsKey(url));

        String secondUrl = url + "#2";
        // The second download's id comes from SizeFormatter.idOf, and its first argument of 1
        // gives the plain style.
        controller.notifyProgress(1, SizeFormatter.getInstance().idOf(secondUrl), 40, "Game", 1572864, 3145728, secondUrl, true);
        controller.notifyCompleted(secondUrl);
        // notifyCompleted removed the second progress notification although the second download
        // was never a task; only the first install-ready one is left.
        assertEquals(1, notifications().size());
        controller.showTaskNotification(0, id + 10, secondUrl, "Game", apk.getPath() + "2");
        // Posting the second install-ready notification must not change the path in the first
        // one's PendingIntent.
        assertEquals(apk.getPath(), shadowOf(ready.contentIntent).getSavedIntent().getStringExtra(NotificationConstants.EXTRA_PATH));
        // Completing the second URL removes its own install-ready notification, so the count check
        // that follows sees only the first.
        controller.notifyCompleted(secondUrl);

        controller.notifyCompleted(url);
        // Completing the task removes the install-ready notification posted under its URL tag.
        assertEquals(0, notifications().size());

        controller.showTaskNotification(1, id, url, "Game", apk.getPath());
        Notification finished = notifications().getNotification(url, id);
        // With a first argument of 1 the finished notification is plain: its text is an extra, not
        // a custom view.
        assertEquals("下载完成点击安装", finished.extras.getString(Notification.EXTRA_TEXT));
        Intent installer = shadowOf(finished.contentIntent).getSavedIntent();
        // The installer gets a content URI from the app's FileProvider authority, the package name
        // plus ".ttProvider".
        assertEquals(app.getPackageName() + ".ttProvider", installer.getData().getAuthority());
        // cancelNotification takes only the id, yet it removes the notification posted under the
        // URL tag.
        controller.cancelNotification(id);
        assertEquals(0, notifications().size());
    }

    private static int size(RemoteViews views) {
        // Writing the views to a Parcel and taking dataSize gives a byte count that grows with
        // every action the RemoteViews holds.
        Parcel parcel = Parcel.obtain();
        views.writeToParcel(parcel, 0);
        return parcel.dataSize();
    }

    @Test
    public void sizeAndProgressTexts() {
        SizeFormatter sizes = SizeFormatter.getInstance();
        // Below 1024 the size stays in bytes; from 1024 it switches unit and shows two decimals.
        assertEquals("1023B", sizes.formatSize(1023));
        assertEquals("1.00KB", sizes.formatSize(1024));
        assertEquals("1.50MB", sizes.formatSize(1572864));
        // 3L << 30 is 3 × 1073741824 bytes, which gives "3.00GB".
        assertEquals("3.00GB", sizes.formatSize(3L << 30));

        DownloadServiceController controller = DownloadServiceController.getInstance();
        controller.notifyProgress(0, 7, 40, "Game", 1572864, 3145728, URL, true);
        // the same id again rewrites the texts of the notification it keeps; an unknown total shows the percent
        controller.notifyProgress(0, 7, 42, "Game", 1572864, 0, URL, false);
        Notification paused = notifications().getNotification(7);
        assertEquals("已下载42%", text(paused, R.id.tt_notice_prg_subtitle));
        assertEquals("暂停", text(paused, R.id.tt_notice_prg_status));
        assertEquals("继续", text(paused, R.id.tt_notice_prg_pause));

        controller.notifyProgress(1, 9, 50, "一二三四五六七八九", 1572864, 3145728, URL, true);
        Notification plain = notifications().getNotification(9);
        // Nine characters of name are cut to eight, and "..." is added after the title's prefix.
        assertEquals("正在下载：一二三四五六七八...", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("已完成：1.50MB,总大小：3.00MB", plain.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void progressNotificationPausesItsOwnTaskAndOpensTheApp() throws Exception {
        // DownloadNotifier's intents (no service bound) reach ApkDownLoadReceiver's pause and open-app branches
        final List<String> paused = new ArrayList<>();
        // Registered straight on AppContext, so the listener receives the pauses that
        // DownloadNotifier's intents bring.
        AppContext.getInstance().addListener(new PauseListener(paused));
        Notification progress = pauseFirstOfTwo(7, paused);

        // Sending the content intent of the progress notification starts StartActivity.
        progress.contentIntent.send();
        idle();
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // and the service's, whose binding leaves only its own listener
        bindService();
        AppContext.getInstance().addListener(new PauseListener(paused));
        pauseFirstOfTwo(9, paused);
    }

    /** Two downloads at once (ids id and id + 1): the first one's pause button pauses the first one only. */
    private Notification pauseFirstOfTwo(int id, List<String> paused) {
        paused.clear();
        DownloadServiceController.getInstance().notifyProgress(0, id, 40, "Game", 1572864, 3145728, URL, true);
        // The second download has its own id and URL, so a pause that reaches it shows up as URL +
        // "?2" in the list.
        DownloadServiceController.getInstance().notifyProgress(0, id + 1, 40, "Game", 1572864, 3145728, URL + "?2", true);
        Notification progress = notifications().getNotification(id);
        // apply inflates the custom view, and its click handler fires the PendingIntent behind the
        // pause button.
        View view = progress.bigContentView.apply(app, new FrameLayout(app));
        view.findViewById(R.id.tt_notice_prg_pause).performClick();
        // The pause arrives as a broadcast on the main looper, so the looper must be idled before
        // the list is read.
        idle();
        assertTrue(paused.contains(URL));
        assertFalse(paused.contains(URL + "?2"));
        return progress;
    }

    /**
     * The listener records only onPause URLs; the other events are ignored.
     */
    private static class PauseListener implements DownloadListener {
        final List<String> paused;

        PauseListener(List<String> paused) {
            this.paused = paused;
        }

        public void onStart(int taskId, String url, String fileName) {
        }

        public void onProgress(int taskId, String url, int progress, int total) {
        }

        public void onUpdate(int taskId, String url, int progress, int total) {
        }

        public void onFinished(File file, String url) {
        }

        public void onPause(String url) {
            paused.add(url);
        }

        public void onCancel(String url) {
        }
    }
}
