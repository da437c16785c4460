/*
 * Creates the table on first open with IF NOT EXISTS and never migrates it: the version is fixed
 * at 1 and onUpgrade is empty. Because package_name is UNIQUE, the table holds at most one row per
 * package. A column change reaches existing installs only with a new version and an upgrade step
 * here.
 */
package data.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database of apk info: table ttad_sdk_apk, one row per package. SqlCacheManager reads json as the
 * third column, so the column order is id, package_name, json.
 */
public class ApkInfoHelper extends SQLiteOpenHelper {

    public ApkInfoHelper(Context context) {
        super(context, "ttad_sdk_apk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ttad_sdk_apk ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_name TEXT UNIQUE, "
                + "json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }
}
