package androidx.lifecycle.viewmodel

/**
 * Stand-in for lifecycle-viewmodel 2.5's CreationExtras (the build has 2.3.1): the extra
 * arguments a factory may get when it creates a view model. Delete once lifecycle-viewmodel is
 * 2.5 or later.
 */
abstract class CreationExtras
