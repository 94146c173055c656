package app.insets;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import app.compat.InsetsControllerBase;

/**
 * Контроллер стиля системных полос, который меняет и флаги окна, и {@link WindowInsetsController}
 */
public final class InsetsControllerImpl extends InsetsControllerBase
{
	/**
	 * Окно, у которого меняются флаги системных полос
	 */
	private final Window window;
	
	/**
	 * Контроллер системных полос, полученный из окна
	 */
	private final WindowInsetsController controller;
	
	/**
	 * Создаёт новый контроллер цвета и стиля системных полос для окна
	 * 
	 * @param window окно, для которого создаётся контроллер
	 */
	public InsetsControllerImpl(final Window window) 
	{
		// Sets bar appearance both through legacy decor-view flags and through
		// WindowInsetsController, so either path sees the same state.
		super(4);
	
		WindowInsetsController insetsController = window.getInsetsController();
		this.window = window;
		this.controller = insetsController;
	}
	
	@Override
	public final void setLightStatusBars(boolean light) 
	{
		WindowInsetsController insetsController = this.controller;
		Window currentWindow = this.window;
		if (light) 
		{
			 // A null window skips the legacy flags, but the controller is still updated.
			 if (currentWindow != null) 
			 {
				 View decorView = currentWindow.getDecorView();
				 // Only sets this bit; other visibility flags stay as they were.
				 decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			 }

			 InsetsAppearance.setLightStatusBars(insetsController); 

			 return;
		}

		if (currentWindow != null) 
		{
			View decorView = currentWindow.getDecorView();
			// Only the light status bar bit is cleared.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		InsetsAppearance.clearLightStatusBars(insetsController); 
	}
	
	@Override
	public final void setLightNavigationBars(boolean light) 
	{	
		WindowInsetsController insetsController = this.controller;
		Window currentWindow = this.window;
		if (light) 
		{
			if (currentWindow != null) 
			{
			  	View decorView = currentWindow.getDecorView();
			  	// Only sets this bit; other visibility flags stay as they were.
			  	decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			}
			
			InsetsAppearance.setLightNavigationBars(insetsController); 

			return;
		}

		if (currentWindow != null) 
		{
			View decorView = currentWindow.getDecorView();
			// Only the light navigation bar bit is cleared.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
		
		InsetsAppearance.clearLightNavigationBars(insetsController);
	}
}
