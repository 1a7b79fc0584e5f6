/*
 * Shows the newest achievement's text, looked up as TID_ACH_n, in a box below the board for 3000
 * ms after Show. Step draws nothing before the first Show or once that time has passed.
 */
package dormerix.project_gameplay;

import android.os.SystemClock;
import android.view.Gravity;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Options;

/**
 * Shows the name of the newest achievement below the board for a few seconds.
 */
public class AchievementPopup
{
	public static final int SHOW_TIME = 3000;

	private static int m_nAchievement = -1;
	private static long m_nShownAt = 0;

	static void Show(int n)
	{
		m_nAchievement = n;
		m_nShownAt = SystemClock.uptimeMillis();
	}

	public static void Step()
	{
		if (m_nAchievement < 0 || SystemClock.uptimeMillis() - m_nShownAt > SHOW_TIME)
			return;
		float fS = CGEngine.m_fEngineScale;
		float x = CGEngineRenderer.ToScreenX(40), y = CGEngineRenderer.ToScreenY(610);
		// A 400x70 design box at 40,610, scaled, in black with alpha 0xCC (about 80%).
		Graphic2D.ClearScreen((int)x, (int)y, (int)(400 * fS), (int)(70 * fS), 0xCC000000L);
		Graphic2D.DrawText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACH_" + m_nAchievement), x, y, 400 * fS, 70 * fS, 30 * fS, Gravity.CENTER, true);
	}
}
