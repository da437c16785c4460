/*
 * Holds no state, so callers make a plain instance and call getOaid, which answers through the
 * callback before it returns.
 */
package com.core.app.common.device;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Gives the device identifier used as the OAID. The phone vendor's identifier service is not
 * available here, so the identifier is the device's ANDROID_ID. The callback runs on the caller's
 * thread; onFail stays for the callers' sake, as reading the identifier cannot fail here.
 */
public class OaidHelper {

    public void getOaid(Context context, OaidCallback callback) {
        // On Android 8 and later, ANDROID_ID differs between apps signed with different keys, so
        // the value is stable only for this app on this device.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A device without an identifier gets an empty OAID, which callers leave unstored.
        callback.onOaid(TextUtils.isEmpty(id) ? "" : id);
    }

    public interface OaidCallback {
        void onOaid(@NonNull String oaid);

        void onFail();
    }
}
