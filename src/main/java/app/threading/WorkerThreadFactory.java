package app.threading;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the thread factory of arch-core's DefaultTaskExecutor (private there): names the
 * disk-IO threads arch_disk_io_0, arch_disk_io_1, ...
 */
public final class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger threadId = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement numbers threads from 0 with no repeats, even when threads are created
        // concurrently. Locale.ROOT keeps the digits ASCII.
        thread.setName(String.format(Locale.ROOT, "arch_disk_io_%d", threadId.getAndIncrement()));
        return thread;
    }
}
