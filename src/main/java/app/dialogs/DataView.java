/*
 * Marker interface that only specializes BaseView for a data type.
 */
package app.dialogs;

import app.base.BaseView;

public interface DataView<T> extends BaseView<T> {
}
