/*
 * A pure forwarder: each DownloadApi method passes its arguments unchanged to the wrapped object.
 * Threading, errors and results are therefore entirely the wrapped object's. As a plain Binder
 * rather than an AIDL stub, it is used by casting the IBinder a client receives back to
 * DownloadBinder or DownloadApi.
 */
package sdk.apk.core.service.binder;

import android.os.Binder;

import sdk.apk.core.service.api.DownloadApi;

/**
 * Local binder returned by ApkDownloadService.onBind. Each call runs on the service it was built
 * with, so it only works in the service's own process.
 */
public class DownloadBinder extends Binder implements DownloadApi {

    /**
     * Kept for the binder's lifetime, so the wrapped object stays reachable for as long as a
     * client holds the binder.
     */
    public final DownloadApi service;

    public DownloadBinder(DownloadApi service) {
        this.service = service;
    }

    @Override
    public void notifyProgress(int type, int notificationId, int progress, String title, int length, int total, String url, boolean isDownloading) {
        service.notifyProgress(type, notificationId, progress, title, length, total, url, isDownloading);
    }

    @Override
    public void showTaskNotification(int type, int notificationId, String url, String title, String path) {
        service.showTaskNotification(type, notificationId, url, title, path);
    }

    @Override
    public void notifyCompleted(String url) {
        service.notifyCompleted(url);
    }

    @Override
    public void cancelNotification(int notificationId) {
        service.cancelNotification(notificationId);
    }

    @Override
    public void destroy() {
        service.destroy();
    }

    @Override
    public void pauseTasks() {
        service.pauseTasks();
    }

    @Override
    public void syncTasks() {
        service.syncTasks();
    }
}
