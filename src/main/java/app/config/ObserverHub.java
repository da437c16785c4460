/*
 * Gives shared access to a process-wide NotifyObservable: observers register and unregister here,
 * and notifyObservers publishes an argument to them. The observable is static and created on the
 * first addObserver, so it outlives any hub instance. The hub itself is held only weakly and is
 * recreated when collected.
 */
package app.config;

import android.os.Build;
import android.os.StrictMode;

import java.lang.ref.WeakReference;
import java.util.Observer;

import app.observe.NotifyObservable;

public class ObserverHub {

    public static NotifyObservable observable;

    /**
     * On Android N and later, each new hub replaces the VM StrictMode policy with an empty one,
     * which turns off any VM checks set earlier.
     */
    public ObserverHub() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    public static WeakReference<ObserverHub> instance;

    /**
     * Only a WeakReference holds the hub, so a collected hub is replaced by a new one and the
     * constructor runs again; observers survive because they live in the static field.
     */
    public static ObserverHub getInstance() {
        synchronized (ObserverHub.class) {
            ObserverHub hub = instance == null ? null : instance.get();
            if (hub == null) {
                instance = new WeakReference<>(hub = new ObserverHub());
            }
            return hub;
        }
    }


    public void removeObserver(Observer observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new NotifyObservable();
        }
        observable.addObserver(observer);
    }

    /**
     * Until an observer has been added, the observable is null and the argument is dropped.
     */
    public void notifyObservers(Object arg) {
        if (observable != null) {
            observable.publish(arg);
        }
    }
}
