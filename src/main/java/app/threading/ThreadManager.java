package app.threading;

import android.os.Looper;

import java.util.concurrent.Executors;

/**
 * Wraps main-thread detection; the pool built in the constructor is not kept in a field.
 */
public final class ThreadManager extends r2.a_2 {
    public final Object lock = new Object();

    public ThreadManager() {
        Executors.newFixedThreadPool(
            4,
            new WorkerThreadFactory()
        );
    }

    public boolean isMainThread() {
        // Compares thread identity, so this is true only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
