package app.base;

/**
 * Marker for the views a presenter drives.
 */
public interface BaseView<T> {
}
