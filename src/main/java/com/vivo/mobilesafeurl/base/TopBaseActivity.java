/*
 * Gives every subclass a lazily created loading dialog and a main-looper Handler; each is made on
 * first use and reused for the activity's life.
 */
package com.vivo.mobilesafeurl.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import app.dialogs.LoadingDialog;

/**
 * Base of the app's activities: a loading dialog and a main-thread handler.
 */
public class TopBaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    public Handler handler;

    /**
     * Shows the loading dialog with the given message, creating it on first use.
     */
    public void showLoading(String msg) {
        // One dialog per activity: it is made on the first call and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The message is updated even when the dialog is already showing, so a second call only
        // changes the text.
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public Context getActivityContext() {
        return this;
    }

    public Handler getHandler() {
        if (handler == null) {
            // Built on the main looper, so posted work runs on the UI thread whichever thread
            // called.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
