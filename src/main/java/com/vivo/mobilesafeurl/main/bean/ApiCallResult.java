/*
 * Holds three strings (click_ad, policy, up) with accessors, plus a helper that turns a file's
 * extension into a MIME type.
 */
package com.vivo.mobilesafeurl.main.bean;

import android.webkit.MimeTypeMap;

import java.io.File;

public class ApiCallResult {

    public String click_ad;
    public String policy;
    public String up;

    public String getClick_ad() {
        return click_ad;
    }

    /**
     * 获取文件的MimeType
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        // Takes the text after the last dot, in lower case. "photo.JPG" gives "jpg", and
        // "a.tar.gz" gives "gz". A name with no dot gives lastIndexOf -1, so substring(0) keeps
        // the whole name. An extension the platform map does not know returns null.
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public String getPolicy() {
        return policy;
    }

    public String getUp() {
        return up;
    }

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setUp(String up) {
        this.up = up;
    }
}
