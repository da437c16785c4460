/*
 * These tests check ApkDownLoadReceiver through the bound service. They post an install-ready
 * notification, tap it with tapInstallReady, then send PACKAGE_ADDED broadcasts with packageAdded.
 * A real apk built from the build's resources stands for a download. A SQLApkInfo saved beforehand
 * decides whether the installed app is opened. The tests check the installer intent, the download
 * record kept in SqlCacheManager, the removal of notifications and the started activities.
 */
package com.vivo.mobilesafeurl.download;

import android.content.Intent;
import android.net.Uri;

import com.um.configure.model.SQLApkInfo;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;

import c.h.a.e.download.DownloadServiceController;
import data.cache.SqlCacheManager;
import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.util.ConfigManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApkDownLoadReceiver, registered by the bound ApkDownloadService and targeted by its notifications. */
public class InstallReceiverTest extends DownloadTest {

    /** The resource apk of this build stands for a downloaded apk (its package is the app's own). */
    private File apk() throws Exception {
        // resources.ap_ is the build's packaged resources, a valid apk whose package is the app's
        // own.
        return file("game.apk", getClass().getResourceAsStream("/resources.ap_"));
    }

    private SQLApkInfo apkInfo(String open) {
        SQLApkInfo info = new SQLApkInfo();
        info.package_name = app.getPackageName();
        // install_finish_open is "1" or "0", and the tests show that it decides whether the app is
        // opened after install.
        info.install_finish_open = open;
        return info;
    }

    /**
     * Posts the install-ready notification of file through the service and taps it; returns the activity it starts
     * (Robolectric also hands an explicit broadcast to the service's receiver, so it may start twice).
     */
    private Intent tapInstallReady(File file) throws Exception {
        DownloadServiceController.getInstance().showTaskNotification(0, 7, URL, "Game", file.getPath());
        // The notification was posted under URL as its tag, so it must be looked up with that tag.
        notifications().getNotification(URL, 7).contentIntent.send();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Clearing the queue drops the possible second start, so later checks see only starts that
        // happen after this call.
        shadowOf(app).clearNextStartedActivities();
        return next;
    }

    private void packageAdded(String packageName) {
        // The package: URI has the same form as the system's own PACKAGE_ADDED broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
        idle();
    }

    @Test
    public void installedPackageIsRecordedAndOpened() throws Exception {
        bindService();
        SqlCacheManager.getInstance().saveApkInfo(apkInfo("1"));
        Intent installer = tapInstallReady(apk());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(app.getPackageName() + ".ttProvider", installer.getData().getAuthority());
        // Tapping the notification stores the apk's package under PACKAGE_KEY. This is the package
        // that a later PACKAGE_ADDED is matched against.
        assertEquals(app.getPackageName(), ConfigManager.getInstance().get(NotificationConstants.PACKAGE_KEY));

        packageAdded(app.getPackageName());
        assertTrue(SqlCacheManager.getInstance().hasDownloadRecord(app.getPackageName()));
        // The matching install removes the install-ready notification.
        assertEquals(0, notifications().size());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packageAddedActsOnlyOnTheApkSentToTheInstallerAndOpensOnlyWhenAsked() throws Exception {
        bindService();
        SqlCacheManager.getInstance().saveApkInfo(apkInfo("0"));
        tapInstallReady(apk());

        packageAdded("com.example.other");
        assertFalse(SqlCacheManager.getInstance().hasDownloadRecord("com.example.other"));
        // A package other than the stored one is ignored, so no record is made and the
        // notification stays.
        assertEquals(1, notifications().size());

        packageAdded(app.getPackageName());
        assertTrue(SqlCacheManager.getInstance().hasDownloadRecord(app.getPackageName()));
        // With install_finish_open "0", the record is still made but no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tapOnAFileThatIsNoApkCompletesItsTask() throws Exception {
        bindService();
        // 2048 zero bytes are not an apk, so no installer starts, yet the task is completed and
        // its notification removed.
        assertNull(tapInstallReady(file("game.apk", new ByteArrayInputStream(new byte[2048]))));
        assertEquals(0, notifications().size());
    }
}
