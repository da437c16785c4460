/*
 * Stateless singleton. idOf turns a task url into a notification id, formatSize and formatProgress
 * build the size text, and shorten cuts long titles. getNotificationId and truncate only call
 * their twins.
 */
package sdk.apk.core.util;

import java.util.Locale;

/**
 * Texts and ids of the download notifications. Each method has two names, both in use.
 */
public final class SizeFormatter {
    public static volatile SizeFormatter instance;

    public static SizeFormatter getInstance() {
        if (instance == null) {
            synchronized (SizeFormatter.class) {
                if (instance == null) {
                    instance = new SizeFormatter();
                }
            }
        }
        return instance;
    }

    /**
     * The notification id of a task url; the same url always gives the same id.
     */
    public int idOf(String url) {
        // String.hashCode can be negative, and a null url throws NullPointerException.
        return url.hashCode();
    }

    public int getNotificationId(String url) {
        return idOf(url);
    }

    /**
     * A byte count as B, KB, MB or GB, for example 1572864 gives "1.50MB".
     */
    public String formatSize(long size) {
        // Below 1024 the count is shown whole: 1023 gives "1023B", while 1536 falls through and
        // gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so no limit overflows.
        // 1073741824 itself reaches the last branch as "1.00GB".
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
    }

    /**
     * Fills format (two %s) with the downloaded and the total size, for example "%s/%s" gives
     * "1.50MB/3.00MB".
     */
    public String formatProgress(int length, int total, String format) {
        return String.format(format, formatSize(length), formatSize(total));
    }

    /**
     * The first max characters of text followed by "...", or text itself when it is not longer.
     */
    public String shorten(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        // For example, "download" with max 4 gives "down...", so a cut result is max + 3
        // characters long.
        return text.substring(0, max) + "...";
    }

    public String truncate(String text, int max) {
        return shorten(text, max);
    }
}
