/*
 * Stateless helpers behind a lazily created singleton. installApk and openApp build intents and
 * start them, and getAppName reads this app's label through AppContext's context. getMimeType
 * picks the type that installApk sends. Each launch adds FLAG_ACTIVITY_NEW_TASK, because
 * startActivity from a non-activity context requires it.
 */
package data.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import c.h.a.e.download.AppContext;

import java.io.File;
import java.util.Locale;

/**
 * Installs and opens apps, and gives the app's name for the download notifications.
 */
public final class AppUtils {
    public static volatile AppUtils instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance. The second check inside the lock keeps two racing threads from both creating one.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the installer for the apk. From API 24 the file goes out as a content uri of
     * ApkFileProvider (authority package name + ".ttProvider").
     */
    public void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ttProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        // The read grant lets the installer open the content uri without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Starts the launcher activity of packageName. Nothing happens when it has none.
     */
    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's label.
     */
    public String getAppName() {
        Context context = AppContext.getInstance().getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getMimeType(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        // With no dot, lastIndexOf gives -1, so the whole name is taken as the extension: "readme"
        // looks up "readme". An unknown extension makes MimeTypeMap return null.
        String extension = name.substring(name.lastIndexOf('.') + 1);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
