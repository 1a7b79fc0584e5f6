/*
 * Shows the story level in m_nCurrentStoryLevel, one-based, with its score target and moves from
 * CGEngine's tables. Next opens the boost screen as this screen's child.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;

/**
 * The story level about to be played: its number, score target and moves. Next picks boosts.
 */
public class StoryParamsScreen extends UIScreen
{
	public StoryParamsScreen()
	{
		loadFromFile("/tutorial1_view.lrs");
		int n = CGEngine.m_nCurrentStoryLevel;
		((UIStaticText) findByID(200)).setText(MainMenuScreen.Tr("TID_LEVEL") + (n + 1) + "\n" + MainMenuScreen.Tr("TID_TARGET") + CGEngine.m_arrStoryLevelScoreNeeded[n] + "\n" + MainMenuScreen.Tr("TID_MOVES") + CGEngine.m_arrStoryLevelMaxMoves[n]);
	}

	public void onBack()
	{
		// Opened from the menu or a score screen it has no parent, so the menu is set for Back to
		// reach.
		if (getParent() == null)
			setParent(new MainMenuScreen());
		super.onBack();
	}

	public boolean onTouchUpAction(int nID)
	{
		if (nID == 103)
		{
			CGSoundSystem.Play(2, false);
			onBack();
		}
		else
			MainMenuScreen.Open(this, new SelectBoostScreen()).setParent(this);
		return true;
	}
}
