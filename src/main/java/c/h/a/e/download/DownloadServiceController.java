/*
 * Routes download notification calls to the DownloadBinder of a bound ApkDownloadService when that
 * binder is alive, and otherwise to DownloadNotifier in this process. bindService starts and binds
 * the service once; onServiceConnected stores the binder and forwards syncTasks. Each call checks
 * pingBinder when it runs, so calls made before the connection or after the service dies fall back
 * locally. destroy and syncTasks act only through the binder and do nothing without one.
 */
package c.h.a.e.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import sdk.apk.core.service.api.DownloadApi;
import sdk.apk.core.service.binder.DownloadBinder;

import com.um.configure.download.service.ApkDownloadService;

public class DownloadServiceController implements DownloadApi {
    public static volatile DownloadServiceController instance;

    public static DownloadServiceController getInstance() {
        if (instance == null) {
            synchronized (DownloadServiceController.class) {
                if (instance == null) {
                    instance = new DownloadServiceController();
                }
            }
        }
        return instance;
    }

    public DownloadBinder binder;
    public DownloadServiceConnection connection;
    public class DownloadServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a DownloadBinder is kept; any other IBinder is ignored, and calls keep going to
            // DownloadNotifier.
            if(service instanceof DownloadBinder){
                binder= (DownloadBinder) service;
                syncTasks();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // binder is not cleared here, so later calls still reach it and rely on pingBinder to
            // decide whether to fall back.
            if(binder!=null&&binder.pingBinder()){
                binder.destroy();
            }
        }
    }

    
    public void bindService(Context context){
        if(context==null){
            return;
        }
        // connection is set before the try, so after one attempt, even one that threw, every later
        // call returns here.
        if (connection != null) {
            return;
        }
        connection=new DownloadServiceConnection();
        try {
            Intent intent=new Intent(context, ApkDownloadService.class);
            // Starting the service as well as binding it keeps the service running after
            // unbinding, not only while it is bound.
            context.startService(intent);
            context.bindService(intent,connection, Context.BIND_AUTO_CREATE);
        }catch (Exception e){

        }

    }


    @Override
    public void notifyProgress(int type,int notificationId, int progress, String title, int length, int total, String url,boolean isDownloading) {
        if(binder!=null&&binder.pingBinder()){
            binder.notifyProgress(type,notificationId,progress,title,length,total,url,isDownloading);
        }else{
            DownloadNotifier.getInstance().notifyProgress(type,notificationId,progress,title,length,total,url,isDownloading);
        }
    }

    @Override
    public void showTaskNotification(int type,int notificationId, String taskId, String title, String path) {
        if(binder!=null&&binder.pingBinder()){
            binder.showTaskNotification(type,notificationId,taskId,title,path);
        }else{
            DownloadNotifier.getInstance().showTaskNotification(type,notificationId,taskId,title,path);
        }
    }

    @Override
    public void notifyCompleted(String taskId) {
        if(binder!=null&&binder.pingBinder()){
            binder.notifyCompleted(taskId);
        }else{
            DownloadNotifier.getInstance().showCompleted(taskId);
        }
    }

    @Override
    public void cancelNotification(int notificationId) {
        if(binder!=null&&binder.pingBinder()){
            binder.cancelNotification(notificationId);
        }else{
            DownloadNotifier.getInstance().cancelNotification(notificationId);
        }
    }

    @Override
    public void destroy() {
        if(binder!=null&&binder.pingBinder()){
            binder.destroy();
        }
    }

    @Override
    public void pauseTasks() {
        if(binder!=null&&binder.pingBinder()){
            binder.pauseTasks();
        }else{
            // With no live binder, pausing falls back to cancelling every notification of the app
            // and clearing the local tasks map.
            DownloadNotifier.getInstance().cancelAll();
        }
    }

    @Override
    public void syncTasks() {
        if(binder!=null&&binder.pingBinder()){
            binder.syncTasks();
        }
    }
}
