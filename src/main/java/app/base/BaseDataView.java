/*
 * Two hooks a presenter calls on its view once a request ends.
 */
package app.base;

/**
 * A view that loads data: told when a request is done and when it failed.
 */
public interface BaseDataView {
    void complete();

    void showErrorView(int code, String msg);
}
