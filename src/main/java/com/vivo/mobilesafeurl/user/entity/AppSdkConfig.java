/*
 * Holds five third-party SDK app identifiers as strings, plus the same MIME-type helper as the
 * other entity classes.
 */
package com.vivo.mobilesafeurl.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppSdkConfig {

    /**
     * Every identifier is null until set, and nothing here validates or trims it.
     */
    public String bugly_app_id ;

    public String byte_app_id ;

    public String byte_app_name ;

    public String gdt_app_id ;

    public String um_app_id ;

    public String getBugly_app_id() {
        return bugly_app_id;
    }

    public String getByte_app_id() {
        return byte_app_id;
    }

    public String getByte_app_name() {
        return byte_app_name;
    }

    public String getGdt_app_id() {
        return gdt_app_id;
    }

    public String getUm_app_id() {
        return um_app_id;
    }

    public void setBugly_app_id(String bugly_app_id) {
        this.bugly_app_id = bugly_app_id;
    }

    public void setByte_app_id(String byte_app_id) {
        this.byte_app_id = byte_app_id;
    }

    public void setByte_app_name(String byte_app_name) {
        this.byte_app_name = byte_app_name;
    }

    public void setGdt_app_id(String gdt_app_id) {
        this.gdt_app_id = gdt_app_id;
    }

    public void setUm_app_id(String um_app_id) {
        this.um_app_id = um_app_id;
    }
    /**
     * Looks up the MIME type of the lowercased text after the last dot of the file name, so
     * "notes.TXT" gives "txt". With no dot, the whole name is looked up, and MimeTypeMap returns
     * null for an unknown extension.
     */
    public String getMIMEType(File file){
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".")+1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
