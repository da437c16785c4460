/*
 * Holds one listener in a lazily created shared instance and forwards create and destroy events to
 * it.
 */
package ad.config;

/**
 * 生命周期
 */

public final class LifecycleManager {
    public static volatile LifecycleManager instance;

    public static LifecycleManager getInstance() {
        synchronized (LifecycleManager.class) {
            if (instance == null) {
                instance = new LifecycleManager();
            }
        }
        return instance;
    }

    public interface LifecycleListener {
        void onCreate();

        void onDestroy();
    }

    /**
     * Only one listener is kept. Assigning a new one replaces the old, and both dispatch methods
     * do nothing while it is null.
     */
    public LifecycleListener listener;

    public void dispatchCreate() {
        if (listener != null) {
            listener.onCreate();
        }
    }

    public void dispatchDestroy() {
        if (listener != null) {
            listener.onDestroy();
        }
    }

}
