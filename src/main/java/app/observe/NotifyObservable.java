/*
 * Observable whose publish marks a change and notifies every observer with one item.
 */
package app.observe;

import java.util.Observable;

/**
 * 功能：消息通知
 */

public class NotifyObservable extends Observable {
    /**
     * 通知改变
     *
     * @param item
     */
    public void publish(Object item) {
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // afterward, so each publish reaches the observers once.
        setChanged();
        notifyObservers(item);
    }
}
