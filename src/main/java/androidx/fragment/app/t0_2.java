package androidx.fragment.app;

import java.util.HashMap;

/**
 * Stand-in for the FragmentManagerViewModel (package-private in the library): the retained
 * fragments of a manager, keyed by their who.
 */
public class t0_2 {
    public final HashMap<String, x_2> retained = new HashMap<>();

    /** Removes a fragment from the retained set (removeRetainedFragment). */
    public void f(x_2 fragment) {
        retained.remove(fragment.f);
    }
}
