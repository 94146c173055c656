package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ui.FragmentStore;

/**
 * Stand-in for the listener a state-list animator (ui.FragmentStore, type 7) adds to each of its
 * animators: once the running animator ends, the owner no longer holds it as running.
 */
public final class RunningAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final FragmentStore owner;

    public RunningAnimatorListener(int kind, FragmentStore owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared only if the ending animator is still the one held, so a newer running animator
        // set in the meantime is kept.
        if (owner.cache == animator) {
            owner.cache = null;
        }
    }
}
