package androidx.fragment.app;

import android.util.Log;

import ui.FragmentStore;

/**
 * Stand-in for the FragmentManager as the fragment-store copy in ui.FragmentStore sees it: a
 * manager owns one store of that copy; the library keeps both members package-private.
 */
public class StoredFragmentManager {
    /** This manager's fragment store (mFragmentStore). */
    public final FragmentStore fragmentStore = new FragmentStore(4);

    /** Whether FragmentManager logging is on at this level (FragmentManager.isLoggingEnabled). */
    public static boolean isLoggingEnabled(int level) {
        // Follows the system log level of the "FragmentManager" tag, so logging can be switched on
        // without a rebuild.
        return Log.isLoggable("FragmentManager", level);
    }
}
