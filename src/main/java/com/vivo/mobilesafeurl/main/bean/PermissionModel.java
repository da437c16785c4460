/*
 * Immutable once built: the three fields are final and are set only in the constructor. A model
 * returned from PermissionCallback.getPermissions keeps its permission, tips and request code for
 * good.
 */
package com.vivo.mobilesafeurl.main.bean;

/**
 * A runtime permission to ask for, the text explaining why, and the request code to ask with.
 */
public class PermissionModel {

    public final String permission;

    public final String tips;

    public final int requestCode;

    public PermissionModel(String permission, String tips, int requestCode) {
        this.permission = permission;
        this.tips = tips;
        this.requestCode = requestCode;
    }

    public String getPermission() {
        return permission;
    }

    public String getTips() {
        return tips;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
