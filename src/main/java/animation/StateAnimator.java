package animation;

import android.animation.ValueAnimator;

/**
 * Stand-in for a state-list animator's entry: the state specs and the animator run on entering
 * them.
 */
public final class StateAnimator {
    public final int[] specs;
    public final ValueAnimator animator;

    /**
     * specs is held as given, not copied, so changing the array changes the entry.
     */
    public StateAnimator(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }
}
