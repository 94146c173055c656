package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wraps main-thread detection, a pool of four disk-IO threads and a main-thread handler.
 */
public final class ThreadManager extends TaskExecutor {
    public final Object lock = new Object();
    public final ExecutorService diskIO;
    public volatile Handler mainHandler;

    public ThreadManager() {
        diskIO = Executors.newFixedThreadPool(
            4,
            new WorkerThreadFactory()
        );
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The handler is made once, under the lock; an async one on API 28+ skips vsync barriers.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? Handler.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        // Compares thread identity, so this is true only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
