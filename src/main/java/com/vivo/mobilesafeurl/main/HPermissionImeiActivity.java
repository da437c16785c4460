/*
 * Reads the first PermissionModel from the listener set on PermissionManager, so that listener
 * must be set before this activity starts. An already granted permission is reported at once.
 * Otherwise the system dialog is shown and onRequestPermissionsResult reports the answer. Every
 * path ends in report, which notifies PermissionManager and closes the activity.
 */
package com.vivo.mobilesafeurl.main;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ad.config.PermissionManager;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.main.bean.PermissionModel;

/**
 * Asks for the permission the PermissionManager caller lists, reports the answer to
 * PermissionManager and closes.
 */
public class HPermissionImeiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_permission);
        // Only the first entry is used; an empty array throws ArrayIndexOutOfBoundsException here.
        PermissionModel model = PermissionManager.getInstance().getListener().getPermissions()[0];
        // Already granted: nothing to ask, the result is reported at once.
        if (ContextCompat.checkSelfPermission(this, model.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            report(true);
            return;
        }
        // Asked before and refused: the caller's text says why the app needs it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, model.getPermission())) {
            // The toast does not replace the request; the system dialog is still shown right after
            // it.
            Toast.makeText(this, model.getTips(), Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, new String[]{model.getPermission()}, model.getRequestCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not compared, and an empty grantResults, as when the request is
        // interrupted, counts as denied.
        report(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    public void report(boolean granted) {
        PermissionManager.getInstance().notifyPermissionResult(granted);
        // The result is sent before finish, so the listener hears it while this activity still
        // exists.
        finish();
    }
}
