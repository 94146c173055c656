/*
 * Calls EmojiInitializer.load with a callback and waits up to 10 s for it. Under Robolectric it
 * checks that the failure is reported on a thread named EmojiCompatInitializer, with the missing
 * font provider message.
 */
package ui;

import static org.junit.Assert.*;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmojiInitializerTest {
    @Test
    public void loadRunsOnItsOwnThreadAndReportsAMissingFontProvider() throws Exception {
        // The callback arrives on another thread. The latch makes the test wait for it, and the
        // AtomicReference carries the result back to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        new EmojiInitializer(RuntimeEnvironment.getApplication(), 1).load(new EmojiCompat.MetadataRepoLoaderCallback() {
            // A successful load would record "loaded", and the assert below would then fail.
            public void onLoaded(MetadataRepo repo) { result.set("loaded"); done.countDown(); }
            public void onFailed(Throwable t) {
                // The thread name is recorded so the assert can show that loading did not run on
                // the test thread.
                result.set(Thread.currentThread().getName() + ": " + t.getMessage());
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("EmojiCompatInitializer: EmojiCompat font provider not available on this device.", result.get());
    }
}
