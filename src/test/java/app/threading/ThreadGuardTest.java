/*
 * Checks ThreadGuard's singleton and thread helpers: the test thread counts as the main thread
 * under Robolectric, work given to executeOnDiskIO runs on another thread, and work posted to the
 * main thread runs once the main looper is drained.
 */
package app.threading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class ThreadGuardTest {
    @Test
    public void tellsMainThreadFromDiskIoThread() throws InterruptedException {
        ThreadGuard guard = ThreadGuard.getInstance();
        // getInstance returns the same object on each call.
        assertSame(guard, ThreadGuard.getInstance());
        assertTrue(guard.isMainThread());

        // Starts true, so the later assertFalse passes only if the task wrote its own result.
        AtomicBoolean onMain = new AtomicBoolean(true);
        // The latch makes the test wait for the background task, and the 5-second limit fails the
        // test rather than hanging it.
        CountDownLatch done = new CountDownLatch(1);
        guard.executeOnDiskIO(() -> {
            onMain.set(guard.isMainThread());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(onMain.get());

        AtomicBoolean posted = new AtomicBoolean();
        guard.postToMainThread(() -> posted.set(guard.isOnMainThread()));
        // Posted work runs only when the paused main looper is idled, so this comes before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted.get());
    }
}
