/*
 * Process-wide TaskExecutor singleton that forwards disk IO, main-thread posting and main-thread
 * checks to the single ThreadManager it owns.
 */
package app.threading;

import androidx.arch.core.executor.TaskExecutor;

public final class ThreadGuard extends TaskExecutor {
    public static volatile ThreadGuard instance;
    public final ThreadManager defaultManager = new ThreadManager();

    public static ThreadGuard getInstance() {
        // Reading the volatile field once gives a fast path without locking; the second check
        // under the class lock stops two threads from creating separate instances.
        ThreadGuard result = instance;
        if (result != null) {
            return result;
        }
        synchronized (ThreadGuard.class) {
            if (instance == null) {
                instance = new ThreadGuard();
            }
            return instance;
        }
    }

    public boolean isOnMainThread() {
        return defaultManager.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        defaultManager.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        defaultManager.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return isOnMainThread();
    }
}
