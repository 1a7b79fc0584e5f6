package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGLevelStats;

/**
 * The score and time of a finished survival game. OK goes back to the menu.
 */
public class SurvivalScoreScreen extends UIScreen
{
	public SurvivalScoreScreen(int n)
	{
		loadFromFile("/info_view.lrs");
		((UIStaticText) findByID(200)).setText(MainMenuScreen.Tr("TID_SCORE") + CGLevelStats.m_nScore + "\n" + MainMenuScreen.Tr("TID_TIME") + CGLevelStats.m_nTimeStatsInMs / 1000);
	}

	public boolean onTouchUpAction(int nID)
	{
		MainMenuScreen.Open(this, new MainMenuScreen());
		return true;
	}
}
