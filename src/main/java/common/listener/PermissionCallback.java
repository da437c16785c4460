/*
 * The asker reads getPermissions for what to request, then reports the outcome through onResult.
 */
package common.listener;

import com.vivo.mobilesafeurl.main.bean.PermissionModel;

/**
 * Names the permissions to ask for and receives whether they were granted.
 */
public interface PermissionCallback {

    PermissionModel[] getPermissions();

    void onResult(boolean granted);
}
