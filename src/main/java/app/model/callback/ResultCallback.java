/*
 * Success carries an untyped result the caller must cast; failure carries a code and a message.
 */
package app.model.callback;

/**
 * Result of a server call, delivered on the main thread.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(Object result);

    public abstract void onError(int code, String msg);
}
