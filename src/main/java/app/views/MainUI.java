package app.views;

import android.view.View;

/**
 * The connect screen's discovery controls: the progress bar, the scan button, the cancel button
 * (fab), the found-devices heading, the connection toggle and the found list.
 */
public final class MainUI {
    public final View progressBar;

    public final View scanButton;

    public final View fab;

    public final View statusText;

    public final View toggleButton;

    public final View foundList;

    /**
     * All six parameters are View, so swapped arguments at a call site still compile. The order
     * must match the field meanings.
     */
    public MainUI(View progressBar, View scanButton, View fab, View statusText, View toggleButton, View foundList) {
        this.progressBar = progressBar;
        this.scanButton = scanButton;
        this.fab = fab;
        this.statusText = statusText;
        this.toggleButton = toggleButton;
        this.foundList = foundList;
    }
}
