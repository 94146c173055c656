package androidx.fragment.app;

import java.util.HashMap;

/**
 * Stand-in for the FragmentManagerViewModel (package-private in the library): the retained
 * fragments of a manager, keyed by their who.
 */
public class StoredFragmentManagerViewModel {
    public final HashMap<String, StoredFragment> retained = new HashMap<>();

    /** Removes a fragment from the retained set. */
    public void removeRetainedFragment(StoredFragment fragment) {
        // Keyed by who, so removing a fragment that was never retained changes nothing.
        retained.remove(fragment.who);
    }
}
