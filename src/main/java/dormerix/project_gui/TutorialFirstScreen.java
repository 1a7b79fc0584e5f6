/*
 * First tutorial page: centred, clipped text and a looping four-frame picture over a full-screen
 * clear, with Back and Next buttons.
 */
package dormerix.project_gui;

import android.view.Gravity;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;

/**
 * First tutorial page. Back falls back to the menu, and Next goes to the second page.
 */
public class TutorialFirstScreen extends UIScreen
{
	public TutorialFirstScreen()
	{
		loadFromFile("/tutorial1_view.lrs");
		UIStaticText t = (UIStaticText) findByID(200);
		t.setFontSize(40);
		t.setText(MainMenuScreen.Tr("TID_TUT_SCREEN_1"));
		t.SetClipping(true);
		t.SetInteractive(true);
		t.setAlignment(Gravity.CENTER);
	}

	/**
	 * At 1250 ms of life: 1250 / 400 = 3, 3 % 4 = 3, plus 1 gives tut1_4.png.
	 */
	public void onUpdate(int d)
	{
		super.onUpdate(d);
		// four frames, 400 ms each
		((UIImage) findByID(800)).setTexture("/menu/tutorial/tut1_" + ((int) getLifeTime() / 400 % 4 + 1) + ".png");
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
	}

	public boolean onTouchUpAction(int nID)
	{
		// Back opens a new menu; Next makes this page the parent of page 2 so page 2's Back
		// returns here. Other ids are left unhandled.
		if (nID == 103)
			MainMenuScreen.Open(this, new MainMenuScreen());
		else if (nID == 104)
			MainMenuScreen.Open(this, new TutorialSecondScreen()).setParent(this);
		else
			return false;
		return true;
	}
}
