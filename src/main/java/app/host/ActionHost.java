package app.host;

import callbacks.ActionCallback;

/**
 * Something that runs the app's no-argument callbacks in its own way (PresetRemover's kinds other
 * than 0 hand their callback to one).
 */
public interface ActionHost {
    void run(ActionCallback action);

    /**
     * Only forwards to host.run. A null host throws NullPointerException.
     */
    static void runAction(ActionHost host, ActionCallback action) {
        host.run(action);
    }
}
