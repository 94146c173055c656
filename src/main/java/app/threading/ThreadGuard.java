package app.threading;

/**
 * Lazily created process-wide singleton.
 */
public final class ThreadGuard extends r2.a_2 {
    public static volatile ThreadGuard instance;
    public final ThreadManager defaultManager = new ThreadManager();

    public static ThreadGuard getInstance() {
        // The volatile read lets callers skip the lock once the instance exists.
        ThreadGuard result = instance;
        if (result != null) {
            return result;
        }
        synchronized (ThreadGuard.class) {
            // Checked again under the lock so that two racing first callers still share one
            // instance.
            if (instance == null) {
                instance = new ThreadGuard();
            }
            return instance;
        }
    }

    public boolean isOnMainThread() {
        return defaultManager.isMainThread();
    }
}
