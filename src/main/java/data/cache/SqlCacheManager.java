/*
 * Keeps two SQLite tables through helper classes: a JSON copy of SQLApkInfo per package in
 * "ttad_sdk_apk", and an install time per package in "tt_ad_download". The helpers are held by
 * weak references and rebuilt from the app context after being collected. Each operation first
 * calls the matching get…Ref method to make sure the reference is set, then opens a database, runs
 * one statement and closes it. Writes use CONFLICT_REPLACE, so a row that clashes on a unique key
 * replaces the old one. The apk methods catch exceptions and return false or null, while the
 * install methods let them propagate.
 */
package data.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import data.store.db.ApkInfoHelper;
import data.store.db.InstallCacheHelper;
import c.h.a.e.download.AppContext;

import com.google.gson.Gson;
import com.um.configure.model.SQLApkInfo;
import com.um.configure.model.SQLInstallCache;
import com.um.configure.net.OkHttpUtils;

import java.lang.ref.WeakReference;

public final class SqlCacheManager {

    public static volatile SqlCacheManager instance = null;

    /**
     * Held weakly, so the helper can be collected between calls. Each method calls the getter
     * again before using it.
     */
    public WeakReference<InstallCacheHelper> installCacheRef;

    public WeakReference<ApkInfoHelper> apkInfoRef;

    /**
     * Fills both references up front, though each getter would also create its helper on demand.
     */
    public SqlCacheManager() {
        installCacheRef = getInstallCacheRef();
        apkInfoRef = getApkInfoRef();
    }

    /**
     * 描述：获取单例实例
     */
    public static SqlCacheManager getInstance() {
        // The class lock around the null check stops concurrent first calls from creating two
        // instances.
        synchronized (SqlCacheManager.class) {
            if (instance == null) {
                instance = new SqlCacheManager();
            }
        }
        return instance;
    }

    /**
     * 描述：获取安装下载信息数据库
     *
     * @return WeakReference<InstallCacheHelper>
     */
    public final synchronized WeakReference<InstallCacheHelper> getInstallCacheRef() {
        // A new helper is made when the reference was never set or its helper has been collected.
        // The method is synchronized so two threads cannot rebuild it at once.
        if (null == installCacheRef || null == installCacheRef.get()) {
            InstallCacheHelper helper = new InstallCacheHelper(AppContext.getInstance().getContext());
            installCacheRef = new WeakReference<>(helper);
        }
        return installCacheRef;
    }

    /**
     * 描述：获取App信息数据库
     *
     * @return WeakReference<ApkInfoHelper>
     */
    public final synchronized WeakReference<ApkInfoHelper> getApkInfoRef() {
        if (null == apkInfoRef || null == apkInfoRef.get()) {
            ApkInfoHelper helper = new ApkInfoHelper(AppContext.getInstance().getContext());
            apkInfoRef = new WeakReference<>(helper);
        }
        return apkInfoRef;
    }

    /**
     * 描述：清空apk信息数据库
     *
     * @return boolean
     */
    public boolean clearApkInfos() {
        // The return value is not needed here; the call only ensures apkInfoRef holds a helper.
        getApkInfoRef();
        try {
            SQLiteDatabase db = apkInfoRef.get().getWritableDatabase();
            if (db.isOpen()) {
                // A null where clause deletes every row. The method returns true only if at least
                // one row was removed, so clearing an empty table reports false.
                int result = db.delete("ttad_sdk_apk", null, null);
                db.close();
                return result > 0;
            }
        } catch (Exception ignored) {
        }
        // Reached when the database is not open or any exception occurs, including a missing
        // helper.
        return false;
    }

    /**
     * 描述：保存App信息到数据库
     *
     * @param apkInfo 实体对象
     * @return boolean
     */
    public boolean saveApkInfo(SQLApkInfo apkInfo) {
        if (apkInfo != null) {
            getApkInfoRef();
            try {
                SQLiteDatabase db = apkInfoRef.get().getWritableDatabase();
                if (db.isOpen()) {
                    ContentValues values = buildApkValues(apkInfo);
                    // CONFLICT_REPLACE swaps out an existing row that clashes on a unique key
                    // instead of failing the insert.
                    db.insertWithOnConflict("ttad_sdk_apk", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    values.clear();
                    db.close();
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 描述：构建App信息参数
     *
     * @param apkInfo 实体对象
     * @return ContentValues
     */
    public final ContentValues buildApkValues(SQLApkInfo apkInfo) {
        // The row holds the package name in its own column plus the whole object as JSON, which
        // readApkInfo parses back.
        if (apkInfo != null) {
            Gson gson = OkHttpUtils.getInstance().getGson();
            String json = gson.toJson(apkInfo);
            ContentValues values = new ContentValues();
            values.put("package_name", apkInfo.getPackage_name());
            values.put("json", json);
            return values;
        } else {
            return null;
        }
    }

    /**
     * 描述：是否有下载安装记录
     *
     * @param pkgName 包名
     * @return boolean
     */
    public boolean hasDownloadRecord(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        getInstallCacheRef();
        // There is no try here, so database errors reach the caller, unlike in the apk methods.
        SQLiteDatabase db = installCacheRef.get().getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("SELECT * FROM tt_ad_download where package_name=?",
                    new String[]{pkgName});
            if (cursor != null && !cursor.isClosed()) {
                // True when at least one row matches; the row's contents are never read.
                boolean found = cursor.moveToNext();
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                db.close();
                return found;
            } else {
                db.close();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 描述：记录几时安装
     *
     * @param pkgName 包名
     * @return boolean
     */
    public boolean recordInstall(String pkgName) {
        SQLInstallCache installCache = new SQLInstallCache();
        installCache.setPackage_name(pkgName);
        // Stored as wall-clock milliseconds since the epoch.
        installCache.setInstall_time(System.currentTimeMillis());
        return saveInstallCache(installCache);
    }

    /**
     * 描述：保存
     *
     * @param installCache 实体对象
     * @return boolean
     */
    public boolean saveInstallCache(SQLInstallCache installCache) {
        if (installCache != null) {
            getInstallCacheRef();
            // There is no try here either, so any failure to open or write the database
            // propagates.
            SQLiteDatabase db = installCacheRef.get().getWritableDatabase();
            if (db.isOpen()) {
                ContentValues values = buildInstallValues(installCache);
                db.insertWithOnConflict("tt_ad_download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                values.clear();
                db.close();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 描述：构建实体对象内容
     *
     * @param installCache 实体对象
     * @return ContentValues
     */
    public final ContentValues buildInstallValues(SQLInstallCache installCache) {
        if (installCache != null) {
            ContentValues values = new ContentValues();
            values.put("package_name", installCache.getPackage_name());
            values.put("install_time", installCache.getInstall_time());
            return values;
        } else {
            return null;
        }
    }

    /**
     * 描述：按包名加载App信息
     *
     * @param pkgName 包名
     * @return SQLApkInfo
     */
    public SQLApkInfo loadApkInfo(String pkgName) {
        // A null or empty name returns null without touching the database.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        getApkInfoRef();
        try {
            SQLiteDatabase db = apkInfoRef.get().getReadableDatabase();
            if (db.isOpen()) {

                Cursor cursor = db.rawQuery("SELECT * FROM ttad_sdk_apk where package_name=?",
                        new String[]{pkgName});
                if (cursor != null && !cursor.isClosed()) {
                    boolean found = cursor.moveToNext();
                    if (found) {
                        // Only the first matching row is used.
                        SQLApkInfo apkInfo = readApkInfo(cursor);
                        cursor.close();
                        db.close();
                        return apkInfo;
                    }
                    cursor.close();
                }
                db.close();
            }
        } catch (Exception ignored) {
        }
        // Also returned when nothing matches, the database is closed, or any exception is
        // swallowed above.
        return null;
    }

    /**
     * 描述：从游标读取json并解析为App信息
     */
    public final SQLApkInfo readApkInfo(Cursor cursor) {
        // Reads the third column of SELECT *, so the table must keep json in that position for
        // parsing to work.
        String json = cursor.getString(2);

        Gson gson = OkHttpUtils.getInstance().getGson();
        return gson.fromJson(json, SQLApkInfo.class);
    }


}
