/*
 * Extends the support FileProvider and adds no behavior beyond the parent's onCreate.
 */
package com.um.configure.download.moldel;

import android.support.v4.content.FileProvider;

public class ApkFileProvider extends FileProvider
{
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
