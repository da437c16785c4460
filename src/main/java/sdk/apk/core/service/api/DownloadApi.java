/*
 * Every notification is addressed by an int id and every task by its url. An update replaces an
 * earlier notification only when the caller passes the same id again.
 */
package sdk.apk.core.service.api;

/**
 * The notification work of the download module. ApkDownloadService does it in the service, and
 * DownloadServiceController routes each call to the service's binder or to DownloadNotifier.
 */
public interface DownloadApi {

    void notifyProgress(int type, int notificationId, int progress, String title, int length, int total, String url, boolean isDownloading);

    void showTaskNotification(int type, int notificationId, String url, String title, String path);

    void notifyCompleted(String url);

    void cancelNotification(int notificationId);

    void destroy();

    void pauseTasks();

    void syncTasks();
}
