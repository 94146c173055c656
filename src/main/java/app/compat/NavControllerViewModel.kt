package app.compat

/**
 * Stand-in for the NavControllerViewModel (package-private in navigation): the back stack's
 * view-model store provider.
 */
open class NavControllerViewModel : NavViewModelStoreProvider
