/*
 * Events name a task by its url. onStart adds the task id and file name, the two progress calls
 * add the counts, and onFinished adds the finished file.
 */
package sdk.apk.core.service.listener;

import java.io.File;

/**
 * Download events, delivered through AppContext to every added listener.
 */
public interface DownloadListener {

    void onStart(int taskId, String url, String fileName);

    void onProgress(int taskId, String url, int progress, int total);

    void onUpdate(int taskId, String url, int progress, int total);

    void onFinished(File file, String url);

    void onPause(String url);

    void onCancel(String url);
}
