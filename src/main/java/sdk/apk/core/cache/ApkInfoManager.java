/*
 * Queries through the helper that SqlCacheManager holds by reference, takes only the newest row,
 * and lets SqlCacheManager.readApkInfo turn it into an SQLApkInfo. This way the column layout is
 * decoded in one place.
 */
package sdk.apk.core.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.um.configure.model.SQLApkInfo;

import data.cache.SqlCacheManager;

/**
 * Reads apk info from SqlCacheManager's table. A save replaces the row of its package with a new
 * one, so the row with the highest id is the one saved last.
 */
public final class ApkInfoManager {
    public static volatile ApkInfoManager instance;

    public static ApkInfoManager getInstance() {
        if (instance == null) {
            synchronized (ApkInfoManager.class) {
                if (instance == null) {
                    instance = new ApkInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The apk info saved last, or null when none is saved.
     */
    public SQLApkInfo getLastApkInfo() {
        SqlCacheManager cache = SqlCacheManager.getInstance();
        SQLiteDatabase db = cache.getApkInfoRef().get().getReadableDatabase();
        // ORDER BY id DESC LIMIT 1 picks the highest AUTOINCREMENT id, the newest row. An empty
        // table yields no row, so moveToNext is false and null is returned.
        Cursor cursor = db.rawQuery("SELECT * FROM ttad_sdk_apk ORDER BY id DESC LIMIT 1", null);
        SQLApkInfo apkInfo = null;
        if (cursor.moveToNext()) {
            apkInfo = cache.readApkInfo(cursor);
        }
        cursor.close();
        db.close();
        return apkInfo;
    }
}
