/*
 * Shows the second tutorial page by loading the shared tutorial layout, filling its text block
 * with a translated string and swapping its image texture on each update according to how long the
 * screen has been alive. Back returns to a parent screen and creates the first tutorial page as
 * that parent when none is set. Next acts only in story mode, where it opens the story parameters
 * screen with this page as its parent. Building the page also clears the story tutorial flag in
 * the user career.
 */
package dormerix.project_gui;

import android.view.Gravity;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class TutorialSecondScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK 	= 103;
	protected static final int ID_BUTTON_NEXT 	= 104;
	protected static final int ID_STATIC_TEXT 	= 200;
	protected static final int ID_IMAGE 		= 800;
	
	private int m_nFrame = 0; 
	
	 CGTexture[] firstTutorialFrames = new CGTexture[5];

	
	public TutorialSecondScreen()
	{
		loadFromFile("/tutorial1_view.lrs");
		// The flag is cleared in the constructor, so it is already false even if the user leaves
		// this page with Back.
		CGUserCareer.isStoryTutorialOn = false;
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUT_SCREEN_2" ));
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(Gravity.CENTER);
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		// cycle through the five animation frames, 400 ms each
		m_nFrame = (int) getLifeTime() / 400;
		// Example: at a lifetime of 2100, 2100 / 400 gives 5 and 5 % 5 gives 0, so the texture
		// name uses index 1 again.
		m_nFrame %= 5;
		((UIImage) findByID(ID_IMAGE)).setTexture( "/menu/tutorial/tut2_"+ (m_nFrame+1)+ ".png" );
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
	}
	
	public void onBack()
	{
		// When this page was opened without a parent, the first tutorial page is attached as its
		// parent before the screen is marked to close with no next screen.
		if(getParent() == null)
		{
			setParent( new TutorialFirstScreen());
		}
		UIScreen.SetNextScreen(null);
		readyForClose = true;
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean retVal = true;
		if(nID == ID_BUTTON_BACK)
		{
			
			CGSoundSystem.Play(2,false);
			onBack();
		}
		else if (nID == ID_BUTTON_NEXT)
		{
			// In any mode other than story, Next does nothing and the method returns false.
			if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
			{
				CGSoundSystem.Play(2,false);
				UIScreen.SetNextScreen(new StoryParamsScreen());
				// Setting the new screen's parent to this page links it back to this tutorial
				// page.
				UIScreen.GetNextScreen().setParent(this);
				readyForClose = true;
			}
			else
				retVal = false;
		}
		else
		{
			retVal = false;
		}
		return(retVal);
	}
}
