/*
 * Shows the third tutorial page, using the same layout and translated-text setup as the second
 * page, and cycles through six image frames by screen lifetime. Back returns to a parent screen
 * and creates the second tutorial page as that parent when none is set. Next switches the engine
 * to survival mode, detaches this page's parent, queues a loading screen and starts the transition
 * out. Building the page clears the survival tutorial flag.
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

public class TutorialThirdScreen extends UIScreen
{
	protected static final int ID_BUTTON_BACK 	= 103;
	protected static final int ID_BUTTON_NEXT 	= 104;
	protected static final int ID_STATIC_TEXT 	= 200;
	protected static final int ID_IMAGE 		= 800;
	
	private int m_nFrame = 0; 
	
	 CGTexture[] firstTutorialFrames = new CGTexture[6];

	
	public TutorialThirdScreen()
	{
		loadFromFile("/tutorial1_view.lrs");
		// The flag is cleared in the constructor, so it is already false whether the user goes on
		// or backs out.
		CGUserCareer.isSurvivalTutorialOn = false;
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TUT_SCREEN_3" ));
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(true);
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(Gravity.CENTER);
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		// cycle through the six animation frames, 400 ms each
		m_nFrame = (int) getLifeTime() / 400;
		// Example: at a lifetime of 2500, 2500 / 400 gives 6 and 6 % 6 gives 0, so the frame file
		// index wraps back to 1.
		m_nFrame %= 6;
		((UIImage) findByID(ID_IMAGE)).setTexture( "/menu/tutorial/tut3_"+ (m_nFrame+1)+ ".png" );
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, -2013265920L);
	}
	
	public void onBack()
	{
		if(getParent() == null)
		{
			// A page opened without a parent is given a new second tutorial page as its parent, so
			// Back has a screen to return to.
			setParent( new TutorialSecondScreen());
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
				CGSoundSystem.Play(2,false);
				CGEngine.m_nGameMode = CGEngine.eGameMode_Survival;
				// The parent is cleared before the loading screen is queued, so this page no
				// longer points back into the tutorial chain when it closes.
				setParent(null);
				UIScreen.SetNextScreen(new LoadingScreen());
				StartTransitionOut();
				readyForClose = true;
				retVal = false;
		}
		else
		{
			retVal = false;
		}
		return(retVal);
	}
}
