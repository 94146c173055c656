package androidx.fragment.app;

/**
 * Stand-in for the FragmentStateManager (package-private in the library) that the fragment-store
 * copy in ui.FragmentStore keeps per active fragment.
 */
public class w0_2 {
    /** The fragment whose state this manages. */
    public final x_2 c;

    public w0_2(x_2 fragment) {
        this.c = fragment;
    }
}
