/*
 * Shared string keys: the notifiers write them into intents and ApkDownLoadReceiver reads them
 * back. A value changed on one side only stops matching, including for notifications already
 * posted. Each alias pair resolves to one string, so either name reads what the other wrote.
 */
package sdk.apk.core.constants;

/**
 * Channel, broadcast actions and extras of the download notifications. Every notification intent
 * targets ApkDownLoadReceiver, so each action and extra here is one the receiver reads.
 */
public final class NotificationConstants {

    public static final String CHANNEL_ID = "apk_download_channel";

    public static final String ACTION_INSTALL = "com.um.configure.download.action.INSTALL";

    public static final String ACTION_OPEN_APP = "com.um.configure.download.action.OPEN_APP";

    public static final String ACTION_PAUSE = "com.um.configure.download.action.PAUSE";

    public static final String EXTRA_URL = "extra_url";

    /**
     * Same key as EXTRA_URL: the pause intents of both notifiers carry the task url under it.
     */
    public static final String EXTRA_TASK_URL = EXTRA_URL;

    public static final String EXTRA_PATH = "extra_path";

    /**
     * Same key as EXTRA_PATH: the install intents of both notifiers carry the apk path under it.
     */
    public static final String EXTRA_FILE_PATH = EXTRA_PATH;

    /**
     * ConfigManager key of the package whose apk was last sent to the installer.
     */
    public static final String PACKAGE_KEY = "install_package_name";
}
