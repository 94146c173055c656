package v0

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDestination

/**
 * Stand-in for a NavBackStackEntry as navigation 2.4's NavBackStackEntry.create makes it (in the
 * build's 2.3.5 its constructors are package-private): a destination on the back stack with its
 * arguments, host state, view-model store provider, id and saved state.
 */
class j_2(
    val context: Context?,
    val destination: NavDestination,
    val arguments: Bundle?,
    val hostLifecycleState: Lifecycle.State,
    val viewModelStoreProvider: o0_2?,
    val id: String,
    val savedState: Bundle?
)
