/*
 * Runs as a bound service that DownloadBinder hands to clients as a DownloadApi. It turns download
 * events into status-bar notifications and reacts to package events through an ApkDownLoadReceiver
 * registered for its lifetime. syncTasks attaches the listener to AppContext, so a finished
 * download goes straight to installation, and onDestroy detaches it. Two static maps are shared by
 * every call: downloadTasks (url to task) tracks the install or finished notifications, which are
 * posted with the url as tag. notifications (id to Notification) caches the untagged progress
 * notifications so later updates reuse them. Cancelling a download therefore has to clear both the
 * tagged and the untagged entry.
 */
package com.um.configure.download.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.util.SizeFormatter;
import sdk.apk.core.service.listener.DownloadListener;
import sdk.apk.core.service.api.DownloadApi;
import sdk.apk.core.service.state.ForegroundChecker;
import app.config.ActivityTracker;
import c.h.a.e.download.AppContext;
import sdk.apk.core.service.task.DownloadTask;
import sdk.apk.core.service.binder.DownloadBinder;
import data.cache.AppUtils;

import com.um.configure.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApkDownloadService extends Service implements DownloadApi {

    /**
     * Holds one entry per posted install or finished notification, keyed by url, with the task
     * storing the same url and the notification id. onDestroy sets it to null and getTasks creates
     * it again.
     */
    public static HashMap<String, DownloadTask> downloadTasks = new HashMap<>();
    /**
     * Caches the progress notification built for each id, so updates change one Notification
     * object instead of building a new one.
     */
    public static Map<Integer, Notification> notifications = new HashMap<>();
    /**
     * Created lazily in onBind and dropped in onUnbind, so each new binding after an unbind gets a
     * fresh binder.
     */
    public DownloadBinder binder;
    public NotificationManager notificationManager;

    public ApkDownLoadReceiver receiver;

    /**
     * Only onFinished acts: every completed file is handed to AppUtils for installation right
     * away. The other callbacks are empty.
     */
    public DownloadListener listener = new DownloadListener() {

        @Override
        public void onStart(int taskId, String url, String fileName) {
        }

        @Override
        public void onProgress(int taskId, String url, int progress, int total) {

        }

        @Override
        public void onUpdate(int taskId, String url, int progress, int total) {

        }

        @Override
        public void onFinished(File file, String url) {

            AppUtils.getInstance().installApk(getApplicationContext(), file);
        }

        @Override
        public void onPause(String url) {

        }

        @Override
        public void onCancel(String url) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Repeated binds while bound return the same binder.
        if (binder == null) binder = new DownloadBinder(this);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data Uri, so without this scheme the filter would
        // match none of the three actions.
        intentFilter.addDataScheme("package");
        receiver = new ApkDownLoadReceiver();
        // The receiver only sees package events while the service exists. It is unregistered and
        // set to null in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the start intent itself is
        // not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every notification and empties downloadTasks before the maps are set to null.
        // Later calls survive the null maps only through getTasks,
        // buildOrUpdateProgressNotification or their own null checks.
        pauseTasks();
        AppContext.getInstance().removeListener(listener);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (downloadTasks != null) {
            downloadTasks.clear();
        }
        if (notifications != null) notifications.clear();

        notifications = null;
        downloadTasks = null;
        notificationManager = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the binder makes the next onBind build a new one around this service.
        binder = null;
        return super.onUnbind(intent);
    }


    /**
     * Synchronized lazy lookup of the system NotificationManager. It is fetched again after
     * onDestroy clears the field.
     */
    public final synchronized NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public void destroy() {


    }

    @Override
    public void pauseTasks() {
        // Cancels every notification this app has posted and forgets all tracked tasks. It does
        // not touch AppContext or the cached progress notifications, so a later progress update
        // reuses its cached object.
        getNotificationManager().cancelAll();
        if (downloadTasks != null) downloadTasks.clear();
    }

    @Override
    public void syncTasks() {
        // Resets AppContext, then attaches listener, so downloads finished after this call are
        // installed.
        AppContext.getInstance().reset();
        AppContext.getInstance().addListener(listener);
    }

    @Override
    public void notifyProgress(int type, int notificationId, int progress, String title, int currentSize, int totalSize, String url, boolean isDownloading) {

        // Type 0 uses the cached custom layout with a pause button; any other type builds a fresh
        // standard progress notification. Both are posted without a tag, so they are separate from
        // the tagged install notification for the same id.
        if (type == 0) {
            getNotificationManager().notify(notificationId, buildOrUpdateProgressNotification(notificationId, progress, title, currentSize, totalSize, url, isDownloading));
        } else {
            getNotificationManager().notify(notificationId, buildProgressNotification(progress, title, currentSize, totalSize));
        }
    }

    @Override
    public void showTaskNotification(int type, int notificationId, String url, String title, String path) {
        // An empty or null path posts nothing and leaves the progress notification in place.
        if (TextUtils.isEmpty(path)) return;
        // Replaces the untagged progress notification for this id: it is cancelled and its cached
        // copy dropped. The install or finished notification is then posted under the url tag.
        // Whether the cache removal succeeds or throws (for example when onDestroy has set the map
        // to null), the same registration and posting follow. A Throwable that is not an Exception
        // is rethrown after posting.
        getNotificationManager().cancel(notificationId);
        try {
            notifications.remove(notificationId);
        } catch (Exception e) {

            if (isTaskActive(url)) return;
            DownloadTask task = new DownloadTask();
            task.setUrl(url);
            task.setId(notificationId);
            getTasks().put(url, task);

            if (type == 0) {
                getNotificationManager().notify(url, notificationId, buildInstallNotification(title, path, url));
            } else {
                getNotificationManager().notify(url, notificationId, buildFinishedNotification(title, path));
            }
        } catch (Throwable throwable) {
            if (isTaskActive(url)) return;
            DownloadTask task = new DownloadTask();
            task.setUrl(url);
            task.setId(notificationId);
            getTasks().put(url, task);

            if (type == 0) {
                getNotificationManager().notify(url, notificationId, buildInstallNotification(title, path, url));
            } else {
                getNotificationManager().notify(url, notificationId, buildFinishedNotification(title, path));
            }
            throw throwable;
        }
        // A url already tracked means its notification is up, so the call ends without posting a
        // duplicate.
        if (isTaskActive(url)) return;
        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setId(notificationId);
        getTasks().put(url, task);
        if (type != 0) {
            getNotificationManager().notify(url, notificationId, buildFinishedNotification(title, path));
        } else {
            getNotificationManager().notify(url, notificationId, buildInstallNotification(title, path, url));
        }
    }

    @Override
    public void notifyCompleted(String url) {
        // Tracked urls are cancelled with the id stored in their task. Untracked ones get an id
        // from SizeFormatter.idOf, and cancelTask still clears both the tagged and the untagged
        // entry for it.
        if (downloadTasks != null && downloadTasks.containsKey(url)) {
            try {
                DownloadTask task = downloadTasks.get(url);
                // showTaskNotification stores the key as the task's url, so this check passes for
                // every task it created.
                if (task != null && task.getUrl().equals(url)) {
                    cancelTask(task.getId(), url);
                }
            } catch (Exception e) {

            }
        } else {
            int notificationId = SizeFormatter.getInstance().idOf(url);
            cancelTask(notificationId, url);
        }
    }

    /**
     * Builds the notification shown once a file is downloaded. Tapping it sends ACTION_INSTALL to
     * ApkDownLoadReceiver, which installs the file or, if it cannot, clears this notification. The
     * size text comes from file.length(), which is 0 for a file that does not exist.
     */
    public final Notification buildInstallNotification(String title, String filePath, String url) {
        Context context = getApplicationContext();

        // Channels only exist from Android O on. Creating one with an existing id again leaves
        // that channel in place, so calling this on every build is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NotificationConstants.CHANNEL_ID, AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        File file = new File(filePath);
        String sizeText = SizeFormatter.getInstance().formatSize(file.length());
        Intent intent = new Intent(context, ApkDownLoadReceiver.class);
        intent.setAction(NotificationConstants.ACTION_INSTALL);
        intent.putExtra(NotificationConstants.EXTRA_PATH, filePath);
        // ApkDownLoadReceiver completes the task of this url when the file cannot be installed.
        intent.putExtra(NotificationConstants.EXTRA_URL, url);
        // A request code of its own per file, so each install notification keeps its own path and url.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, filePath.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews resultView = new RemoteViews(context.getPackageName(), R.layout.core_download_progress_bar_notice_layout);

        resultView.setTextViewText(R.id.tt_notice_prg_title, title);
        resultView.setTextViewTextSize(R.id.tt_notice_prg_subtitle, TypedValue.COMPLEX_UNIT_DIP, 13);
        resultView.setTextViewText(R.id.tt_notice_prg_subtitle, String.format("%s   下载完成，点击安装。", sizeText));
        resultView.setTextViewText(R.id.tt_notice_prg_status, "");

        // The bar is full but invisible and the pause button is removed, so the shared progress
        // layout reads as a finished state.
        resultView.setProgressBar(R.id.tt_notice_prg_pb, 100, 100, false);
        resultView.setViewVisibility(R.id.tt_notice_prg_pb, View.INVISIBLE);
        resultView.setViewVisibility(R.id.tt_notice_prg_pause, View.GONE);
        resultView.setImageViewResource(R.id.tt_notice_prg_icon, android.R.drawable.stat_sys_download_done);
        // Ongoing means the user cannot swipe it away; only cancelTask, cancelNotification or
        // pauseTasks remove it.
        builder
                .setContentIntent(pendingIntent)
                .setContent(resultView)
                .setCustomBigContentView(resultView)
                .setTicker(AppUtils.getInstance().getAppName())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setChannelId(NotificationConstants.CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(8)
                .setWhen(System.currentTimeMillis());
        // The same tap intent doubles as a full-screen intent only while ForegroundChecker reports
        // the app in front; otherwise it is cleared.
        if (ForegroundChecker.getInstance().isForeground()) {
            builder.setFullScreenIntent(pendingIntent, false);
        } else {
            builder.setFullScreenIntent(null, false);
        }
        return builder.build();
    }

    @Override
    public void cancelNotification(int notificationId) {
        // Cancels the untagged progress notification and its cached copy, then the first task
        // whose id matches, together with its tagged notification.
        getNotificationManager().cancel(notificationId);
        if (notifications != null && notifications.size() > 0) {
            notifications.remove(notificationId);
        }
        if (downloadTasks != null && downloadTasks.size() > 0) {
            try {
                Iterator<Map.Entry<String, DownloadTask>> iterator = downloadTasks.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DownloadTask> entry = iterator.next();
                    if (entry.getValue() != null && entry.getValue().getId() == notificationId) {
                        // with the task's install notification, posted under tag url
                        getNotificationManager().cancel(entry.getKey(), notificationId);
                        // Removing through the map while iterating is only acceptable because the
                        // loop breaks at once; advancing the iterator after the removal would
                        // throw ConcurrentModificationException.
                        downloadTasks.remove(entry.getKey());
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears everything held for one download: both notification entries, the task for url and the
     * cached progress notification.
     */
    public void cancelTask(int notificationId, String url) {
        getNotificationManager().cancel(notificationId);
        // The install notification is posted under tag url.
        getNotificationManager().cancel(url, notificationId);
        removeTask(url);
        if (notifications != null && notifications.size() > 0) {
            notifications.remove(notificationId);
        }
    }

    public void removeTask(String url) {
        if (downloadTasks != null && downloadTasks.size() > 0) {
            try {
                // A RuntimeException from the removal is ignored, so the remaining steps of
                // cancelTask still run.
                downloadTasks.remove(url);
            } catch (RuntimeException e) {
            }
        }
    }

    /**
     * True only when url has a task whose stored url equals it. A null or empty map, or any
     * exception during the lookup, yields false.
     */
    public final boolean isTaskActive(String url) {
        if (downloadTasks != null && downloadTasks.size() > 0) {
            try {
                DownloadTask task = downloadTasks.get(url);
                if (task != null && task.getUrl().equals(url)) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Recreates the map when onDestroy has set it to null, so tasks can be registered again
     * without a new service instance.
     */
    public final HashMap<String, DownloadTask> getTasks() {
        if (downloadTasks == null) {
            downloadTasks = new HashMap<>();
        }
        return downloadTasks;
    }

    /**
     * Builds the standard progress notification posted by notifyProgress for types other than 0.
     * Tapping it brings back the tracked activity, or launches the app when none is alive. The
     * title is shortened by SizeFormatter to 8 before formatting.
     */
    public final Notification buildProgressNotification(int progress, String title, int currentSize, int totalSize) {
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NotificationConstants.CHANNEL_ID, AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());

        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        PendingIntent pendingIntent;
        if (activity != null && !activity.isFinishing()) {
            Intent resumeIntent = new Intent(Intent.ACTION_MAIN);
            resumeIntent.setClass(activity, activity.getClass());
            resumeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resumeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(context, 0, resumeIntent, 0);
        } else {
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
        }
        String subtitle = "";
        // With a known total, the subtitle shows done and total sizes. With totalSize 0 or below,
        // it falls back to the percent: progress 42 gives "已下载42%".
        if (totalSize > 0) {
            subtitle = SizeFormatter.getInstance().formatProgress(currentSize, totalSize, "已完成：%s,总大小：%s");
        } else {
            subtitle = "已下载" + progress + "%";
        }
        builder
                .setContentIntent(pendingIntent)      //设置点击通知栏执行的操作
                .setTicker(AppUtils.getInstance().getAppName()) //通知显示时，停留在状态栏上的标题
                .setContentText(subtitle) //设置副标题
                .setContentTitle(String.format("正在下载：%s", SizeFormatter.getInstance().shorten(title, 8))) //设置主标题
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setChannelId(NotificationConstants.CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(8);
        builder.setProgress(100, progress, false);
        builder.setWhen(System.currentTimeMillis());
        if (ForegroundChecker.getInstance().isForeground()) {
            builder.setFullScreenIntent(pendingIntent, false);
        } else {
            builder.setFullScreenIntent(null, false);
        }
        return builder.build();
    }

    /**
     * Builds the finished notification for types other than 0. Tapping it opens the system package
     * installer on filePath directly, not through the receiver. An empty path leaves the
     * notification without a tap action.
     */
    public final Notification buildFinishedNotification(String title, String filePath) {
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NotificationConstants.CHANNEL_ID, AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        PendingIntent pendingIntent = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android N on, a file: Uri cannot be handed to another app, so a content Uri
            // from the FileProvider with authority package name plus ".ttProvider" is used, with
            // read permission granted. Older versions use the plain file Uri and a MIME type from
            // AppUtils.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".ttProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), AppUtils.getInstance().getMimeType(file));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        builder
                .setContentIntent(pendingIntent)      //设置点击通知栏执行的操作
                .setTicker(AppUtils.getInstance().getAppName()) //通知显示时，停留在状态栏上的标题
                .setContentText("下载完成点击安装") //设置副标题
                .setContentTitle(String.format("下载完成：%s", SizeFormatter.getInstance().shorten(title, 8))) //设置主标题
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setChannelId(NotificationConstants.CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(8);
        // The bar is fixed at 100 of 100 to show completion.
        builder.setProgress(100, 100, false);
        builder.setWhen(System.currentTimeMillis());
        if (ForegroundChecker.getInstance().isForeground()) {
            builder.setFullScreenIntent(pendingIntent, false);
        } else {
            builder.setFullScreenIntent(null, false);
        }
        return builder.build();
    }

    /**
     * Returns the cached notification for this id, building it on the first call. Each call then
     * refreshes its text, progress, pause label and icon. The title, timestamp and open-app tap
     * intent come from that first build, while the pause intent is set again on every call.
     */
    public final Notification buildOrUpdateProgressNotification(int notificationId, int progress, String title, int currentSize, int totalSize, String url, boolean isDownloading) {
        if (notifications == null) notifications = new HashMap<>();
        Notification result = notifications.get(notificationId);
        Context context = getApplicationContext();
        // A RemoteViews keeps every call made on it, so each update fills a new one and no kept view grows.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.core_download_progress_bar_notice_layout);
        Intent pauseIntent = new Intent(context, ApkDownLoadReceiver.class);
        pauseIntent.setAction(NotificationConstants.ACTION_PAUSE);
        pauseIntent.putExtra(NotificationConstants.EXTRA_TASK_URL, url);
        // A request code of its own per task, so each pause button keeps the url of its own download.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, notificationId, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tt_notice_prg_pause, pausePendingIntent);
        if (result == null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NotificationConstants.CHANNEL_ID, AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableVibration(false);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent intent = new Intent(context, ApkDownLoadReceiver.class);
            intent.setAction(NotificationConstants.ACTION_OPEN_APP);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder
                    .setContentIntent(pendingIntent)
                    .setTicker(AppUtils.getInstance().getAppName())
                    .setContent(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setChannelId(NotificationConstants.CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(8)
                    .setProgress(100, progress, false)
                    .setWhen(System.currentTimeMillis());
            if (ForegroundChecker.getInstance().isForeground()) {
                builder.setFullScreenIntent(pendingIntent, false);
            } else {
                builder.setFullScreenIntent(null, false);
            }
            result = builder.build();

            // Caching keeps one Notification per id until cancelTask, cancelNotification or
            // onDestroy drops it.
            notifications.put(notificationId, result);
        }

        String subtitle = "";
        // With a known total, the subtitle is "done/total" in formatted sizes; otherwise it is the
        // percent, as in the standard progress notification.
        if (totalSize > 0) {
            subtitle = SizeFormatter.getInstance().formatProgress(currentSize, totalSize, "%s/%s");
        } else {
            subtitle = "已下载" + progress + "%";
        }
        // The fresh views replace both the collapsed and the expanded layout on the cached object.
        // This refresh only runs when the built notification has an expanded view; otherwise the
        // cached one is returned unchanged.
        if (result.bigContentView != null) {
            result.contentView = result.bigContentView = remoteViews;
            remoteViews.setTextViewText(R.id.tt_notice_prg_title, title);
            remoteViews.setTextViewTextSize(R.id.tt_notice_prg_subtitle, TypedValue.COMPLEX_UNIT_DIP, 10);
            remoteViews.setTextViewTextSize(R.id.tt_notice_prg_status, TypedValue.COMPLEX_UNIT_DIP, 10);
            remoteViews.setTextViewText(R.id.tt_notice_prg_subtitle, subtitle);
            // While downloading, the button reads as pause with a download icon and a visible bar.
            // When paused, it reads as resume, with a warning icon and a hidden bar.
            remoteViews.setTextViewText(R.id.tt_notice_prg_pause, isDownloading ? "暂停" : "继续");
            remoteViews.setTextViewText(R.id.tt_notice_prg_status, isDownloading ? "正在下载" : "暂停");
            remoteViews.setProgressBar(R.id.tt_notice_prg_pb, 100, progress, false);
            int iconid = isDownloading ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_warning;
            remoteViews.setImageViewResource(R.id.tt_notice_prg_icon, iconid);
            remoteViews.setViewVisibility(R.id.tt_notice_prg_pb, isDownloading ? View.VISIBLE : View.INVISIBLE);
        }
        return result;
    }
}
