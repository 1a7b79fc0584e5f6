/*
 * Runs a 5 by 5 match-three board, keeping each jewel both in the grid m_Board, used for matching,
 * and in the flat list m_arrJewels, used for stepping and drawing. Each Step advances the half
 * turn of a reversed row or column and steps every jewel. Once nothing moves, it marks runs of
 * three or more plus the cells hit by special jewels, removes them with scoring and combo
 * bookkeeping, lets columns fall and refills the empty top cells. Selection, rotation and combo
 * state sit in static fields, so CheckSelect, IsGoodSelect, ChangePos and Render all read the same
 * selection. Init must run before Step, which reads m_Board and m_arrJewels.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.util.Vector;

public class CGBoard
{	
	public static int COMBO_TURN_MAX_INTERVAL = 3000;						// combo time in milliseconds - it has to be less than 3000 milliseconds between two combo scores 
	public static float SCORE_TO_LIFETIME_MULTIPLIER = 0.01f; 				// points for destroying one jewel * SCORE_TO_LIFETIME_MULTIPLIER = time in %
	
	/**
	 * Upper bound for currentComboLevel, so the multiplier read is at most
	 * comboPointsMultiplier[9], 1.9.
	 */
	public static int MAX_COMBO_LEVEL = 10;
	/**
	 * Indexed by currentComboLevel - 1: level 1 scores the base points unchanged, and level 4
	 * scores them times 1.3.
	 */
	public static float[] comboPointsMultiplier = {1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 
													1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f, 2.1f, 2.2f};
	
	public static final int MAX_NUM_COLORS = 7;

	/**
	 * Side of one cell in board pixels; all grid-to-pixel maths uses it, e.g. cell 2 has its
	 * centre at 2.5 * 80 = 200.
	 */
	public static float m_fSize = 80.0f;
	
	/**
	 * Selected span in cells, rebuilt by CheckSelect on every Step; -10 in any of the four means
	 * no selection, and a span is either one column (equal X) or one row.
	 */
	public static int m_nStartSelectX = 0;
	public static int m_nStartSelectY = 0;
	public static int m_nEndSelectX = 0;
	public static int m_nEndSelectY = 0;
	/**
	 * Screen offset of the board's top-left corner, added to board pixels when placing explosion
	 * and combo effects.
	 */
	public static float m_fStartX = 0;
	public static float m_fStartY = 0;
	/**
	 * Count of plain colours: new jewels draw a type below it, and in line checks any type at or
	 * above it counts as a special that matches every colour.
	 */
	public static int m_nNrofTypes = 7;
	
	static CGTexture m_SelectTexture = null;
	static CGTexture[] m_arrSelectTexture = null;
	
	/**
	 * Counts jewels created by NewJewelForPos since Step last reset it to 0, giving each refill
	 * jewel an index in creation order that is compared with m_nSpecialJewelIndex.
	 */
	private static int m_nNewJewelIndex = -1;
	/**
	 * Which refill jewel, counted from 0, becomes special and which type it gets; -1 means no
	 * special is pending.
	 */
	private static int m_nSpecialJewelIndex = -1;
	private static int m_nSpecialJewelType = -1;
	
	/**
	 * One-shot request: the next created jewel gets a random special type, and the flag is then
	 * cleared.
	 */
	public static boolean randomSpecjalJewelOnBoard = false;
	/**
	 * Reach of a bomb in cells; 1 clears a 3 by 3 square.
	 */
	public static int rangeOfBombJewel = 1;
	
	public static CGTexture m_buttonSelectLevel = null;
	
	/**
	 * 0 means no half turn is running; ChangePos sets 1 to start one and Step advances it to 180.
	 * The centre is in board pixels.
	 */
	public static float m_fCurrentRotateAngle = 0.0f;
	public static float m_fCurrentRotateCenterX = 0.0f;
	public static float m_fCurrentRotateCenterY = 0.0f;
	
	/**
	 * Combo level from 1 to MAX_COMBO_LEVEL, raised in NotifyJewelDestroyed and reset to 1 by Step
	 * after more than COMBO_TURN_MAX_INTERVAL ms on an idle finished board.
	 */
	public static int currentComboLevel = 1;	
	public static int currentChainLevel = 0;
	/**
	 * Idle time on a finished board; nothingDestroyedInLastTurn lets the combo rise only once per
	 * turn.
	 */
	public static long timeFromLastDestroyMs = 0;
	public static boolean nothingDestroyedInLastTurn = true;
	
	public static int BOARD_MAX_WIDTH = 5;
	public static int BOARD_MAX_HEIGHT = 5;
	/**
	 * Scratch list for DestroyRandom, sized once at class load from the width and height, so it
	 * only fits boards of that size.
	 */
	private static int[] arrTmp = new int[BOARD_MAX_WIDTH * BOARD_MAX_HEIGHT];
	
	int jewelsDestroyed = 0;
	
	/**
	 * Every live jewel in creation order, for stepping and drawing; m_Board holds the same jewels
	 * by cell as [x][y], with null for an empty cell.
	 */
	public Vector m_arrJewels = null;								
	public CGJewel[][] m_Board = null;								
	
	//line shapes found on the board, used to spawn special jewels
	private boolean m_bIsFour = false;
	private boolean m_bIsFive = false;
	private boolean m_bIsCrossShape = false;
	private boolean m_bIsLShape = false;
	private boolean m_bIsTShape = false;
	
	/**
	 * Loads select.png and select_1 to select_9 and places the board: 240 - 2.5 * 80 = 40, so the
	 * 400-pixel-wide board is centred on x = 240.
	 */
	public static void Initialize ()
	{
		int i = 0;
		
		m_SelectTexture = TextureManager.CreateFilteredTexture( "/gameplay/select.png" );
    		       		
		m_arrSelectTexture = new CGTexture[9];
		
		for( i=0; i<m_arrSelectTexture.length; i++)
		{
			m_arrSelectTexture[i] = TextureManager.CreateFilteredTexture("/gameplay/select_" + (i+1) + ".png");
		}
			
		m_fStartX = 240.0f - 2.5f * m_fSize;
		m_fStartY = 180.0f;
		
	}

	/**
	 * Allocates the grid only on the first call and reuses it afterwards, empties every cell, then
	 * fills the board row by row from the top, each new jewel starting above the board and falling
	 * in.
	 */
	public void Init ()
	{
		int x = 0, y = 0;

		if (m_Board == null)
		{
			m_Board = new CGJewel[BOARD_MAX_WIDTH][BOARD_MAX_HEIGHT];
		}	

		currentComboLevel = 1;

		for (x=0; x<BOARD_MAX_WIDTH; x++)
		{
			for (y=0; y<BOARD_MAX_HEIGHT; y++)
			{
				m_Board[x][y] = null;
			}
		}

		m_arrJewels = new Vector();

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				NewJewelForPos(x, y);
			}
		}
		m_fCurrentRotateAngle = 0.0f;		
	}
	
	/**
	 * Creates one jewel for cell (x, y), picks its type and appends it to m_arrJewels, so
	 * m_arrJewels must already exist.
	 */
	public void NewJewelForPos (int x, int y)
	{
		int nT = 0;
		float fX = 0.0f, fY = 0.0f, fTY = 0.0f;
		CGJewel j;

		Log.i("JEWEL", ""+CGJewel.NUM_JEWEL_COLORS);

		fX = x * m_fSize + (m_fSize / 2.0f);
		fY = y * m_fSize + (m_fSize / 2.0f);
		
		j = new CGJewel();
		
		// start height above the board, in cells
		fTY = 6.0f;
		
		// Upper rows start farther up: row y starts at (1.5y - 7.5) cells, e.g. row 0 at 40 - 640
		// = -600 and row 4 at 360 - 480 = -120, so a refilled column arrives 1.5 cells apart.
		if (y == 3)
		{
			fTY = 6.5f;
		}
		else if (y == 2)
		{
			fTY = 7.0f;
		}
		else if (y == 1)
		{
			fTY = 7.5f;
		}
		else if (y == 0)
		{
			fTY = 8.0f;
		}

		// Random plain colour from 0 to m_nNrofTypes - 1; the top-left cell is forced to type 0
		// before the neighbour check below.
		nT = RandSync.nextInt(m_nNrofTypes);
		
		if ((x == 0) && (y == 0))
			nT = 0;
	
		// A pending special from Step applies when this jewel's creation index equals the chosen
		// index; a type of 0 or less is ignored.
		if ((CGBoard.getM_nSpecialJewelIndex() >= 0)&&(CGBoard.getM_nSpecialJewelType() > 0)&&(m_nNewJewelIndex == CGBoard.getM_nSpecialJewelIndex()))
		{
			nT = CGBoard.getM_nSpecialJewelType();
		}
		
		// The one-shot random special overrides both choices above.
		if (CGBoard.randomSpecjalJewelOnBoard == true)
		{
			nT = RandSync.nextInt(CGJewel.NUM_JEWEL_SPECIAL) + CGJewel.eSpecial_Bomb;	
			CGBoard.randomSpecjalJewelOnBoard = false;
		}	
		
		// The jewel starts above the board and SetTargetY gives it its cell centre to fall to,
		// placing it in that m_Board cell at once, unsettled.
		j.Init(nT, fX, fY - m_fSize * fTY);
				
		//change look of one jewel if nesesery (turn off if you like)
		j.SetTargetY(fY);
		Log.i("DEBUG","jewel type: " +j.m_nType);
		ChangeJewelType(j);
		m_arrJewels.addElement(j);
		
		// Advances the creation index that the special check compares with m_nSpecialJewelIndex.
		m_nNewJewelIndex++;
	}

	/**
	 * One frame of board logic, where the order matters: jewels move first, matching waits for
	 * IsReady, turn timing runs after matching so a destroying pass keeps the turn open, and
	 * falling runs before refill so new jewels only fill gaps at the top.
	 */
	public void Step(int nDeltaTimeInMs)
	{		
		int i = 0;
		int nS = 0;
		CGJewel j;
		
		//rotation
		if (m_fCurrentRotateAngle > 0)
		{
			if (m_fCurrentRotateAngle < 180.0f)
			{
				// 480 degrees per second: ChangePos starts at 1, so a 16 ms frame adds 7.68, and
				// the half turn ends after about 373 ms.
				m_fCurrentRotateAngle += 480.0f * nDeltaTimeInMs / 1000.0f;
				
				if (m_fCurrentRotateAngle >= 180.0f)
					m_fCurrentRotateAngle = 180.0f;
			}
			else
			{
				// One frame after reaching 180, the rotation is closed: radii are reset, one move
				// is used and counted, and IsReady can pass again.
				EndOfRotate();
				CGLevelStats.m_nTotalMoves++;
				m_fCurrentRotateAngle = 0.0f;          
			}

		}	

		nS = m_arrJewels.size();	
	
		for (i=0; i<nS; i++)
		{
			j = (CGJewel) m_arrJewels.elementAt(i);
			j.Step(nDeltaTimeInMs);
		}

		if (IsReady())
		{
			// DestroyLineData collects this pass's lines. The shape flags are cleared only after a
			// special has been placed, so a shape found in an earlier pass is kept until then.
			DestroyLineData.Clear ();
			CheckDestroy (nDeltaTimeInMs);
			
			if (m_bIsFour == false)
				m_bIsFour = DestroyLineData.IsFour();
			if (m_bIsFive == false)
				m_bIsFive = DestroyLineData.IsFive();
			if (m_bIsCrossShape == false)
				m_bIsCrossShape = DestroyLineData.IsCrossShape (); 
			if (m_bIsLShape == false)
				m_bIsLShape = DestroyLineData.IsLShape (); 
			if (m_bIsTShape == false)
				m_bIsTShape = DestroyLineData.IsTShape (); 
		}
				
		// A turn is finished when nothing moves and no cell is empty. While it is not, idle time
		// restarts; once it is, the next destroying jewel may raise the combo, and after more than
		// 3000 ms of idle the combo drops back to 1.
		if(!IsTurnFinished())
		{
			timeFromLastDestroyMs = 0;
		}
		else
		{
			nothingDestroyedInLastTurn = true;
			currentChainLevel = 0;
			timeFromLastDestroyMs += nDeltaTimeInMs;
			if(timeFromLastDestroyMs > COMBO_TURN_MAX_INTERVAL)
			{
				currentComboLevel = 1;
			}
		}		
								
		// Lets settled jewels drop into empty cells below them before any refill.
		for (i=0; i<BOARD_MAX_WIDTH; i++)
		{
			CheckColumn (i);
		}
	
		if (IsReady())
		{
			// if a special line shape was made, one of the new jewels becomes special
			if (((m_bIsFour)||(m_bIsFive)||(m_bIsCrossShape)||(m_bIsLShape)||(m_bIsTShape))&&(CGEngine.m_nGameMode == CGEngine.eGameMode_Story))
			{	
				// Story mode only: nC counts the empty top cells over all columns, and one of them
				// is picked at random to carry the special, its type chosen with five ahead of
				// four, cross, L and T.
				int nC = 0;
			
				for (i=0; i<BOARD_MAX_WIDTH; i++)
				{
					nC += CountCheckColumnForNew(i);
				}
				
				if (nC > 0)
				{
					// The range 0 to nC - 1 matches the order in which CheckColumnForNew creates
					// jewels: column by column from x = 0, top cell first.
					CGBoard.setM_nSpecialJewelIndex(RandSync.nextInt(nC));
					CGBoard.setM_nSpecialJewelType(RandSync.nextInt(CGJewel.NUM_JEWEL_SPECIAL) + CGJewel.eSpecial_Bomb);
					
					if(m_bIsFive == true)
						CGBoard.setM_nSpecialJewelType(CGJewel.eSpecial_Destroyer);
					else if(m_bIsFour == true)
						CGBoard.setM_nSpecialJewelType((CGJewel.eSpecial_Bomb));
					else if(m_bIsCrossShape == true)
						CGBoard.setM_nSpecialJewelType((CGJewel.eSpecial_Star));
					else if(m_bIsLShape == true)
						CGBoard.setM_nSpecialJewelType((CGJewel.eSpecial_Color));
					else if(m_bIsTShape == true)
						CGBoard.setM_nSpecialJewelType((CGJewel.eSpecial_Random));
				
					// Reset so NewJewelForPos counts the refill jewels from 0.
					m_nNewJewelIndex = 0;
					
					for (i=0; i<BOARD_MAX_WIDTH; i++)
					{
						CheckColumnForNew (i);
					}
					
					// With nC == 0 this is skipped, so the flags wait for the next refill.
					m_bIsFour = false;
					m_bIsFive = false;
					m_bIsCrossShape = false;
					m_bIsLShape = false;
					m_bIsTShape = false;
				}	
			}
			else
			{
				// No shape or another mode: any pending special is cleared, so the refill is
				// plain.
				CGBoard.setM_nSpecialJewelIndex(-1);
				CGBoard.setM_nSpecialJewelType(-1);
				m_nNewJewelIndex = 0;
				
				for (i=0; i<BOARD_MAX_WIDTH; i++)
				{
					CheckColumnForNew (i);
				}
			}	
		}
		
		//select from screen
		CheckSelect ();
	}
	
	/**
	 * Rerolls the jewel's type among NUM_JEWEL_COLORS while it equals its left, upper, right or
	 * lower neighbour whose index on that axis lies from 1 to 3; each neighbour is checked once in
	 * that order, and empty neighbours are skipped.
	 */
	public void ChangeJewelType(CGJewel jewel)
	{
		int x1 = jewel.GetBoardX();
		int y1 = jewel.GetBoardY();
		
		if((x1 - 1 > 0)&&(x1 - 1 < 4)&&(m_Board[x1 - 1][y1] != null)&&(m_Board[x1 - 1][y1].m_nType == jewel.m_nType))
		{
			while(m_Board[x1 - 1][y1].m_nType == jewel.m_nType)
				jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
			
			Log.i("DEBUG","New jewel type: " +jewel.m_nType);
		}
		
		if((y1 - 1 > 0)&&(y1 - 1 < 4)&&(m_Board[x1][y1 - 1] != null)&&(m_Board[x1][y1 - 1].m_nType == jewel.m_nType))
		{
			while(m_Board[x1][y1 - 1].m_nType == jewel.m_nType)
				jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
			
			Log.i("DEBUG","New jewel type: " +jewel.m_nType);
		}	
		
		if((x1 + 1 > 0)&&(x1 + 1 < 4)&&(m_Board[x1 + 1][y1] != null)&&(m_Board[x1 + 1][y1].m_nType == jewel.m_nType))
		{
			while(m_Board[x1 + 1][y1].m_nType == jewel.m_nType)
				jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
			
			Log.i("DEBUG","New jewel type: " +jewel.m_nType);
		}	
		
		if((y1 + 1 > 0)&&(y1 + 1 < 4)&&(m_Board[x1 ][y1 + 1] != null)&&(m_Board[x1][y1 + 1].m_nType == jewel.m_nType))
		{
			while(m_Board[x1][y1 + 1].m_nType == jewel.m_nType)
				jewel.m_nType = RandSync.nextInt(CGJewel.NUM_JEWEL_COLORS);
			
			Log.i("DEBUG","New jewel type: " +jewel.m_nType);
		}	
	}
	/**
	 * Centre of a cell in board pixels, e.g. x = 3 gives 3.5 * 80 = 280.
	 */
	public float GetMiddleX (int x, int y)
	{
		return (x + 0.5f) * m_fSize;
	}
	
	public float GetMiddleY (int x, int y)
	{
		return (y + 0.5f) * m_fSize;
	}
	
	/**
	 * Returns -3 for a cell outside 0 to 4 on either axis, -2 for an empty cell, -1 for a jewel
	 * whose IsInBoard() is false, else its type; all three codes are below every colour, so they
	 * end a run in the line checks.
	 */
	public int GetTypeAt (int x, int y)
	{
		if (x<0 || x>4 || y<0 || y>4) 
		{
			return -3;
		}

		if (m_Board[x][y] == null)
		{
			return -2;
		}

		if (!m_Board[x][y].IsInBoard())
		{
			return -1;
		}
		
		return m_Board[x][y].m_nType;
	}
	
	// score, combo and lifetime for one destroyed jewel
	private void NotifyJewelDestroyed (int x, int y)
	{
		// Score uses the combo level before this jewel's own raise, e.g. at level 3 the base
		// points times 1.2, cast down to int; so in a pass the first jewel scores at the old level
		// and the rest at the raised one.
		int scoreToAdd = (int) (CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE * (comboPointsMultiplier[currentComboLevel - 1]));//mnoznik combo
								
		//solve durring limited game
		if((CGEngine.m_nGameMode == CGEngine.eGameMode_Story)&&(CGEngine.m_nMovesLeft < 0))
		{
			scoreToAdd = 0;
		}

		// Points are added only while the move count is not negative.
		if (CGLevelStats.m_nTotalMoves >= 0)
		{
			CGLevelStats.AddScore(scoreToAdd);
		}

		// raise the combo level if this turn follows the last destroying turn soon enough
		if((timeFromLastDestroyMs <= COMBO_TURN_MAX_INTERVAL) && (nothingDestroyedInLastTurn == true))
		{
			// nothingDestroyedInLastTurn is cleared below, so only the first jewel of a turn can
			// raise the level; it is set again only when Step sees a finished turn.
			currentComboLevel++;	
			if(currentComboLevel > MAX_COMBO_LEVEL)
				currentComboLevel = MAX_COMBO_LEVEL;
			
			timeFromLastDestroyMs = 0;	
		}
		
		// in watch mode score give points to lifetime
		if(CGEngine.m_nGameMode == CGEngine.eGameMode_Survival)
		{
			// Survival adds the base points times 0.01 per jewel, without the combo multiplier,
			// capped at a full line of 1.0.
			CGEngine.m_fLifeLine += (CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE * SCORE_TO_LIFETIME_MULTIPLIER);	
			if(CGEngine.m_fLifeLine > 1.0f)
				CGEngine.m_fLifeLine = 1.0f;
		}
			
		nothingDestroyedInLastTurn = false;
	}
	
	/**
	 * Marks every jewel in the square of side 2 * rangeOfBombJewel + 1 around (x, y), clipped to
	 * the board: with range 1 that is 9 cells in the middle and 4 in a corner. It only marks;
	 * CheckDestroy removes, and specials caught here do not fire.
	 */
	void DestroyBomb(int x, int y)
	{ 
		int i = 0, j = 0;
		
		for (i=x - rangeOfBombJewel; i<=rangeOfBombJewel + x; i++)
		{
			for (j=y - rangeOfBombJewel; j<=rangeOfBombJewel + y; j++)
			{
				if ((i>=0) && (j>=0) && (i<BOARD_MAX_WIDTH) && (j<BOARD_MAX_HEIGHT))
				{
					if (m_Board[i][j] != null)
					{
						m_Board[i][j].m_bToDestroy = true;
					}
				}	
			}
		}
	}
	
	/**
	 * Marks the whole row y and column x, 9 cells on a 5 by 5 board.
	 */
	void DestroyDestroyer(int x, int y)
	{
		int i = 0;
		
		for (i=0; i<BOARD_MAX_WIDTH; i++)
		{
			if (m_Board[i][y] != null)
			{
				m_Board[i][y].m_bToDestroy = true;
			}
		}
		
		for (i=0; i<BOARD_MAX_HEIGHT; i++)
		{
			if (m_Board[x][i] != null)
			{
				m_Board[x][i].m_bToDestroy = true;
			}
		}
	}
		
	/**
	 * Marks the four diagonals out to 5 steps, clipped to the board; the centre is not marked
	 * here, since the caller has already marked it. From (2, 2) that is 8 cells.
	 */
	void DestroyStar(int x, int y)
	{	
		int i = 1;
		
		for (i=1; i<6; i++)
		{
			if ((x - i >= 0) && (y - i >= 0))
				if (m_Board[x - i][y - i] != null)
					m_Board[x - i][y - i].m_bToDestroy = true;
			
			if ((x - i >= 0) && (y + i < BOARD_MAX_HEIGHT))
				if (m_Board[x - i][y + i] != null)
					m_Board[x - i][y + i].m_bToDestroy = true;
			
			if ((x + i < BOARD_MAX_WIDTH) && (y - i >= 0))
				if (m_Board[x + i][y - i] != null)
					m_Board[x + i][y - i].m_bToDestroy = true;
				
			if ((x + i < BOARD_MAX_WIDTH) && (y + i < BOARD_MAX_HEIGHT))
				if (m_Board[x + i][y + i] != null)
					m_Board[x + i][y + i].m_bToDestroy = true;
		}
	}
	
	/**
	 * Marks every jewel of the given type anywhere on the board.
	 */
	void DestroyColor(int color)
	{
		int i = 0, j = 0;
		
		for (i=0; i<BOARD_MAX_WIDTH; i++)
		{
			for (j=0; j<BOARD_MAX_HEIGHT; j++)
			{
				if ((m_Board[i][j] != null) && (m_Board[i][j].m_nType == color))
				{
					m_Board[i][j].m_bToDestroy = true;
				}	
			}
		}
	}
	
	/**
	 * Up to seven rounds each pick one unmarked jewel at random and mark it, stopping early when
	 * none remain. Cells go into arrTmp as j * width + i, so entry 13 decodes to x = 3, y = 2.
	 */
	void DestroyRandom()
	{
		int i = 0, j = 0, k = 0, nCount = 0;
		
		for (k=0; k<7; k++)
		{
			nCount = 0;
			
			for (i = 0; i < BOARD_MAX_WIDTH; i++)
			{
				for (j = 0; j < BOARD_MAX_HEIGHT; j++)
				{
					if (m_Board[i][j] != null)	
					{
						if (m_Board[i][j].m_bToDestroy == false)
						{
							arrTmp[nCount] = j * BOARD_MAX_WIDTH + i;
							
							nCount++;
						}
					}
				}
			}
		
			if (nCount > 0)
			{
				int nR = RandSync.nextInt(nCount);
				int x = arrTmp[nR] % BOARD_MAX_WIDTH;
				int y = arrTmp[nR] / BOARD_MAX_WIDTH;
				
				m_Board[x][y].m_bToDestroy = true;
			}
			else
			{
				break;
			}
		}
	}
	
	/**
	 * Looks for a run that starts at (x, y) and goes right. It is called for every cell, so a run
	 * of four is also reported from its second cell as a run of three, and both add to the chain
	 * level.
	 */
	void CheckDestroyH (int x, int y)
	{
		int C = 0;
		int nType = 0;
		int i = 0;
		int nBomb_X = -1, nBomb_Y = -1;
		int nDestroyer_X = -1, nDestroyer_Y = -1;
		int nStar_X = -1, nStar_Y = -1;
		int nColor_C = -1;
		int nRandom = -1;
		
		C = 0;
		nType = GetTypeAt(x, y);
		//a special jewel takes the color of the next jewels in the row
		if (nType >= m_nNrofTypes)
		{
			nType = GetTypeAt(x + 1, y);
			
			if (nType >= m_nNrofTypes)
			{
				nType = GetTypeAt(x + 2, y);
			}	
		}	
	
		if (nType < 0)
		{
			return; // no color to destroy
		}

		// C counts the cells after the first that continue the run: the loop stops at a different
		// colour or at a code from GetTypeAt, but a special counts as matching. E.g. red, special,
		// red, blue gives C = 2, a run of three.
		for (i=1; i<10; i++)
		{
			if ((GetTypeAt(x + i, y) != nType)&&(GetTypeAt(x + i, y) < m_nNrofTypes))
			{
				break;
			}

			C++;
		}
	
		if (C < 2)
		{
			return; // no three in the row
		}

		// three or more in the row here 
		if (C >= 4)
			m_bIsFive = true;
		else if (C >= 3)
			m_bIsFour = true;
		
		// C is one less than the run length, so 4 extra cells make five and 3 make four. The line
		// is recorded for the shape tests: 1 marks a row, followed by the row and the first and
		// last column.
		DestroyLineData.Add(1, y, x, x + C);
		
		// Marks the run and remembers any special in it; with two specials of one kind, only the
		// last one found fires. A colour special takes the colour of its right neighbour, or the
		// left one at the right edge or when the right cell is empty.
		for (i=0; i<=C; i++)
		{
			m_Board[x + i][y].m_bToDestroy = true;
			
			if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Bomb)
			{
				nBomb_X = x + i;
				nBomb_Y = y;
			}
			else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Destroyer)
			{
				nDestroyer_X = x + i;
				nDestroyer_Y = y;
			}
			else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Star)
			{
				nStar_X = x + i;
				nStar_Y = y;
			}
			else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Color)
			{
				if ((x + i < BOARD_MAX_WIDTH - 1) && (m_Board[x + i + 1][y] != null))
				{
					nColor_C = m_Board[x + i + 1][y].m_nType;
				}
				else if ((x + i - 1 >= 0) && (m_Board[x + i - 1][y] != null))
				{
					nColor_C = m_Board[x + i - 1][y].m_nType;
				}
			}
			else if (m_Board[x + i][y].m_nType == CGJewel.eSpecial_Random)
			{
				// Any value of 0 or more triggers DestroyRandom below.
				nRandom = 7;
			}
		}
	
		// Special effects run after the line is marked, and they only mark cells too.
		NotifyLineDestroyed (x, y, C, nType, true);

		if ((nBomb_X >= 0)&&(nBomb_Y >= 0))
		{
			DestroyBomb(nBomb_X, nBomb_Y);
		}
		
		if ((nDestroyer_X >= 0)&&(nDestroyer_Y >= 0))
		{
			DestroyDestroyer(nDestroyer_X, nDestroyer_Y);
		}
		
		if ((nStar_X >= 0)&&(nStar_Y >= 0))
		{
			DestroyStar(nStar_X, nStar_Y);
		}	
		
		if (nColor_C >= 0)
		{
			DestroyColor(nColor_C);
		}
		
		if (nRandom >= 0)
		{
			DestroyRandom();
		}
	}
	
	/**
	 * Same as CheckDestroyH but down the column from (x, y): the colour comes from the cells below
	 * a special, and DestroyLineData gets 0 for a column, then the column and the first and last
	 * row.
	 */
	void CheckDestroyV (int x, int y)
	{
		int C = 0;
		int nType = 0;
		int i = 0;
		int nBomb_X = -1, nBomb_Y = -1;
		int nDestroyer_X = -1, nDestroyer_Y = -1;
		int nStar_X = -1, nStar_Y = -1;
		int nColor_C = -1;
		int nRandom = -1;
		
		C = 0;
		nType = GetTypeAt(x, y);
		
		//a special jewel takes the color of the next jewels in the column
		if (nType >= m_nNrofTypes)
		{
			nType = GetTypeAt(x, y + 1);
			
			if (nType >= m_nNrofTypes)
			{
				nType = GetTypeAt(x , y + 2);
			}	
		}	
        
		if (nType < 0)
		{
			return; // no color to destroy
		}	
		
		for (i=1; i<10; i++)
		{
			if ((GetTypeAt(x , y + i) != nType)&&(GetTypeAt(x, y + i) < m_nNrofTypes))
			{
				break;
			}

			C++;
		}
	
		if (C < 2)
		{
			return; // no three in the column
		}

		// three or more in the column here 
		if (C >= 4)
			m_bIsFive = true;
		else if (C >= 3)
			m_bIsFour = true;
		
		DestroyLineData.Add(0, x, y, y + C);
		
		for (i=0; i<=C; i++)
		{
			m_Board[x][y + i].m_bToDestroy = true;
			
			if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Bomb)
			{
				nBomb_X = x;
				nBomb_Y = y + i;
			}
			else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Destroyer)
			{
				nDestroyer_X = x;
				nDestroyer_Y = y + i;
			}
			else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Star)
			{
				nStar_X = x;
				nStar_Y = y + i;
			}
			else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Color)
			{
				if ((y + i < BOARD_MAX_HEIGHT - 1) && (m_Board[x][y + i + 1] != null))
				{
					nColor_C = m_Board[x][y + i + 1].m_nType;
				}
				else if ((y + i - 1 >= 0) && (m_Board[x][y + i - 1] != null))
				{
					nColor_C = m_Board[x][y + i - 1].m_nType;
				}
			}
			else if (m_Board[x][y + i].m_nType == CGJewel.eSpecial_Random)
			{
				nRandom = 7;
			}
		}	

		NotifyLineDestroyed (x, y, C, nType, false);
	
		if ((nBomb_X >= 0)&&(nBomb_Y >= 0))
		{
			DestroyBomb(nBomb_X, nBomb_Y);
		}
		
		if ((nDestroyer_X >= 0)&&(nDestroyer_Y >= 0))
		{
			DestroyDestroyer(nDestroyer_X, nDestroyer_Y);
		}
		
		if ((nStar_X >= 0)&&(nStar_Y >= 0))
		{
			DestroyStar(nStar_X, nStar_Y);
		}	
		
		if (nColor_C >= 0)
		{
			DestroyColor(nColor_C);
		}
		
		if (nRandom >= 0)
		{
			DestroyRandom();
		}
	}
	
	/**
	 * Only counts lines; CheckDestroy grants an achievement once the count passes 5, before Step
	 * resets it on a finished turn.
	 */
	public void NotifyLineDestroyed (int x, int y, int length, int color, boolean isVertical)
	{
		currentChainLevel++;
	}
	
	/**
	 * False while a half turn runs or while any jewel on the grid reports IsInBoard() false; empty
	 * cells do not count.
	 */
	public boolean IsReady()
	{
		int x, y;

		if (m_fCurrentRotateAngle > 0.0f)
		{
			return false;
		}

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				if(m_Board[x][y] != null)
				{
					if (m_Board[x][y].IsInBoard() == false)
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Ready and no empty cell; Step treats this as the end of a turn.
	 */
	public boolean IsTurnFinished()
	{
		int x, y;

		if (IsReady())
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				for (y=0; y<BOARD_MAX_HEIGHT; y++)
				{
					if (m_Board[x][y] == null)
					{
						return false;
					}
				}
			}

			return true;
		}

		return false;
	}

	/**
	 * Clears all marks, lets every cell start a row check and a column check, then removes the
	 * marked jewels with an explosion, scoring each one through NotifyJewelDestroyed. Removal
	 * waits until all checks have run, so crossing lines and special blasts can share cells and
	 * each jewel is removed once.
	 */
	public void CheckDestroy (long nDeltaTimeInMs)
	{
		int x = 0, y = 0;
		float posX = 0.0f, posY = 0.0f;

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				if (m_Board[x][y] != null)
				{
					m_Board[x][y].m_bToDestroy = false;
				}
			}
		}	

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				CheckDestroyH (x, y);
				CheckDestroyV (x, y);
			}
		}

		// posX and posY sum the screen centres for the average that places the combo effect.
		jewelsDestroyed = 0;
		posX = 0;
		posY = 0;
		
		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				if (m_Board[x][y] != null)
				{
					if (m_Board[x][y].m_bToDestroy == true)
					{
						CGDynamicObj.AddToCurrentDynamics("explosion.do", CGBoard.m_fStartX + GetMiddleX (x, y), CGBoard.m_fStartY + GetMiddleY (x, y), 0.0f);
						posX += CGBoard.m_fStartX + GetMiddleX (x, y);
						posY += CGBoard.m_fStartY + GetMiddleY (x, y);

						DeleteFromJewels (m_Board[x][y]);
						m_Board[x][y] = null;
						
						NotifyJewelDestroyed (x, y);
						jewelsDestroyed++;
					}
				}
			}
		}

		// Achievement thresholds use the cells removed in this pass and the combo and chain
		// levels.
		if(jewelsDestroyed >= 5)
		{
			CGAchievements.completeAchievement(13);
		}
		
		if((currentComboLevel > 2) && (jewelsDestroyed > 0))
		{
			// Average screen position, e.g. cells (0, 0) and (1, 0) at screen x 80 and 160 give
			// 120.
			posX /= jewelsDestroyed;
			posY /= jewelsDestroyed;
			CGDynamicObj.AddToCurrentDynamics("combo.do", posX, posY, 0.0f);
			CGAchievements.completeAchievement(2);
		}
		
		if((currentComboLevel > 5) && (jewelsDestroyed > 0))
		{
			CGAchievements.completeAchievement(3);
		}
		
		if((currentComboLevel >= MAX_COMBO_LEVEL) && (jewelsDestroyed > 0))
		{
			CGAchievements.completeAchievement(4);
		}
		
		if(currentChainLevel > 5)
			CGAchievements.completeAchievement(14);
	}
	
	/**
	 * Drops jewels in column x. It scans upward from the second row from the bottom, and each
	 * jewel that IsInBoard() reports, with a type below eType_Unvisible and an empty cell below,
	 * gets a target just above the next occupied cell, or the bottom row. E.g. a jewel at y = 1
	 * over empty rows 2 and 3 and a jewel at 4 targets row 3, pixel 3 * 80 + 40 = 280.
	 */
	public void CheckColumn (int x)
	{
		int y = 0;
		int i = 0;
		CGJewel jwl;
		int nTY = 0;
		boolean bOK = false;

		for (y=BOARD_MAX_HEIGHT-2; y>=0; y--)
		{
			if (m_Board[x][y] != null)
			{
				if (m_Board[x][y].m_nType < CGJewel.eType_Unvisible)
				{
					if (m_Board[x][y].IsInBoard())
					{
						if (m_Board[x][y+1] == null)
						{
							nTY = y + 1;
							bOK = false;
							
							for (i=y+1; i<BOARD_MAX_HEIGHT; i++)
							{
								if (m_Board[x][i] != null)
								{
									bOK = true;
									nTY = i -1;
									break;
								}
							}	

							if (bOK == false) 
							{
								nTY = BOARD_MAX_HEIGHT - 1;
							}

							// The old cell is emptied before SetTargetY gives the jewel its new
							// target.
							jwl = m_Board[x][y];
							m_Board[x][y] = null;

							jwl.SetTargetY (nTY * m_fSize + (m_fSize / 2.0f));	
						}
					}
				}
			}
		}
	}
	
	/**
	 * Creates jewels for the empty cells at the top of column x, stopping at the first occupied
	 * cell; CheckColumn has already pulled jewels down, so the gaps sit at the top.
	 */
	public void CheckColumnForNew (int x)
	{
		int y = 0;

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			if (m_Board[x][y] == null)
			{
				NewJewelForPos (x, y);
			}
			else
			{
				break;
			}
		}
	}
	
	/**
	 * Counts the same cells CheckColumnForNew would fill, without creating jewels, so Step can
	 * pick the special's index first.
	 */
	public int CountCheckColumnForNew (int x)
	{
		int y = 0;
		int nC = 0;
		
		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			if (m_Board[x][y] == null)
			{
				nC++;
			}
			else
			{
				break;
			}
		}
		
		return nC;
	}
	
	/**
	 * Removes at most one list entry, the first that is the same object as jtd rather than merely
	 * equal.
	 */
	public void DeleteFromJewels (CGJewel jtd)
	{
		int nS = 0;
		int i = 0;
		CGJewel j;

		nS = m_arrJewels.size();

		for (i=0; i<nS; i++)
		{
			j = (CGJewel) m_arrJewels.elementAt(i);

			if (j == jtd)
			{
				m_arrJewels.removeElementAt(i);
				break;
			}
		}	
	}

	/**
	 * Closes a half turn: a radius of -1000 on both axes marks a jewel as not rotating for Render,
	 * and one move is used, never going below 0.
	 */
	public void EndOfRotate ()
	{
		int x = 0, y = 0;

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				if (m_Board[x][y] != null)
				{
					m_Board[x][y].m_fRadiusX = -1000.0f;
					m_Board[x][y].m_fRadiusY = -1000.0f;
				}
			}
		}	

		CGEngine.m_nMovesLeft--;
		
		if (CGEngine.m_nMovesLeft < 0)
			CGEngine.m_nMovesLeft = 0;
	}
	
	/**
	 * Draws non-rotating jewels first and rotating ones in a second pass so they appear above,
	 * then the selection highlight from the start cell, passing the span's cell difference and
	 * true for a row.
	 */
	public void Render()
	{
		int x = 0, y = 0, i = 0;
		int nS = 0;
		CGJewel j;
		float fX = 0.0f, fY = 0.0f;

		for (y=0; y<BOARD_MAX_HEIGHT; y++)
		{
			for (x=0; x<BOARD_MAX_WIDTH; x++)
			{
				fX = GetMiddleX(x ,y);
				fY = GetMiddleY(x ,y);
			}
		}

		///////////////////////////////////////////////////////////////////////
		//Render all jewels

		nS = m_arrJewels.size();	

		// 1st pass: render jewels that are not rotating
		for (i=0; i<nS; i++)
		{
			j = (CGJewel) m_arrJewels.elementAt(i);
			if ((j.m_fRadiusX == -1000.0f) && (j.m_fRadiusY == -1000.0f))
			j.Render();
		}

		// 2nd pass: render rotating jewels on top
		for (i=0; i<nS; i++)
		{
			j = (CGJewel) m_arrJewels.elementAt(i);
			if ((j.m_fRadiusX != -1000.0f) || (j.m_fRadiusY != -1000.0f))
			j.Render();
		}
		///////////////////////////////////////////////////////////////////////////////		

		if (IsGoodSelect())
		{
			if ((m_nStartSelectX >= 0) && (m_nStartSelectY >= 0) && (m_nEndSelectX >= 0) && (m_nEndSelectY >= 0))
			{
				if (m_nStartSelectX == m_nEndSelectX) // in a column
				{	
					fX = GetMiddleX(m_nStartSelectX, m_nStartSelectY);
					fY = GetMiddleY(m_nStartSelectX, m_nStartSelectY);
				
					CGEngineRenderer.RenderSelectJewel(fX, fY, Math.abs(m_nStartSelectY - m_nEndSelectY), false);
				}
				else
				{
					fX = GetMiddleX(m_nStartSelectX, m_nStartSelectY);
					fY = GetMiddleY(m_nStartSelectX, m_nStartSelectY);
				
					CGEngineRenderer.RenderSelectJewel(fX, fY, Math.abs(m_nEndSelectX - m_nStartSelectX), true);
				}
			}
		}	
	}

	/**
	 * Turns the touch start and current points into a row or column span by dividing by the cell
	 * size; both start coordinates must be above 0, otherwise the selection stays at -10. The
	 * longer axis of the drag wins, and a tie, such as a tap, gives a row.
	 */
	public void CheckSelect()
	{
		int nSBX = 0, nSBY = 0;
		int nEBX = 0, nEBY = 0;
		int yy = 0, xx = 0;

		m_nStartSelectX = -10;
		m_nStartSelectY = -10;
		m_nEndSelectX = -10;
		m_nEndSelectY = -10;

		if (CGEngine.m_StartSelectPointX > 0)
		{
			if (CGEngine.m_StartSelectPointY > 0)
			{
				// E.g. start (100, 30) and current (110, 270) give cells (1, 0) and (1, 3): |dx| =
				// 0 < |dy| = 3, so column 1, rows 0 to 3.
				nSBX = (int)(CGEngine.m_StartSelectPointX) 	/ (int)m_fSize;
				nSBY = (int)(CGEngine.m_StartSelectPointY) / (int)m_fSize;

				nEBX = (int)(CGEngine.m_CurrentSelectPointX) / (int)m_fSize;
				nEBY = (int)(CGEngine.m_CurrentSelectPointY) / (int)m_fSize;

				if (Math.abs(nEBX - nSBX) < Math.abs(nEBY - nSBY))
				{
					// column
					if (nSBY > nEBY)
					{
						yy = nSBY;
						nSBY = nEBY;
						nEBY = yy;
					}

					// The ends are ordered so the start has the lower index; the start is then
					// clamped at 0 and the end at 4.
					m_nStartSelectX = nSBX;
					m_nStartSelectY = nSBY;

					if (m_nStartSelectY < 0)
					{
						m_nStartSelectY = 0;
					}

					m_nEndSelectX = nSBX;
					m_nEndSelectY = nEBY;

					if (m_nEndSelectY > 4)
					{
						m_nEndSelectY = 4;
					}
				}
				else
				{
					// row
					if (nSBX > nEBX)
					{
						xx = nSBX;
						nSBX = nEBX;
						nEBX = xx;
					}

					m_nStartSelectX = nSBX;

					if (m_nStartSelectX < 0)
					{
						m_nStartSelectX = 0;
					}

					m_nStartSelectY = nSBY;
					m_nEndSelectX = nEBX;

					if (m_nEndSelectX > 4)
					{
						m_nEndSelectX = 4;
					}

					m_nEndSelectY = nSBY;
				}	
			}
		}	
	}

	/**
	 * True only for a set selection in which every cell, both ends included, holds a jewel not of
	 * type eType_Unvisible; a row is read along the start row.
	 */
	public boolean IsGoodSelect()
	{
		int x = 0, y = 0;

		if ((m_nStartSelectX >= 0) && (m_nStartSelectY >= 0) && (m_nEndSelectX >= 0) && (m_nEndSelectY >= 0))
		{
			if (m_nStartSelectX == m_nEndSelectX) // in a column
			{	
				for (y=m_nStartSelectY; y<=m_nEndSelectY; y++)
				{
					if (m_Board[m_nStartSelectX][y] == null)
					{
						return false;
					}
					else if (m_Board[m_nStartSelectX][y].m_nType == CGJewel.eType_Unvisible) 
					{
						return false;
					}
				}
			}
			else
			{
				for (x=m_nStartSelectX; x<=m_nEndSelectX; x++)
				{
					if (m_Board[x][m_nStartSelectY] == null)
					{
						return false;
					}
					else if (m_Board[x][m_nStartSelectY].m_nType == CGJewel.eType_Unvisible) 
					{
						return false;
					}	
				}
			}

			return true;	
		}

		return false;
	}

	/**
	 * Reverses a selected span of three or more cells in place and starts the half turn: outer
	 * pairs swap inward, each jewel's grid cell and position jump to the new cell at once,
	 * m_fTargetY pins it there, and the radius keeps its old offset from the centre so the drawing
	 * can swing it round.
	 */
	public void ChangePos ()
	{
		int nSize = 0, x = 0, y = 0;
		CGJewel j1, j2;

		if (IsGoodSelect())
		{
			if ((m_nStartSelectX >= 0) && (m_nStartSelectY >= 0) && (m_nEndSelectX >= 0) && (m_nEndSelectY >= 0))
			{
				if (m_nStartSelectX == m_nEndSelectX) // in a column
				{	
					if (m_nEndSelectY-m_nStartSelectY >= 2)
					{
						// E.g. column 2, rows 0 to 4: centre y = (40 + 360) / 2 = 200, pairs (0,
						// 4) and (1, 3) swap with radii -160, 160 and -80, 80, and row 2 is not
						// touched.
						m_fCurrentRotateCenterX = (m_nStartSelectX+0.5f)*m_fSize;
						m_fCurrentRotateCenterY = ((m_nStartSelectY+0.5f)*m_fSize+(m_nEndSelectY+0.5f)*m_fSize)/2.0f;
						// Any angle above 0 makes IsReady false, so no matching runs until the
						// half turn ends.
						m_fCurrentRotateAngle = 1.0f;

						nSize = m_nEndSelectY-m_nStartSelectY+1;

						for (y=0; y<nSize/2; y++)
						{
							j1 = m_Board[m_nStartSelectX][m_nStartSelectY+y];
							j2 = m_Board[m_nStartSelectX][m_nStartSelectY+nSize-y-1];

							j1.m_fRadiusY = (m_nStartSelectY+y)*m_fSize+(m_fSize/2.0f)-m_fCurrentRotateCenterY;
							j2.m_fRadiusY = (m_nStartSelectY+nSize-y-1)*m_fSize+(m_fSize/2.0f)-m_fCurrentRotateCenterY;

							m_Board[m_nStartSelectX][m_nStartSelectY+y] = j2;
							j2.m_fX = (m_nStartSelectX)*m_fSize+(m_fSize/2.0f);
							j2.m_fY = (m_nStartSelectY+y)*m_fSize+(m_fSize/2.0f);
							j2.m_fTargetY = j2.m_fY;

							m_Board[m_nStartSelectX][m_nStartSelectY+nSize-y-1] = j1;
							j1.m_fX = (m_nStartSelectX)*m_fSize+(m_fSize/2.0f);
							j1.m_fY = (m_nStartSelectY+nSize-y-1)*m_fSize+(m_fSize/2.0f);
							j1.m_fTargetY = j1.m_fY;
						}
					}
				}
				else
				{
					// A row needs a single row and at least three cells, the same as a column.
					if ((m_nStartSelectY == m_nEndSelectY) && (m_nEndSelectX-m_nStartSelectX >= 2))
					{
						m_fCurrentRotateCenterX = ((m_nStartSelectX+0.5f)*m_fSize+(m_nEndSelectX+0.5f)*m_fSize)/2.0f;
						m_fCurrentRotateCenterY = (m_nStartSelectY+0.5f)*m_fSize;
						m_fCurrentRotateAngle = 1.0f;

						nSize = m_nEndSelectX-m_nStartSelectX+1;

						for (x=0; x<nSize/2; x++)
						{
							j1 = m_Board[m_nStartSelectX+x][m_nStartSelectY];
							j2 = m_Board[m_nStartSelectX+nSize-x-1][m_nStartSelectY];

							j1.m_fRadiusX = (m_nStartSelectX+x)*m_fSize+(m_fSize/2.0f)-m_fCurrentRotateCenterX;
							j2.m_fRadiusX = (m_nStartSelectX+nSize-x-1)*m_fSize+(m_fSize/2.0f)-m_fCurrentRotateCenterX;

							m_Board[m_nStartSelectX+x][m_nStartSelectY] = j2;
							j2.m_fX = (m_nStartSelectX+x)*m_fSize+(m_fSize/2.0f);
							j2.m_fY = (m_nStartSelectY)*m_fSize+(m_fSize/2.0f);
							j2.m_fTargetY = j2.m_fY;

							m_Board[m_nStartSelectX+nSize-x-1][m_nStartSelectY] = j1;
							j1.m_fX = (m_nStartSelectX+nSize-x-1)*m_fSize+(m_fSize/2.0f);
							j1.m_fY = (m_nStartSelectY)*m_fSize+(m_fSize/2.0f);
							j1.m_fTargetY = j1.m_fY;
						}
					}
				}	
			}
		}
	}
	
	/**
	 * Pending-special state shared by Step, which sets it, and NewJewelForPos, which reads it.
	 */
	public static int getM_nSpecialJewelIndex() {
		return m_nSpecialJewelIndex;
	}

	public static void setM_nSpecialJewelIndex(int m_nSpecialJewelIndex) {
		CGBoard.m_nSpecialJewelIndex = m_nSpecialJewelIndex;
	}

	public static int getM_nSpecialJewelType() {
		return m_nSpecialJewelType;
	}

	public static void setM_nSpecialJewelType(int m_nSpecialJewelType) {
		CGBoard.m_nSpecialJewelType = m_nSpecialJewelType;
	}

}
