package androidx.fragment.app;

import java.util.UUID;

/**
 * Stand-in for the Fragment as the fragment-store copy in ui.FragmentStore sees it: the library
 * keeps these members package-private, and its child manager holds that copy's store.
 */
public class StoredFragment {
    /** The unique key of this fragment (mWho). */
    public String who = UUID.randomUUID().toString();
    /** Whether the fragment is in its manager's added list (mAdded). */
    public boolean added;
    /** Whether the fragment is retained across configuration changes (mRetainInstance). */
    public boolean retainInstance;
    /** The manager of this fragment's children (mChildFragmentManager). */
    public final StoredFragmentManager childFragmentManager = new StoredFragmentManager();
}
