/*
 * This checks the apk-info store of SqlCacheManager on a fresh database from DownloadTest's reset,
 * together with ApkInfoManager's record of the last saved info. Saving a package that is already
 * stored replaces its entry, and a missing package loads as null. clearApkInfos returns true while
 * there is something to remove and false once the store is empty.
 */
package com.vivo.mobilesafeurl.download;

import com.um.configure.model.SQLApkInfo;

import org.junit.Test;

import data.cache.SqlCacheManager;
import sdk.apk.core.cache.ApkInfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** SqlCacheManager's apk infos: saved as json by package, a save of the same package replaces it, clear. */
public class SqlCacheManagerTest extends DownloadTest {

    private static SQLApkInfo info(String packageName, String open) {
        SQLApkInfo info = new SQLApkInfo();
        info.package_name = packageName;
        info.install_finish_open = open;
        return info;
    }

    @Test
    public void saveLoadReplaceAndClear() {
        SqlCacheManager cache = SqlCacheManager.getInstance();
        // The reset leaves the store empty, so there is no last info yet.
        assertNull(ApkInfoManager.getInstance().getLastApkInfo());
        assertTrue(cache.saveApkInfo(info("com.example.a", "1")));
        assertTrue(cache.saveApkInfo(info("com.example.b", "1")));
        // This save replaces the first entry for package a, which is why a later load gives "0".
        assertTrue(cache.saveApkInfo(info("com.example.a", "0")));

        assertEquals("0", cache.loadApkInfo("com.example.a").getInstall_finish_open());
        assertEquals("1", cache.loadApkInfo("com.example.b").getInstall_finish_open());
        assertNull(cache.loadApkInfo("com.example.c"));
        // The last save was the replacement for a, so a is the last info even though b was saved
        // in between.
        assertEquals("com.example.a", ApkInfoManager.getInstance().getLastApkInfo().getPackage_name());

        assertTrue(cache.clearApkInfos());
        assertNull(cache.loadApkInfo("com.example.b"));
        // After the first clear nothing is left, so a second clear reports false.
        assertFalse(cache.clearApkInfos());
    }
}
