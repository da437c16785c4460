/*
 * Two public string ids with getters only; a field that is never assigned stays null.
 */
package com.vivo.mobilesafeurl.start.entity;

/**
 * Channel parameters read from META-INF/channelconfig.json inside the APK.
 */
public class AppParamsInfo {

    public String site_id;

    public String soft_id;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }
}
