/*
 * A mutable pair with no validation: url starts null and id 0. Because the alias methods share
 * these fields, setTaskId overwrites what setUrl stored, and getNotificationId returns what setId
 * was given.
 */
package sdk.apk.core.service.task;

/**
 * A posted download notification: the task's url and its notification id. The two name pairs
 * (url/taskId, id/notificationId) read and write the same fields.
 */
public class DownloadTask {

    public String url;

    public int id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return url;
    }

    public void setTaskId(String taskId) {
        this.url = taskId;
    }

    public int getNotificationId() {
        return id;
    }

    public void setNotificationId(int notificationId) {
        this.id = notificationId;
    }
}
