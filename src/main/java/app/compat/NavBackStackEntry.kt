package app.compat

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDestination

/**
 * Stand-in for a NavBackStackEntry as navigation 2.4's NavBackStackEntry.create makes it (in the
 * build's 2.3.5 its constructors are package-private): a destination on the back stack with its
 * arguments, host state, view-model store provider, id and saved state.
 */
class NavBackStackEntry(
    val context: Context?,
    val destination: NavDestination,
    val arguments: Bundle?,
    val hostLifecycleState: Lifecycle.State,
    val viewModelStoreProvider: NavViewModelStoreProvider?,
    val id: String,
    val savedState: Bundle?
)
