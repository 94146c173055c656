package app.views;

import android.view.View;

/**
 * Two controls that work together: MainActivity's scan button and connection toggle, the
 * customizer's write ({@link #first}) and read ({@link #second}) buttons.
 */
public final class ButtonPair {
    public final View first;

    public final View second;

    public ButtonPair(View first, View second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Locks both controls while an exchange with the blaster is under way.
     */
    public final void disable() {
        // Only disables: nothing in this class enables the controls again.
        first.setEnabled(false);
        second.setEnabled(false);
    }
}
