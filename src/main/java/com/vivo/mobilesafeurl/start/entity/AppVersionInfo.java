/*
 * Carries one version record as strings and makes it Parcelable, so it can cross Android component
 * boundaries in a Bundle or Intent. writeToParcel and the Parcel constructor move the same eleven
 * fields in the same order, and CREATOR connects that constructor to the framework. getMIMEType
 * gives a file's MIME type from its extension, separate from the stored fields.
 */
package com.vivo.mobilesafeurl.start.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.io.File;

public class AppVersionInfo implements Parcelable {

    public String id;
    public String version;
    public String down_url;
    public String desp;
    public String addtime;
    public String version_code;
    public String size;
    public String uptimec;
    //是否强制更新
    public String compel_update = "0";
    /**
     * Like compel_update and up, this starts as "0" in a new instance but takes whatever the
     * Parcel holds, even null, when rebuilt from a Parcel.
     */
    public String wifi_auto_down = "0";
    public String up = "0";

    public AppVersionInfo() {
    }

    /**
     * The flag is ignored; the result matches the no-argument constructor.
     */
    public AppVersionInfo(boolean z) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUptimec() {
        return uptimec;
    }

    public void setUptimec(String uptimec) {
        this.uptimec = uptimec;
    }

    public String getCompel_update() {
        return compel_update;
    }

    public void setCompel_update(String compel_update) {
        this.compel_update = compel_update;
    }

    public String getWifi_auto_down() {
        return wifi_auto_down;
    }

    public void setWifi_auto_down(String wifi_auto_down) {
        this.wifi_auto_down = wifi_auto_down;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    /**
     * Takes the text after the last dot, lowercased, and looks it up in MimeTypeMap: "update.APK"
     * looks up "apk". A name with no dot has lastIndexOf -1, so the whole name is looked up. An
     * unknown extension yields null.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in AppVersionInfo(Parcel); adding, removing or
     * reordering a field on one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.version);
        parcel.writeString(this.down_url);
        parcel.writeString(this.desp);
        parcel.writeString(this.addtime);
        parcel.writeString(this.version_code);
        parcel.writeString(this.size);
        parcel.writeString(this.uptimec);
        parcel.writeString(this.compel_update);
        parcel.writeString(this.wifi_auto_down);
        parcel.writeString(this.up);
    }

    /**
     * Reads values back in the write order and overwrites the field defaults, so a null written as
     * compel_update is read back as null.
     */
    public AppVersionInfo(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.down_url = in.readString();
        this.desp = in.readString();
        this.addtime = in.readString();
        this.version_code = in.readString();
        this.size = in.readString();
        this.uptimec = in.readString();
        this.compel_update = in.readString();
        this.wifi_auto_down = in.readString();
        this.up = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so its name and public
     * static final modifiers must stay.
     */
    public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel source) {
            return new AppVersionInfo(source);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };
}
