package dormerix.project_gui;

import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;

/**
 * What a special jewel does, shown over the game the first time one is made. OK goes back.
 */
public class TextInfoScreen extends UIScreen
{
	public TextInfoScreen(int nType)
	{
		loadFromFile("/info_view.lrs");
		((UIStaticText) findByID(200)).setText(MainMenuScreen.Tr("TID_JEWEL_" + nType) + "\n\n" + MainMenuScreen.Tr("TID_JEWEL_INFO_" + nType));
		((UIImage) findByID(800)).setTexture("/gameplay/jewel_" + nType + ".png");
	}

	public boolean onTouchUpAction(int nID)
	{
		CGSoundSystem.Play(2, false);
		onBack();
		return true;
	}
}
