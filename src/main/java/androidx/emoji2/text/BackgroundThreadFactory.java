package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the thread factory of emoji2's background executor (ConcurrencyHelpers keeps it
 * package-private): named, lowest-priority threads.
 */
public final class BackgroundThreadFactory implements ThreadFactory {
    public final String name;

    public BackgroundThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every thread gets the same name. Minimum priority keeps background loading behind the UI
        // thread.
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
