/*
 * Builds and posts the download notifications: progress while a download runs, then a finished
 * notification that leads to installing the file. notifyProgress and showTaskNotification take a
 * type: 0 selects the custom RemoteViews layout, and any other value selects the standard builder
 * text. Two static maps carry state between calls: notifications caches type-0 progress
 * notifications by notificationId, and tasks records, by taskId, each finished notification
 * already posted. Progress notifications are posted untagged and finished ones under tag taskId,
 * so showTaskNotification, cancelTask and cancelNotification cancel by id, by tag or both, and
 * drop the matching map entries.
 */
package c.h.a.e.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.config.ActivityTracker;
import data.cache.AppUtils;
import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.service.task.DownloadTask;
import sdk.apk.core.service.state.ForegroundChecker;
import sdk.apk.core.util.SizeFormatter;

import com.um.configure.R;
import com.um.configure.download.service.ApkDownLoadReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DownloadNotifier {
    public static volatile DownloadNotifier instance;
    /**
     * Keyed by taskId; each entry marks a finished notification already posted and holds its
     * notificationId, so hasTask can refuse a second post and the cancel methods can find the id.
     */
    public static HashMap<String,DownloadTask> tasks=new HashMap<>();
    public static DownloadNotifier getInstance(){
        if(instance==null){
            synchronized (DownloadNotifier.class){
                if(instance==null){
                    instance=new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    public NotificationManager manager;
    /**
     * Looked up once from the application context and then reused; being synchronized, concurrent
     * first calls do only one lookup.
     */
    public final synchronized NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) AppContext.getInstance().getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


    /**
     * Both branches post untagged under notificationId, so a type-0 and a standard progress
     * notification for the same id replace each other but not the finished notification tagged by
     * taskId.
     */
    public void notifyProgress(int type,int notificationId,int progress,String title,int length,int total,String url,boolean isDownloading){
        if(0==type){
            getNotificationManager().notify(notificationId,buildTaskProgressNotification(notificationId,progress,title,length,total,url,isDownloading));
        }else {
            getNotificationManager().notify(notificationId,buildProgressNotification(progress,title,length,total));
        }
    }

    /**
     * Swaps the progress notification for a finished one. A null or empty path returns before
     * anything changes, so the progress notification stays on screen.
     */
    public void showTaskNotification(int type,int notificationId,String taskId,String title,String path){
        if(TextUtils.isEmpty(path)){
            return;
        }
        // The finished notification goes under tag taskId, which Android treats as a different
        // notification, so without this cancel both would show at once.
        getNotificationManager().cancel(notificationId);
        try {
            // With the cached entry gone, a later type-0 progress call for this id builds a new
            // notification instead of reusing the old one.
            notifications.remove(notificationId);
        }catch (Exception e){
        }finally {
            // This runs in finally, so it happens even if the removal throws. A task already
            // recorded returns here after its progress notification was cancelled, so a repeated
            // call posts no second finished notification.
            if(hasTask(taskId)){
                return;
            }
            DownloadTask task=new DownloadTask();
            task.setTaskId(taskId);
            task.setNotificationId(notificationId);
            // Recorded before posting, so the task counts as shown even if notify throws.
            getTasks().put(taskId,task);
            // Type 0 posts the custom layout whose tap broadcasts an install action; any other
            // type posts the standard notification whose tap opens the file directly.
            if(0==type){
                getNotificationManager().notify(taskId,notificationId,buildCompleteNotification(title,path,taskId));
            }else {
                getNotificationManager().notify(taskId,notificationId,buildInstallNotification(title,path));
            }
        }
    }


    /**
     * True only when the map holds a task under this key whose own taskId equals it. A stored task
     * with a null taskId throws NullPointerException, which is caught and yields false.
     */
    public final boolean hasTask(String taskId){
        if(tasks!=null&&tasks.size()>0){
            try {
                DownloadTask task=tasks.get(taskId);
                if(task!=null&&task.getTaskId().equals(taskId)){
                    return true;
                }
            }catch (Exception e){

            }
        }
        return false;
    }
    /**
     * When tasks lacks taskId, the id comes from SizeFormatter for taskId.
     */
    public void showCompleted(String taskId){
        // A recorded task is cancelled under its stored notificationId; if the stored task's own
        // id differs from the key, nothing is cancelled and the entry stays.
        if(tasks!=null&&tasks.containsKey(taskId)){
            try {
                DownloadTask task=tasks.get(taskId);
                if(task!=null&&task.getTaskId().equals(taskId)){
                        cancelTask(task.getNotificationId(),taskId);
                }
            }catch (Exception e){

            }

        }else{
            cancelTask(SizeFormatter.getInstance().getNotificationId(taskId),taskId);
        }
    }

    /**
     * 切勿 乱用 会清除所有通知
     */
    public void cancelAll() {
        // This cancels every notification the app has posted, not only downloads. The
        // notifications cache is left as is, so a later type-0 progress call for a cached id
        // reposts that same notification.
        getNotificationManager().cancelAll();
        if (tasks != null) {
            tasks.clear();
        }
    }
    /**
     * Recreates the map if tasks was set to null; the other methods read tasks directly and skip
     * their work when it is null or empty.
     */
    public final HashMap<String,DownloadTask> getTasks(){
        if(tasks==null){
            tasks=new HashMap<>();
        }
        return tasks;
    }

    /**
     * Filled by buildTaskProgressNotification and cleared per id by showTaskNotification,
     * cancelTask and cancelNotification.
     */
    public static Map<Integer, Notification> notifications = new HashMap<>();
    /**
     * The Notification is built once per notificationId and cached. Later calls only give it a new
     * bigContentView, so the full-screen intent and builder progress come from the first call.
     */
    public final Notification buildTaskProgressNotification(int notificationId,int progress,String title,int length,int total,String url,boolean isDownloading){

        // Recreated if set to null, so the get below never runs on a null map.
        if(notifications==null){
            notifications=new HashMap<>();
        }
        // Null on the first call for this id, or after its entry was removed, which sends control
        // into the build branch.
        Notification notification=notifications.get(notificationId);
        final Context context = AppContext.getInstance().getContext();
        // A RemoteViews keeps every call made on it, so each update fills a new one and no kept
        // view grows.
        RemoteViews contentView=new RemoteViews(context.getPackageName(),
                R.layout.core_download_progress_bar_notice_layout);
        // Tapping the pause button broadcasts ACTION_PAUSE to ApkDownLoadReceiver with this
        // download's url.
        Intent pauseIntent=new Intent(context, ApkDownLoadReceiver.class);
        pauseIntent.setAction(NotificationConstants.ACTION_PAUSE);
        pauseIntent.putExtra(NotificationConstants.EXTRA_URL,url);
        // Each pause button has its own request code, so it keeps the url of its own download.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context,notificationId,
                pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Set before the cache check, so the fresh view swapped into a cached notification below
        // carries its own pause button.
        contentView.setOnClickPendingIntent(R.id.tt_notice_prg_pause,pausePendingIntent);
        if(null==notification){
            // Notification channels exist only from Android O (API 26); on older versions the
            // builder's channel id has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel =
                        new NotificationChannel(NotificationConstants.CHANNEL_ID,
                                AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                getNotificationManager().createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent openAppIntent=new Intent(context, ApkDownLoadReceiver.class);
            openAppIntent.setAction(NotificationConstants.ACTION_OPEN_APP);
            // PendingIntents match on action, component and request code, not extras. Every
            // progress notification's tap therefore shares this one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,1,
                    openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // setOnlyAlertOnce keeps the repeated notify calls for the same id from alerting
            // again; setOngoing keeps the user from swiping it away.
            builder.setContentIntent(pendingIntent)
                    .setTicker(AppUtils.getInstance().getAppName())
                    .setContent(contentView)
                    .setCustomBigContentView(contentView)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setOngoing(true)//设置为真通知无法被移除
                    .setOnlyAlertOnce(true)
                    .setChannelId(NotificationConstants.CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(8)
                    .setProgress(100, progress, false)
                    .setWhen(System.currentTimeMillis())
            ;
            // Foreground state is read only at this first build, so a cached notification keeps
            // the full-screen choice made then.
            if(ForegroundChecker.getInstance().isForeground()){
                builder.setFullScreenIntent(pendingIntent,false);
            }else {
                builder.setFullScreenIntent(null,false);
            }
            notification= builder.build();
            // Cached so later calls reuse this notification and only swap its views.
            notifications.put(notificationId,notification);
        }

        // With a known total, SizeFormatter formats length and total through the %s/%s pattern;
        // with total 0 or below, the text falls back to the percentage, e.g. progress 42 gives
        // 已下载42%.
        String subtitle;
        if(total>0){
            subtitle = SizeFormatter.getInstance().formatProgress(length,total,"%s/%s");
        }else{
            subtitle="已下载"+progress+"%";
        }
        // When bigContentView is set, both the normal and big views are replaced by the fresh
        // contentView and filled below; otherwise the cached notification is returned without the
        // new text or progress.
        if (notification.bigContentView != null) {
            notification.contentView=notification.bigContentView=contentView;
            contentView.setTextViewText(R.id.tt_notice_prg_title,title);


            contentView.setTextViewTextSize(R.id.tt_notice_prg_subtitle, TypedValue.COMPLEX_UNIT_DIP, 10);
            contentView.setTextViewTextSize(R.id.tt_notice_prg_status, TypedValue.COMPLEX_UNIT_DIP, 10);
            contentView.setTextViewText(R.id.tt_notice_prg_subtitle,subtitle);
            // isDownloading chooses the labels: the button offers pause while downloading and
            // continue while paused, and the status text follows.
            contentView.setTextViewText(R.id.tt_notice_prg_pause,isDownloading?"暂停":"继续");
            contentView.setTextViewText(R.id.tt_notice_prg_status,isDownloading?"正在下载":"暂停");
            contentView.setProgressBar(R.id.tt_notice_prg_pb, 100, progress, false);

            contentView.setImageViewResource(R.id.tt_notice_prg_icon,
                    isDownloading? android.R.drawable.stat_sys_download
                    : android.R.drawable.stat_sys_warning);

            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
            // a download pauses.
            contentView.setViewVisibility(R.id.tt_notice_prg_pb,isDownloading?View.VISIBLE:View.INVISIBLE);
        }
        return notification;
    }

    /**
     * Builds a new standard notification on every call with no cache, so each non-0 progress
     * update posts a complete notification.
     */
    public final Notification buildProgressNotification(int progress,String title,int length,int total) {
        final Context context = AppContext.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(NotificationConstants.CHANNEL_ID,
                            AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            getNotificationManager().createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        PendingIntent pendingIntent;
        // The tap returns to the tracked current activity when there is one that is not finishing;
        // otherwise it starts the app's launch activity.
        Activity activity=ActivityTracker.getInstance().getCurrentActivity();
        if(activity!=null&&!activity.isFinishing()){
            Intent intentResume=new Intent(Intent.ACTION_MAIN);
            intentResume.setClass(activity,activity.getClass());
            intentResume.addCategory(Intent.CATEGORY_LAUNCHER);
            intentResume.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // With flags 0, an existing PendingIntent matching this intent is returned unchanged;
            // the activity class distinguishes one target from another.
            pendingIntent = PendingIntent.getActivity(context, 0, intentResume, 0);
        }else {
            Intent intentResume = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intentResume.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(context, 0, intentResume, 0);
        }


        String contentText;

        // With total above 0 the text shows done and total sizes through the pattern; otherwise
        // the percentage, e.g. progress 7 gives 已下载7%.
        if(total>0){
            contentText = SizeFormatter.getInstance().formatProgress(length,total,"已完成：%s,总大小：%s");
        }else{
            contentText="已下载"+progress+"%";
        }
        // The title is shortened through SizeFormatter.truncate with limit 8 before it is placed
        // in the heading.
        String contentTitle=String.format("正在下载：%s",SizeFormatter.getInstance().truncate(title,8));
        builder.setContentIntent(pendingIntent)
                .setTicker(AppUtils.getInstance().getAppName())
                .setContentText(contentText)
                .setContentTitle(contentTitle)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)//设置为真通知无法被移除
                .setOnlyAlertOnce(true)
                .setChannelId(NotificationConstants.CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(8);
        builder.setProgress(100, progress, false);
        builder.setWhen(System.currentTimeMillis());
        // Foreground state is read on each build, so every update decides afresh whether the tap
        // intent is also used as full-screen intent.
        if(ForegroundChecker.getInstance().isForeground()){
            builder.setFullScreenIntent(pendingIntent,false);
        }else {
            builder.setFullScreenIntent(null,false);
        }
        return builder.build();
    }

    /**
     * Standard finished notification for non-0 types; its tap starts ACTION_VIEW on the file
     * directly, with no broadcast step in between.
     */
    public final Notification buildInstallNotification(String title,String path) {
        final Context context = AppContext.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(NotificationConstants.CHANNEL_ID,
                            AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            getNotificationManager().createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        PendingIntent pendingIntent=null;
        // With an empty path there is no tap intent, but the notification is still built and
        // shown.
        if (!TextUtils.isEmpty(path)) {
            File file=new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".ttProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri,
                        "application/vnd.android.package-archive");
            } else {
                // Before N a plain file uri is used with the MIME type from AppUtils, and the
                // NEW_TASK flag is set only on this branch.
                intent.setDataAndType(Uri.fromFile(file),
                        AppUtils.getInstance().getMimeType(file));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // All install intents share request code 0, but intents with different file uris
            // differ in data, so each file still gets its own PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        String contentTitle=String.format("下载完成：%s",SizeFormatter.getInstance().truncate(title,8));
        String contentText="下载完成点击安装";

        builder.setContentIntent(pendingIntent)
            .setTicker(AppUtils.getInstance().getAppName())
            .setContentText(contentText)
            .setContentTitle(contentTitle)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setOngoing(true)//设置为真通知无法被移除
            .setOnlyAlertOnce(true)
            .setChannelId(NotificationConstants.CHANNEL_ID)
            .setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(8);
        // Progress is fixed at 100 of 100, so the bar shows full.
        builder.setProgress(100, 100, false);
        builder.setWhen(System.currentTimeMillis());
        if(ForegroundChecker.getInstance().isForeground()){
            builder.setFullScreenIntent(pendingIntent,false);
        }else {
            builder.setFullScreenIntent(null,false);
        }
        return builder.build();
    }

    /**
     * Type-0 finished notification: the progress layout reused to show the file size, with a tap
     * that broadcasts ACTION_INSTALL to ApkDownLoadReceiver.
     */
    public final Notification buildCompleteNotification(String title,String path,String taskId){
        final Context context = AppContext.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(NotificationConstants.CHANNEL_ID,
                            AppUtils.getInstance().getAppName(), NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            getNotificationManager().createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // path must not be null, since new File(null) throws; showTaskNotification checks for
        // emptiness first. A missing file has length 0, so the size text shows zero.
        File file=new File(path);
        String sizeText= SizeFormatter.getInstance().formatSize(file.length());
        Intent intent=new Intent(context, ApkDownLoadReceiver.class);
        intent.setAction(NotificationConstants.ACTION_INSTALL);
        intent.putExtra(NotificationConstants.EXTRA_FILE_PATH,path);
        // ApkDownLoadReceiver completes the task when the file cannot be installed.
        intent.putExtra(NotificationConstants.EXTRA_URL,taskId);
        // Each file has its own request code, so each install notification keeps its own path and url.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,path.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A new RemoteViews is built per call, so values set on a progress view never carry over
        // into this one.
        RemoteViews contentView=new RemoteViews(context.getPackageName(),
                R.layout.core_download_progress_bar_notice_layout);
        contentView.setTextViewText(R.id.tt_notice_prg_title,title);
        contentView.setTextViewTextSize(R.id.tt_notice_prg_subtitle, TypedValue.COMPLEX_UNIT_DIP, 13);
        contentView.setTextViewText(R.id.tt_notice_prg_subtitle,String.format("%s   下载完成，点击安装。",sizeText));
        contentView.setTextViewText(R.id.tt_notice_prg_status,"");
        contentView.setProgressBar(R.id.tt_notice_prg_pb, 100, 100, false);
        // The bar is hidden but keeps its space, while the pause button is removed along with its
        // space.
        contentView.setViewVisibility(R.id.tt_notice_prg_pb, View.INVISIBLE);
        contentView.setViewVisibility(R.id.tt_notice_prg_pause,View.GONE);
        contentView.setImageViewResource(R.id.tt_notice_prg_icon, android.R.drawable.stat_sys_download_done);
        builder.setContentIntent(pendingIntent)
                .setContent(contentView)
                .setCustomBigContentView(contentView)
                .setTicker(AppUtils.getInstance().getAppName())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setOngoing(true)//设置为真通知无法被移除
                .setOnlyAlertOnce(true)
                .setChannelId(NotificationConstants.CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(8)
                .setWhen(System.currentTimeMillis());
        if(ForegroundChecker.getInstance().isForeground()){
            builder.setFullScreenIntent(pendingIntent,false);
        }else {
            builder.setFullScreenIntent(null,false);
        }
        return builder.build();
    }
    /**
     * Removing the cached entry makes the next progress call for this id build a new notification.
     * The finished notification is posted under tag taskId, so it is cancelled under that tag too.
     */
    public void cancelTask(int notificationId,String taskId){
        // Cancelling a notification that is not showing does nothing, so both calls are made
        // without checking which one is up.
        getNotificationManager().cancel(notificationId);
        getNotificationManager().cancel(taskId,notificationId);
        removeTask(taskId);
        if(notifications!=null&&notifications.size()>0){
            notifications.remove(notificationId);
        }
    }


    /**
     * Cancels the untagged progress notification for this id, drops its cache entry, then looks
     * through tasks for the first entry holding this notificationId.
     */
    public void cancelNotification(int notificationId){
        getNotificationManager().cancel(notificationId);
        if(notifications!=null&&notifications.size()>0){
            notifications.remove(notificationId);
        }
        if(tasks!=null&&tasks.size()>0){
            try {
                Iterator<Map.Entry<String, DownloadTask>> it=tasks.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<String, DownloadTask> item=it.next();
                    if(item.getValue()==null){
                        continue;
                    }
                    if(item.getValue().getNotificationId()==notificationId){
                        // Returning right after the remove means the iterator is never advanced
                        // after the map changes, which would otherwise throw
                        // ConcurrentModificationException. Only the first task with this id is
                        // removed, with its finished notification, posted under tag taskId.
                        getNotificationManager().cancel(item.getKey(),notificationId);
                        tasks.remove(item.getKey());
                        return;
                    }
                }
            }catch (Exception e){}
        }
    }
    /**
     * Does nothing when the map is null or empty; a key that is not present leaves the map
     * unchanged.
     */
    public void removeTask(String taskId){
        if(tasks!=null&&tasks.size()>0){
            try {
                tasks.remove(taskId);
            }catch (RuntimeException e){}
        }
    }
}
