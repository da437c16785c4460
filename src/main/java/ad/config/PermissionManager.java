/*
 * Starts the IMEI permission screen and relays its yes-or-no answer back to the callback
 * registered by the latest request.
 */
package ad.config;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilesafeurl.main.HPermissionImeiActivity;

import common.listener.PermissionCallback;

public class PermissionManager {

    public volatile static PermissionManager instance;

    public PermissionCallback listener;

    public static PermissionManager getInstance() {
        synchronized (PermissionManager.class) {
            if (instance == null) {
                instance = new PermissionManager();
            }
        }
        return instance;
    }

    public void requestImeiPermission(Context context, PermissionCallback callback) {
        // The callback is stored before the screen starts so a later notifyPermissionResult can
        // reach it. A second request replaces the first callback.
        listener = callback;
        Intent intent = new Intent(context, HPermissionImeiActivity.class);
        // The new-task flag lets a non-Activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void notifyPermissionResult(boolean agree) {
        if (listener != null) {
            listener.onResult(agree);
        }
    }

    public PermissionCallback getListener() {
        return listener;
    }
}
