/*
 * A plain holder for one install record, with getters and setters over public fields; an unset
 * install_time reads 0 and an unset package_name null.
 */
package com.um.configure.model;

/**
 * A row of the tt_ad_download table: a package and when it was installed (epoch milliseconds).
 */
public class SQLInstallCache {

    public String package_name;

    public long install_time;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public long getInstall_time() {
        return install_time;
    }

    public void setInstall_time(long install_time) {
        this.install_time = install_time;
    }
}
