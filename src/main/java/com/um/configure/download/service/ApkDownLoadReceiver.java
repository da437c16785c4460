/*
 * Handles package install, replace and removal broadcasts, plus the taps on notifications posted
 * by ApkDownloadService, and routes each by its action string to the download singletons. The
 * install, pause and open-app actions arrive as explicit intents built in that service's
 * notifications, carrying a path, url or task url extra. Everything runs inside one try block, so
 * a null action, a missing data Uri or a failing singleton ends the broadcast silently.
 */
package com.um.configure.download.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sdk.apk.core.constants.NotificationConstants;
import sdk.apk.core.util.ConfigManager;
import app.config.ActivityTracker;
import c.h.a.e.download.AppContext;
import c.h.a.e.download.DownloadServiceController;
import sdk.apk.core.cache.ApkInfoManager;
import data.cache.AppUtils;
import data.cache.SqlCacheManager;

import com.um.configure.model.SQLApkInfo;

import java.io.File;

public class ApkDownLoadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                //安装完成
                String packageName = intent.getData().getSchemeSpecificPart();
                // Only the package stored under PACKAGE_KEY in ConfigManager counts. Its arrival
                // first runs pauseTasks, which cancels every notification and forgets the tracked
                // tasks, and then records the install.
                if (packageName.equals(ConfigManager.getInstance().get(NotificationConstants.PACKAGE_KEY))) {
                    DownloadServiceController.getInstance().pauseTasks();
                    SqlCacheManager.getInstance().recordInstall(packageName);
                    //是否自动打开
                    SQLApkInfo apk = ApkInfoManager.getInstance().getLastApkInfo();
                    // Auto-open happens only when the last stored apk info has install_finish_open
                    // equal to the string "1"; null info or any other value leaves the app closed.
                    if (apk != null && "1".equals(apk.getInstall_finish_open())) {
                        AppUtils.getInstance().openApp(context, packageName);
                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                //卸载完成
            } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // Hands the replaced package's name to notifyCompleted. That method cancels the
                // notification of a task keyed by this name, or else the id SizeFormatter derives
                // from it.
                String packageName = intent.getData().getSchemeSpecificPart();
                DownloadServiceController.getInstance().notifyCompleted(packageName);
            } else if (action.equals(NotificationConstants.ACTION_INSTALL)) {
                //点击通知安装
                String url = intent.getStringExtra(NotificationConstants.EXTRA_URL);
                String pathString = intent.getStringExtra(NotificationConstants.EXTRA_PATH);
                File file = new File(pathString);
                // Installs only when the path is an existing regular file and prepareInstall
                // returns a positive value. A missing file, or a zero or negative result, instead
                // clears the notification and task for url. A null path extra makes new File
                // throw, and the outer catch absorbs that.
                if (file.isFile() && AppContext.getInstance().prepareInstall(context.getApplicationContext(), file) > 0) {
                    AppUtils.getInstance().installApk(context, file);
                } else {
                    DownloadServiceController.getInstance().notifyCompleted(url);
                }
            } else if (NotificationConstants.ACTION_OPEN_APP.equals(action)) {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    // Brings the tracked activity forward with the launcher action and category.
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // activity.
                    Intent resumeIntent = new Intent(Intent.ACTION_MAIN);
                    resumeIntent.setClass(activity, activity.getClass());
                    resumeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    resumeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(resumeIntent);
                } else {
                    // With no live activity, it falls back to the app's own launcher intent.
                    Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(mainIntent);
                }
            } else if (NotificationConstants.ACTION_PAUSE.equals(action)) {
                String url = intent.getStringExtra(NotificationConstants.EXTRA_TASK_URL);
                // The url is the one the tapped pause button was built with.
                AppContext.getInstance().pauseTask(url);
            }
        } catch (Exception e) {

        }
    }
}
