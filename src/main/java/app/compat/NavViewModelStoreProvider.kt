package app.compat

/**
 * Stand-in for navigation 2.4's NavViewModelStoreProvider (the build has 2.3.5): what gives a back
 * stack entry its view-model store.
 */
interface NavViewModelStoreProvider
