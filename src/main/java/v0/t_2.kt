package v0

/**
 * Stand-in for the NavControllerViewModel (package-private in navigation): the back stack's
 * view-model store provider.
 */
open class t_2 : o0_2
