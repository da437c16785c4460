/*
 * Carries three string switches for full-screen, table-screen and start-screen ads, plus a helper
 * that looks up a file's MIME type.
 */
package com.vivo.mobilesafeurl.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppChangeAdConfig {

    /**
     * Each switch defaults to "0", so its getter returns "0" rather than null when no value was
     * set.
     */
    public String full_screen_ad = "0";

    public String table_screen_ad = "0";

    public String start_screen_ad = "0";


    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }

    public void setFull_screen_ad(String full_screen_ad) {
        this.full_screen_ad = full_screen_ad;
    }

    public void setStart_screen_ad(String start_screen_ad) {
        this.start_screen_ad = start_screen_ad;
    }

    public void setTable_screen_ad(String table_screen_ad) {
        this.table_screen_ad = table_screen_ad;
    }

    /**
     * Takes the text after the last dot, lowercased, and asks Android's MimeTypeMap for its type,
     * so "Photo.JPG" gives "jpg". With no dot, lastIndexOf returns -1, so the whole name is used
     * as the extension. An unknown extension returns null.
     */
    public String getMIMEType(File file){
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf(".")+1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
