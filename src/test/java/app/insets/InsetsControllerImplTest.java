/*
 * Checks on a real activity window that InsetsControllerImpl turns light status and navigation
 * bars on and off through both the legacy decor system UI flags and the WindowInsetsController
 * appearance bits, and that each setter touches only its own bar.
 */
package app.insets;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsetsControllerImplTest {
    @Test
    public void lightBarsSetAndClearTheirOwnFlagAndAppearance() {
        // setup() runs the activity through its start lifecycle, so the window has a decor view
        // and an insets controller.
        Window window = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View decor = window.getDecorView();
        InsetsControllerImpl controller = new InsetsControllerImpl(window);

        controller.setLightStatusBars(true);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, window.getInsetsController().getSystemBarsAppearance());

        controller.setLightNavigationBars(true);
        // Navigation on, then status off, must leave only the navigation bit; a setter that
        // overwrote the whole value would fail here.
        controller.setLightStatusBars(false);
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility());
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, window.getInsetsController().getSystemBarsAppearance());

        controller.setLightNavigationBars(false);
        // With both off, neither the flags nor the appearance keep any light bit.
        assertEquals(0, decor.getSystemUiVisibility());
        assertEquals(0, window.getInsetsController().getSystemBarsAppearance());
    }
}
