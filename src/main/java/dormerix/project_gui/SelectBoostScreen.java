package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;

/**
 * Up to three boosts for the next story level, each once: 0 score x2, 1 ten more moves, 2 bigger
 * bombs, 3 longer combo time, 4 a special jewel at the start. CGEngine applies and empties them.
 */
public class SelectBoostScreen extends UIScreen
{
	public static int[] boostTable = {-1,-1,-1};

	public SelectBoostScreen()
	{
		loadFromFile("/boost_view.lrs");
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		String s = MainMenuScreen.Tr("TID_BOOSTS");
		for (int b : boostTable)
			if (b >= 0)
				s += "\n" + MainMenuScreen.Tr("TID_BOOST_" + b);
		((UIStaticText) findByID(200)).setText(s);
	}

	public boolean onTouchUpAction(int nID)
	{
		if (nID == 104)
		{
			MainMenuScreen.Open(this, new LoadingScreen());
			return true;
		}
		CGSoundSystem.Play(2, false);
		// the boost buttons are 300 + the boost
		int f = -1;
		for (int i = 2; i >= 0; i--)
		{
			if (boostTable[i] == nID - 300)
				return true;
			if (boostTable[i] < 0)
				f = i;
		}
		if (f >= 0)
			boostTable[f] = nID - 300;
		return true;
	}
}
