package app.ui.listeners;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (the dialog dismisses itself); the kind tells the
 * callers' buttons apart.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    /**
     * There is nothing to do here, because the dialog closes itself after the button click.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
