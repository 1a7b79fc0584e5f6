package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGEngineRenderer;
import dormerix.project_gameplay.CGLevelStats;

/**
 * The level being played: CGEngine updates and draws the board, with the score, the target and
 * the moves left (story) or the life line (survival).
 */
public class GameScreen extends UIScreen
{
	public GameScreen()
	{
		loadFromFile("/game_view.lrs");
	}

	public void onUpdate(int d)
	{
		super.onUpdate(d);
		CGEngine.Update(d);
		((UIStaticText) findByID(200)).setText(MainMenuScreen.Tr("TID_SCORE") + CGLevelStats.m_nScore + "\n" + MainMenuScreen.Tr("TID_TARGET") + CGEngine.m_nCurrentLevelScoreNeeded + "\n"
			+ (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival ? MainMenuScreen.Tr("TID_LIFE") + (int) (CGEngine.m_fLifeLine * 100) + "%" : MainMenuScreen.Tr("TID_MOVES") + CGEngine.m_nMovesLeft));
	}

	/**
	 * A drag that starts on the board sets CGEngine's select points in board units; its release
	 * turns the selected segment over while the board is ready, then clears them.
	 */
	public void onTouch(int x, int y, int nCode)
	{
		super.onTouch(x, y, nCode);
		float fX = (x - CGEngineRenderer.m_fScreenOffsetX) / CGEngine.m_fEngineScale - CGBoard.m_fStartX;
		float fY = (y - CGEngineRenderer.m_fScreenOffsetY) / CGEngine.m_fEngineScale - CGBoard.m_fStartY;
		if (nCode == 1 && fX > 0 && fY > 0 && fX < CGBoard.BOARD_MAX_WIDTH * CGBoard.m_fSize && fY < CGBoard.BOARD_MAX_HEIGHT * CGBoard.m_fSize)
		{
			CGEngine.m_StartSelectPointX = fX;
			CGEngine.m_StartSelectPointY = fY;
		}
		if (CGEngine.m_StartSelectPointX < 0)
			return;
		CGEngine.m_CurrentSelectPointX = fX;
		CGEngine.m_CurrentSelectPointY = fY;
		if (nCode == 0)
		{
			CGEngine.m_Board.CheckSelect();
			if (CGEngine.m_Board.IsReady())
				CGEngine.m_Board.ChangePos();
			CGEngine.m_StartSelectPointX = CGEngine.m_StartSelectPointY = -1000000;
			CGEngine.m_CurrentSelectPointX = CGEngine.m_CurrentSelectPointY = -1000000;
		}
	}

	public void drawBackground()
	{
		super.drawBackground();
		float s = GetScale();
		// jewels falling in from above are hidden until they reach the board
		int nTop = (int) ToScreenY(CGBoard.m_fStartY);
		Graphic2D.SetClip(0, nTop, ApplicationData.screenWidth, ApplicationData.screenHeight - nTop);
		CGEngine.Render();
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
			Graphic2D.ClearScreen((int) ToScreenX(40), (int) ToScreenY(700), (int) (400 * s * CGEngine.m_fLifeLine), (int) (30 * s), 0xFF30C030L);
	}
}
