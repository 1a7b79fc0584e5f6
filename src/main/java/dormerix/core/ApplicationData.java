package dormerix.core;

import android.os.SystemClock;

import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.GameScreen;
import dormerix.project_gui.MainMenuScreen;

/**
 * Application-wide state. startApp runs once, and Step runs on the render thread for every frame.
 */
public class ApplicationData
{
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static LanguagePack lp = null;
	public static Object game = null;

	private static long m_nLastStepTime = -1;

	public static void startApp()
	{
		game = new MyGame();
		lp = new LanguagePack();
		CGEngine.Init();
		m_nLastStepTime = -1;
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new MainMenuScreen());
	}

	/**
	 * Takes the time since the last frame, hands the queued touches to the current screen, then
	 * updates, switches and draws the screens.
	 */
	public static void Step()
	{
		long nNow = SystemClock.uptimeMillis();
		int nDelta = (m_nLastStepTime < 0) ? 0 : (int)(nNow - m_nLastStepTime);
		m_nLastStepTime = nNow;

		Graphic2D.Begin2D();
		MsgManager.DispatchTouches();
		UIScreen.UpdateScreens(nDelta);
		UIScreen.GetCurrentScreen().draw();
	}

	public static boolean isInGameMode()
	{
		return UIScreen.GetCurrentScreen() instanceof GameScreen;
	}
}
