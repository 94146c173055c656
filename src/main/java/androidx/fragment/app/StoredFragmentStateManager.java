package androidx.fragment.app;

/**
 * Stand-in for the FragmentStateManager (package-private in the library) that the fragment-store
 * copy in ui.FragmentStore keeps per active fragment.
 */
public class StoredFragmentStateManager {
    /** The fragment whose state this manages. */
    public final StoredFragment fragment;

    /**
     * One state manager per fragment. The reference is fixed at construction.
     */
    public StoredFragmentStateManager(StoredFragment fragment) {
        this.fragment = fragment;
    }
}
