/*
 * The schema is created once with IF NOT EXISTS, and install_time is stored as an INTEGER. The
 * version stays 1 and onUpgrade is empty, so existing databases keep the old table. A column
 * change therefore needs a new version and an upgrade step here.
 */
package data.store.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of install times: table tt_ad_download, one row per package (a new install of the same
 * package replaces its row).
 */
public class InstallCacheHelper extends SQLiteOpenHelper {

    public InstallCacheHelper(Context context) {
        super(context, "tt_ad_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tt_ad_download ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_name TEXT UNIQUE, "
                + "install_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version.
    }
}
