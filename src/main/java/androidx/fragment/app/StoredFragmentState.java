package androidx.fragment.app;

/**
 * Stand-in for the FragmentState (package-private in the library) that the fragment-store copy in
 * ui.FragmentStore saves per fragment key.
 */
public class StoredFragmentState {
}
