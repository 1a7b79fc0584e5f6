package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

/**
 * The first screen: Story and Survival, each through its tutorial while that is on. Also holds
 * what the game's screens share.
 */
public class MainMenuScreen extends UIScreen
{
	public MainMenuScreen()
	{
		loadFromFile("/menu_view.lrs");
	}

	public boolean onTouchUpAction(int nID)
	{
		// the button ids are the game modes, 1 story and 2 survival
		CGEngine.m_nGameMode = nID;
		if (nID == CGEngine.eGameMode_Story)
			Open(this, CGUserCareer.isStoryTutorialOn ? new TutorialFirstScreen() : new StoryParamsScreen());
		else
			Open(this, CGUserCareer.isSurvivalTutorialOn ? new TutorialThirdScreen() : new LoadingScreen());
		return true;
	}

	static String Tr(String sID)
	{
		return ApplicationData.lp.getTranslatedString(Options.languageID, sID);
	}

	/** A button's sound, then s gives way to next, which is returned. */
	static UIScreen Open(UIScreen s, UIScreen next)
	{
		CGSoundSystem.Play(2, false);
		UIScreen.SetNextScreen(next);
		s.readyForClose = true;
		return next;
	}
}
