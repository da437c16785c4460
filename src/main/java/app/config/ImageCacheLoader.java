/*
 * Resolves an image URL to a local file path through three tiers. It checks an in-memory map, then
 * a path saved in PreferenceStore under a key derived from the URL, and finally downloads the
 * image with Glide on a new thread. Paths found on disk or downloaded are put into the map, and
 * downloaded paths are also saved to the preferences. Cache hits call the LoadCallback
 * synchronously on the caller's thread, while download results are posted to the main looper.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.vivo.mobilesafeurl.base.LibApplication;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.util.AdDisplayUtil;
import app.util.PreferenceStore;

public class ImageCacheLoader {
    public static volatile ImageCacheLoader instance;

    public static ImageCacheLoader getInstance() {
        synchronized (ImageCacheLoader.class) {
            if (instance == null) {
                instance = new ImageCacheLoader();
            }
        }
        return instance;
    }


    /**
     * An empty URL fails at once with onError. Memory is checked first to avoid a preference read
     * and a file check, and a stored path is used only if its file still exists.
     */
    public void loadImage(String url, LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }

        String cachedPath = getCachedPath(url);
        if (!TextUtils.isEmpty(cachedPath)) {
            if (callback != null) {
                callback.onSuccess(cachedPath);
            }
            return;
        }

        String localPath = findLocalFile(url);
        if (!TextUtils.isEmpty(localPath)) {
            if (pathCache == null) {
                pathCache = new ConcurrentHashMap<>();
            }
            pathCache.put(url, localPath);
            if (callback != null) {
                callback.onSuccess(localPath);
            }
            return;
        }

        downloadImage(url, callback);
    }


    /**
     * Does no cache lookup, so calling it directly always downloads, even for a URL that is
     * already cached.
     */
    public void downloadImage(String url, LoadCallback callback) {
        if (!TextUtils.isEmpty(url)) {
            new LoadTask(callback, url).execute();
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }


    public interface LoadCallback {
        void onSuccess(String path);

        void onError();
    }

    /**
     * Each execute starts a new thread with no pooling or deduplication, so two loads of the same
     * URL made before either finishes both download and both write the cache.
     */
    public class LoadTask {
        public final String url;
        public LoadCallback callback;

        public LoadTask(LoadCallback callback, String url) {
            this.callback = callback;
            this.url = url;
        }

        public void execute() {
            Thread loadThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // downloadOnly fetches the image at original size and returns a future;
                    // future.get blocks this background thread until the file is ready or the load
                    // fails.
                    Future<File> future =
                            Glide.with(LibApplication.getInstance().getContext())
                                    .load(url)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    if (future != null) {
                        try {
                            final String path = future.get().getAbsolutePath();
                            if (pathCache == null) {
                                pathCache = new ConcurrentHashMap<>();
                            }
                            // The saved path points into Glide's storage; if that file disappears,
                            // findLocalFile's existence check returns null and the next load
                            // downloads again.
                            pathCache.put(url, path);
                            savePath(path, url);

                            // Results are posted to the main thread so callers can touch views;
                            // callback is checked again inside the runnable because the field can
                            // change before it runs.
                            if (callback != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(path);
                                        }
                                    }
                                });
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // A null future is reported as an error, the same as a failed download.
                        if (callback != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            });
                        }
                    }

                }
            };
            loadThread.start();
        }
    }

    public ConcurrentHashMap<String, String> pathCache = new ConcurrentHashMap<>();

    /**
     * Trusts a stored path only if it still names an existing regular file; otherwise it returns
     * null, which sends loadImage on to a download.
     */
    public String findLocalFile(String url) {
        String key = AdDisplayUtil.getInstance().toKey(url);
        String localPath = PreferenceStore.getInstance().getString(key);
        if (!TextUtils.isEmpty(localPath)) {
            // check the file if exists.
            File file = new File(localPath);
            return file.exists() && file.isFile() ? file.getAbsolutePath() : null;
        }
        return null;
    }

    /**
     * Returns null for an empty map or an unknown URL; the size check only skips the lookup.
     */
    public final String getCachedPath(String url) {
        if (pathCache != null && pathCache.size() > 0) {
            return pathCache.get(url);
        }
        return null;
    }

    /**
     * synchronized serializes preference writes from concurrent download threads; empty paths are
     * not stored.
     */
    public final synchronized void savePath(String path, String url) {
        if (!TextUtils.isEmpty(path)) {
            String key = AdDisplayUtil.getInstance().toKey(url);
            PreferenceStore.getInstance().putString(key, path);
        }
    }
}
