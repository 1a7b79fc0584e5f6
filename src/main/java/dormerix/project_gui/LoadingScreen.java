package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;

/**
 * Shows a loading text, loads the level on its first update and gives way to the game.
 */
public class LoadingScreen extends UIScreen
{
	public LoadingScreen()
	{
		loadFromFile("/game_view.lrs");
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		CGBoard.Initialize();
		CGEngine.Load1(null);
		CGEngine.Load2(null);
		UIScreen.SetNextScreen(new GameScreen());
		readyForClose = true;
	}
}
