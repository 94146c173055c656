package app.compat

/**
 * Stand-in for core's WindowInsetsControllerCompat.Impl (package-private there): the system-bar
 * appearance calls that each API level's controller implements. [kind] tells the
 * implementations apart.
 */
abstract class InsetsControllerBase(@JvmField val kind: Int) {
    /**
     * light true asks for dark status-bar icons over a light background.
     */
    abstract fun setLightStatusBars(light: Boolean)

    abstract fun setLightNavigationBars(light: Boolean)
}
