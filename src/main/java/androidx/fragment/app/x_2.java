package androidx.fragment.app;

import java.util.UUID;

/**
 * Stand-in for the Fragment as the fragment-store copy in ui.FragmentStore sees it: the library
 * keeps these members package-private, and its child manager holds that copy's store.
 */
public class x_2 {
    /** The unique key of this fragment (mWho). */
    public String f = UUID.randomUUID().toString();
    /** Whether the fragment is in its manager's added list (mAdded). */
    public boolean l;
    /** Whether the fragment is retained across configuration changes (mRetainInstance). */
    public boolean C;
    /** The manager of this fragment's children (mChildFragmentManager). */
    public final q0_2 v = new q0_2();
}
