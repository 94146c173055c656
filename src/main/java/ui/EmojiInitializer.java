/*
 * Loads emoji metadata off the calling thread by handing a BackgroundDefaultLoader to a one-thread
 * pool created anew for each load() call.
 */
package ui;

import android.content.Context;

import androidx.emoji2.text.BackgroundThreadFactory;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.BackgroundDefaultLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback;

public final class EmojiInitializer implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public EmojiInitializer(Context context2, int i) {
        // Mode 1 keeps the application context in place of the one passed in; any other value
        // keeps the context as given.
        if (i == 1) {
            this.context = context2.getApplicationContext();
        } else {
            this.context = context2;
        }
    }

    @Override
    public final void load(MetadataRepoLoaderCallback callback) {
        // Core size 0 with allowCoreThreadTimeOut lets the single worker exit after 15 idle
        // seconds. ThreadPoolExecutor still starts a worker for the task, because none exists when
        // it is queued.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), new BackgroundThreadFactory("EmojiCompatInitializer"));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new BackgroundDefaultLoader(this, callback, threadPoolExecutor));
    }
}
