/*
 * Looks up the default font-provider emoji config for the loader's context, points its loading at
 * the given executor and starts the metadata load, passing the result on to the wrapped callback.
 * The executor is shut down once the outcome reaches the callback, whether it is loaded, failed,
 * or thrown before loading began, so one executor serves one load.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import ui.EmojiInitializer;

/**
 * Stand-in for the background load of EmojiCompatInitializer's default loader (doLoad): finds the
 * default font-provider config, loads the metadata through it on the given executor, and shuts
 * the executor down once the callback has its answer.
 */
public final class BackgroundDefaultLoader implements Runnable {
    public final EmojiInitializer loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public BackgroundDefaultLoader(EmojiInitializer loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader.context);
            // A null config means no font provider was found; throwing sends that case through the
            // catch below to callback.onFailed.
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            config.setLoadingExecutor(executor);
            config.getMetadataRepoLoader().load(new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo);
                    } finally {
                        // This is in finally so the executor stops even if the callback throws.
                        executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        callback.onFailed(throwable);
                    } finally {
                        executor.shutdown();
                    }
                }
            });
        } catch (Throwable t) {
            callback.onFailed(t);
            executor.shutdown();
        }
    }
}
