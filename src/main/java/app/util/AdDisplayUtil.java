/*
 * Reads the display metrics of the application context through LibApplication on every call.
 * Nothing is cached, so every size follows the current metrics, and every call needs
 * LibApplication.onCreate to have run first. Several methods only forward to one another: dp2px to
 * dpToPx, px2dp to pxToDp, getWidth to getScreenWidth, getExpressWidth to getScreenWidthDp, and
 * parseInt to toInt to parseIntOrDefault. Changing a core method therefore changes every alias.
 * The remaining helpers hold no state of their own.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.mobilesafeurl.base.LibApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Screen sizes and dp/px conversion from the application's display metrics, text-to-number
 * parsing, and small view and dialog helpers.
 */
public class AdDisplayUtil {

    public static volatile AdDisplayUtil instance;

    /**
     * The instance is created on the first call under the class lock; the lock is reentrant, so
     * the inner block enters the same monitor again.
     */
    public static AdDisplayUtil getInstance() {
        synchronized (AdDisplayUtil.class) {
            synchronized (AdDisplayUtil.class) {
                if (instance == null) {
                    instance = new AdDisplayUtil();
                }
            }
        }
        return instance;
    }

    public final DisplayMetrics getDisplayMetrics() {
        return LibApplication.getInstance().getContext().getResources().getDisplayMetrics();
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * getDisplayMetrics().density);
    }

    public int dp2px(float dp) {
        return dpToPx(dp);
    }

    public float pxToDp(int px) {
        // Float division keeps the fraction: 100px at density 3 gives 33.33dp.
        return px / getDisplayMetrics().density;
    }

    public float px2dp(int px) {
        return pxToDp(px);
    }

    /**
     * Screen width in pixels.
     */
    public int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public float getScreenWidthDp() {
        // For example, a width of 1080px at density 3 gives 360dp.
        return pxToDp(getScreenWidth());
    }

    /**
     * Image size accepted by ad requests: the screen width in pixels.
     */
    public int getWidth() {
        return getScreenWidth();
    }

    /**
     * Image size accepted by ad requests: the screen height in pixels.
     */
    public int getHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Default width of an express ad, in dp: the whole screen width.
     */
    public float getExpressWidth() {
        return getScreenWidthDp();
    }

    /**
     * Text that is not an integer, null included, gives 0.
     */
    public int toInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public int parseInt(String value) {
        return toInt(value);
    }

    public int parseIntOrDefault(String value, int defaultValue) {
        try {
            // Integer.parseInt throws NumberFormatException for null, for "" and for text such as
            // "12.5" or " 3", so all of these return the default.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "1" and "true" are true; anything else, null included, is false.
     */
    public boolean toBoolean(String value) {
        // The "true" check ignores case, so "TRUE" is true; "yes" and "2" are false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * A stable preference key for a URL: the MD5 of its UTF-8 bytes in hex.
     */
    public String toKey(String url) {
        try {
            // A null url throws here, before the digest is taken.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF makes the byte unsigned, so -1 prints "ff" and not a sign-extended
                // value; the 16 digest bytes give 32 hex characters.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is a decimal hash with a different form from the hex key, so keys
            // made each way never match.
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * The simple class name of a fully qualified name: "a.b.MainActivity" gives "MainActivity".
     */
    public String simplifyName(String className) {
        // A name with no dot gives lastIndexOf -1, and the whole string is returned.
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Text holding HTML tags is rendered through Html.fromHtml; other text is returned as it is.
     */
    public CharSequence formatText(String text) {
        // (?s) lets the dot match newlines, so a tag after a line break is still found. A letter
        // or slash must follow "<", so text such as "a < b" is returned unchanged.
        if (!TextUtils.isEmpty(text) && text.matches("(?s).*<[a-zA-Z/][^>]*>.*")) {
            return Html.fromHtml(text);
        }
        return text;
    }

    /**
     * Centres the dialog's window and sizes it to its content.
     */
    public void setupDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Unwraps ContextWrappers until an AppCompatActivity is found; null when there is none.
     */
    public AppCompatActivity getActivity(Context context) {
        // The loop stops at any context that is not a ContextWrapper, null included, and then
        // returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Detaches the view from its current parent, if it has one.
     */
    public void removeFromParent(View view) {
        // A null view, or a view whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
