// Stand-in for the device-info SDK's DeviceInfoInitializer: records the app info it is given.
package com.thirdparty.device.info.core;

import android.content.pm.PackageInfo;

public class DeviceInfoInitializer {

    /**
     * The app info given to the last init call.
     */
    public static volatile PackageInfo appInfo;

    public static void init(PackageInfo info) {
        appInfo = info;
    }
}
