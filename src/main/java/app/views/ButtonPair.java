package app.views;

import android.view.View;

/**
 * Two controls that work together: MainActivity's scan button and connection toggle, the
 * customizer's write ({@link #b}) and read ({@link #c_3}) buttons.
 */
public final class ButtonPair {
    public final View b;

    public final View c_3;

    public ButtonPair(View first, View second) {
        this.b = first;
        this.c_3 = second;
    }

    /**
     * Locks both controls while an exchange with the blaster is under way.
     */
    public final void d() {
        b.setEnabled(false);
        c_3.setEnabled(false);
    }
}
