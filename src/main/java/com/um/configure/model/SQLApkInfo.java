/*
 * A plain holder whose field names are the JSON keys; any key missing from the JSON leaves its
 * field null.
 */
package com.um.configure.model;

/**
 * Info of a downloaded apk, kept as JSON in the ttad_sdk_apk table (see SqlCacheManager).
 */
public class SQLApkInfo {

    public String package_name;

    /**
     * "1" opens the app once its install has finished.
     */
    public String install_finish_open;

    public String getPackage_name() {
        return package_name;
    }

    public String getInstall_finish_open() {
        return install_finish_open;
    }
}
