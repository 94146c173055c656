package app.insets;

import android.view.WindowInsetsController;

/**
 * The light-bar appearance calls on a {@link WindowInsetsController}, as core's
 * WindowInsetsControllerCompat makes them on API 30 and above: each sets or clears one
 * appearance bit and leaves the others.
 */
public final class InsetsAppearance
{
	/**
	 * Static helpers only. The class cannot be instantiated.
	 */
	private InsetsAppearance() {}

	public static void setLightStatusBars(final WindowInsetsController controller)
	{
		// The second argument is the mask. Only bits in it change, so status and navigation bars
		// stay independent.
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	public static void clearLightStatusBars(final WindowInsetsController controller)
	{
		// A value of 0 under the mask clears just this bit.
		controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	public static void setLightNavigationBars(final WindowInsetsController controller)
	{
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}

	public static void clearLightNavigationBars(final WindowInsetsController controller)
	{
		controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}
}
