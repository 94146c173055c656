package app.compat

/**
 * Stand-in for the delegating kind of [CompatHelper]: a helper that implements this is one that
 * hands its calls on, which [CompatHelper.isCompatDelegate] reports.
 */
interface CompatDelegate
