/*
 * Reads channel metadata from JSON files packed in the installed APK's META-INF folder by opening
 * the APK as a zip. getAppParams parses one file into AppParamsInfo with Gson and caches it.
 * getAgentId reads the agent_id field from another file on every call. Read and parse failures are
 * swallowed, so callers get null or the fixed default instead of an exception.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.mobilesafeurl.start.entity.AppParamsInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.IoUtils;

public class ChannelReader {

    public static volatile ChannelReader instance;

    public static ChannelReader getInstance() {
        synchronized (ChannelReader.class) {
            if (instance == null) {
                instance = new ChannelReader();
            }
        }
        return instance;
    }

    public AppParamsInfo cachedParams;

    /**
     * Only a non-null result stays cached; if the entry is missing or cannot be parsed,
     * cachedParams remains null and the next call opens the APK again.
     */
    public AppParamsInfo getAppParams(Context ctx) {
        if (cachedParams == null) {
            String jsonString = null;
            String apkPath = ctx.getApplicationInfo().sourceDir;
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(apkPath);
                // Any failure from here on is swallowed and leaves jsonString null, which
                // parseAppParams turns into a null result.
                ZipEntry entry = zipFile.getEntry("META-INF/channelconfig.json");
                InputStream inputStream = zipFile.getInputStream(entry);
                jsonString = IoUtils.getInstance().readString(inputStream);
            } catch (Exception e) {
            } finally {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Parsing sits in finally so it runs whether or not the read succeeded.
                cachedParams = parseAppParams(jsonString);
            }
        }
        return cachedParams;
    }


    /**
     * Not cached, so each call reopens the APK; ChannelManager keeps the result. Returns the fixed
     * default when the file, the JSON or a non-empty agent_id is missing.
     */
    public String getAgentId(Context ctx) {
        String jsonString = null;
        String apkPath = ctx.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            ZipEntry entry = zipFile.getEntry("META-INF/gamechannel.json");
            InputStream inputStream = zipFile.getInputStream(entry);
            jsonString = IoUtils.getInstance().readString(inputStream);
        } catch (Throwable e) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optString gives an empty string for a missing key, so this check keeps
                    // getString, which would throw, from being reached without the key.
                    if (!TextUtils.isEmpty(jsonObject.optString("agent_id"))) {
                        return jsonObject.getString("agent_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return "heping";
    }

    /**
     * Any Gson failure yields null rather than an exception, the same result as empty input.
     */
    public final AppParamsInfo parseAppParams(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, new TypeToken<AppParamsInfo>() {
            }.getType());
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return null;
    }
}
