package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;

/**
 * A story level's result, -1 lost or 999 won. OK goes on to the next level after a win.
 */
public class StoryScoreScreen extends UIScreen
{
	private int m_nResult;

	public StoryScoreScreen(int nResult)
	{
		m_nResult = nResult;
		loadFromFile("/info_view.lrs");
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		// the stars are stored by CGEngine after it built this screen
		((UIStaticText) findByID(200)).setText(MainMenuScreen.Tr(m_nResult < 0 ? "TID_LOST" : "TID_WON") + "\n" + MainMenuScreen.Tr("TID_SCORE") + CGLevelStats.m_nScore
			+ "\n" + MainMenuScreen.Tr("TID_STARS") + CGUserCareer.m_arrLevelScore[CGEngine.m_nCurrentStoryLevel]);
	}

	public boolean onTouchUpAction(int nID)
	{
		if (m_nResult > 0 && CGEngine.m_nCurrentStoryLevel < 44)
			CGEngine.m_nCurrentStoryLevel++;
		MainMenuScreen.Open(this, new StoryParamsScreen());
		return true;
	}
}
