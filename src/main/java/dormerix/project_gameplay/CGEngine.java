/*
 * Runs a jewel-board play session through static state that every caller shares: level tables,
 * mode flags, timers, input and the board. Load1 fits the 480x800 layout to the screen. Load2
 * resets per-level state from the tables for m_nCurrentStoryLevel and builds a new board. After
 * that, Update runs each frame and Render draws. Update cuts each frame into steps of at most 30
 * ms; each step applies chosen boosts, checks win or loss for the current mode and advances the
 * board and effects, and after a game-over delay it opens a score screen and records stars.
 */
package dormerix.project_gameplay;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.SelectBoostScreen;
import dormerix.project_gui.SequenceScoreScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TextInfoScreen;

import java.io.DataInputStream;

public class CGEngine {
   
	
	/**
	 * Power-up ids. They index m_arrPowerUps and are the values read from
	 * SelectBoostScreen.boostTable and stored in m_nSelectedBoosts.
	 */
	public final static int
		e_max_num_powerups = 5,
		e_power_up_multi_point = 0,
		e_power_up_free_time = 1,
		e_power_up_big_bombs = 2,
		e_power_up_combo_warp = 3,
		e_power_up_special_gem = 4;
	
	/**
	 * Points per destroyed jewel. The score x2 boost raises it to 6 and resetBoostModifications
	 * puts it back to 5.
	 */
	public static int POINTS_FOR_JEWEL_DESTROYED_ARCADE = 5; 
	/**
	 * Milliseconds between EventWin or EventLost and the switch to a score screen.
	 */
	public static int GAME_OVER_DELAY = 1200;
	public static int m_nCurrentWorld = 0;
	/**
	 * The story tables below hold 45 entries, three worlds of this many levels, and are indexed
	 * directly by m_nCurrentStoryLevel, so that index must stay in 0..44.
	 */
	public final static int eLevelsPerWorld = 15;

	public static int m_nSurvivalLevel = -1;
	public static int m_nGameMode = 1; //1 story, 2 survival, 3 seq
	
	public static int m_nViewMode = 0;
	public static int m_nGameTick = 0; // licznik krokow aktualizacji
	public static int m_nCurrentStoryLevel = 0;
	public static final int eGameMode_Story = 1, eGameMode_Survival = 2, eGameMode_Sequence = 3;
	public static final int eGameWorld_1 = 0, eGameWorld_2 = 1, eGameWorld_3 = 2;
	
	// wybrane boosty na aktualny level
	public static int[] m_nSelectedBoosts = {-1,-1,-1};
	 
	/**
	 * Score a story level needs when its moves run out; HandleGameOver also grades stars against
	 * it.
	 */
	public static int[] m_arrStoryLevelScoreNeeded = {90,95,100,110,120,							 140,150,160,170,180,			 200,450,500,550,600,
												450,460,470,480,490,
												500,510,520,530,540,
												
												550,600,610,620,630,	
												500,510,530,540,550,				560,570,580,590,600,
												620,630,640,650,660};
	
	/**
	 * Moves granted for each story level when playing in story mode.
	 */
	public static int[] m_arrStoryLevelMaxMoves = {8,8,9,9,10,			 10,11,11,12,12,			 			 13,13,14,14,15,				
											15,15,16,16,17,			 17,18,18,19,19,					 				 20,20,21,21,22,
											 22,23,23,24,25,			25,26,26,27,27,								28,28,29,29,30};	
	
	/**
	 * Per-level time in seconds; Load2 converts it to milliseconds for m_nCurrentLevelTime.
	 */
	public static int[] m_arrStoryLevelTime = {6,6,7,7,8,		 8,9,9,10,10,			 			 11,11,12,12,10,				
											25,25,30,30,35,			 35,40,40,45,45,					 				 50,50,55,55,55,
											 25,25,30,30,35,			40,40,45,45,45,								50,50,55,55,60};		
	/**
	 * Jewel count per level, one value for each world of 15 levels.
	 */
	public static int[] m_arrNumberOfJewelPerLvl = {5,5,5,5,5,5,5,5,5,5,5,5,5,5,5, 
		  											6,6,6,6,6,6,6,6,6,6,6,6,6,6,6,
		  											7,7,7,7,7,7,7,7,7,7,7,7,7,7,7};
	
	public static int m_nCurrentLevelScoreNeeded = 60;
	public static int m_nCurrentLevelTimeLimit = 60;
	
	public static int m_nCurrentLevelTime = 60000; //czas levela w milisekundach
	
	/**
	 * When m_nMovesLeft is zero the board stops in non-survival modes; story mode ends the level
	 * at zero or below.
	 */
	public static int m_nMovesLeft = -1,  m_nMaxSeqMoves = 0, m_nMaxArcadeLevelMoves =0; 
	public static float m_fLifeLine = 1.0f; //przedzial 0-1

	/**
	 * Current survival drain in lifeline units per second, blended from the start rate to the end
	 * rate over m_nFromStartToEndInSecs.
	 */
	public static float m_fCurrentLifeTimeDecPerSec = 0.01f;
	public static float m_fStartLifeTimeDecPerSec = 0.01f;
	public static float m_fEndLifeTimeDecPerSec = 0.4f;
	public static int m_nFromStartToEndInSecs = 600;
	
	public static boolean[] m_arrPowerUps = new boolean[e_max_num_powerups];

    public static CGBoard m_Board;
	public static boolean m_bGameActive = false; 

    public static float m_fCameraPosX = 0, m_fCameraPosY = 0;

    // input
    public static boolean m_bTouchActive = false;
    /**
     * Far off-screen coordinates mark that no touch position is known.
     */
    public static float m_fTouchX = -1000000, m_fTouchY = -1000000;
    
    // board select
    public static float m_StartSelectPointX, m_StartSelectPointY;
    public static float m_CurrentSelectPointX, m_CurrentSelectPointY;

    public static int[] m_nComboAnimFrames = {0,1,2,2,2,1};

    /**
     * Uniform scale from the 480x800 design layout to the screen, set by Load1.
     */
    public static float m_fEngineScale = 1;

    // Engine flags
    public static boolean m_bPause = false;
    public static boolean m_bGameOver = false;
    /**
     * Milliseconds left before HandleGameOver switches screens; zero means no countdown is
     * running.
     */
    public static int m_nGameOverDelay = 0;
    public static int m_nGameResult = 0; // 1 - victory, -1 - defeat
    
    /**
     * The whole frame delta from the last Update call, kept so Render can step dynamic objects.
     */
    protected static int m_nUpdateDeltaTime = 0;
    /**
     * Total milliseconds fed to Update since Load2.
     */
    public static int m_nEngineTime = 0;

    /**
     * Takes the smaller axis scale so the whole 480x800 layout fits, then centres it with offsets.
     * For a 720x1280 screen the scales are 1.5 and 1.6, so the scale is 1.5, the X offset is 0 and
     * the Y offset is (1280 - 1200) / 2 = 40.
     */
    public static void Load1(DataInputStream dis) {
        Destroy();

        float fScaleX = ApplicationData.screenWidth/480.0f;
        float fScaleY = ApplicationData.screenHeight/800.0f;

        if (fScaleX < fScaleY)
            m_fEngineScale = fScaleX;
        else
            m_fEngineScale = fScaleY;

        CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth-m_fEngineScale*480) / 2;
        CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight-m_fEngineScale*800) / 2;
    }

    /**
     * Must run after m_nGameMode and m_nCurrentStoryLevel are set, because it reads the level
     * tables with that index in every mode.
     */
    public static void Load2(DataInputStream dis) {
    	CGLevelStats.Reset();
    	CGUserCareer.m_nMoney = 0;
    	m_bPause = false;
    	m_nEngineTime = 0;
		m_bGameOver = false;
		m_nGameOverDelay = 0;
		m_nGameResult = 0;
		m_nUpdateDeltaTime = 0;
    	m_bGameActive = true;
		// Sequence and survival keep m_nMaxSeqMoves; story mode overrides it below with the
		// level's move limit.
		m_nMovesLeft = m_nMaxSeqMoves;
		m_fLifeLine = 1.0f;
		m_nCurrentLevelTime = m_arrStoryLevelTime[m_nCurrentStoryLevel] * 1000;
		
		m_nMaxArcadeLevelMoves = m_arrStoryLevelMaxMoves[m_nCurrentStoryLevel];
		m_nCurrentLevelTimeLimit = m_arrStoryLevelTime[m_nCurrentStoryLevel];
		m_nCurrentLevelScoreNeeded = m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel];
		if (m_nGameMode == eGameMode_Story)
			m_nMovesLeft = m_nMaxArcadeLevelMoves;
		
		WorldMap m_WorldMap = ((MyGame)ApplicationData.game).m_WorldMap;
    	m_bGameActive = true;

        // input
        m_bTouchActive = false;
        m_fTouchX = -1000000; m_fTouchY = -1000000;
   
        // Selection points go back to the no-touch sentinel so no drag carries over into the new
        // level.
        m_StartSelectPointX = -1000000; m_StartSelectPointY = -1000000;
        m_CurrentSelectPointX = -1000000; m_CurrentSelectPointY = -1000000;

        CGHit.Reset();
        GiftScore.Reset();
        
        m_nViewMode = 0;
        CGEngineRenderer.m_nComboTime = -1;
        m_nGameTick = 0;
    	m_nDisplayComboTime = -1;
    	
        // A fresh board replaces the previous one on each load.
        m_Board = new CGBoard();
        m_Board.Init();
    }

    public static int Init() {
        return 1;
    }

    public static void Destroy() {
    }
    
    public static int m_nDisplayComboTime;
    public static void Update(int nDeltaTimeInMs)
    {
    	m_nUpdateDeltaTime = nDeltaTimeInMs;
    	m_nEngineTime += m_nUpdateDeltaTime;
    	/*****displaying game information about the specjal jewel****/
    	if(CGBoard.getM_nSpecialJewelIndex() != -1 && CGBoard.getM_nSpecialJewelType() != -1) {
    		if(CGUserCareer.m_arrSpecjalJewelInfoNeeded[CGBoard.getM_nSpecialJewelType()-CGJewel.eSpecial_Bomb]){
    			int sjewel = CGBoard.getM_nSpecialJewelType();
    			TextInfoScreen tif = new TextInfoScreen(sjewel);
    			UIScreen.SetNextScreen(tif);
    			UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
    			UIScreen.GetCurrentScreen().readyForClose = true;
    			//setting this jewel information as seen
    			CGUserCareer.m_arrSpecjalJewelInfoNeeded[sjewel-CGJewel.eSpecial_Bomb] = false;
    		}
    		
    	}
    	
    	// A value of -1 means the combo display is off; otherwise it counts up and switches off
    	// after 1250 ms.
    	if(m_nDisplayComboTime >= 0 )
    	{
    		m_nDisplayComboTime+= nDeltaTimeInMs;
    		if(m_nDisplayComboTime > 1250)
    			m_nDisplayComboTime = -1;
    	}
    	
    	// Splits long frames into 30 ms steps plus a remainder, so board logic never sees a larger
    	// step. For 95 ms the loop runs three 30 ms steps (nT 30, 60, 90) and then one 5 ms step;
    	// a delta of exactly 30 takes the single-step branch.
    	if(m_nUpdateDeltaTime > 30) {
            int nT = 30;
    		while(nT <= m_nUpdateDeltaTime) {
                UpdateInternal(30);
                nT += 30;
    		}

            nT = m_nUpdateDeltaTime%30;
            if(nT > 0)
                UpdateInternal(nT);
    	}
        else
            UpdateInternal(m_nUpdateDeltaTime);
    }
    
    /**
     * One fixed step. Pause freezes all of it, including m_nGameTick.
     */
    public static void UpdateInternal(int nDeltaTimeInMs) {
    	m_nViewMode = 0;
    	if(ApplicationData.isInGameMode())
    	{
    		if(m_nGameMode == eGameMode_Story && m_nCurrentStoryLevel >= eLevelsPerWorld)
    		m_nViewMode = 0;
    	}
    	
        if(!m_bPause) {
        	m_nGameTick++;
            if(m_bGameActive) {
            	
            	// Boosts are read on every story step, but each slot is applied only once because
            	// its entry is cleared after use.
            	if(CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
            		checkAndActivateBoost();
            	CheckSuccessLosConditions(nDeltaTimeInMs);
            	
            	// The board advances only while moves remain in story and sequence modes, or while
            	// the lifeline is above zero in survival.
            	if(m_nGameMode != eGameMode_Survival && m_nMovesLeft != 0)
            		m_Board.Step(nDeltaTimeInMs);
            	else if(m_nGameMode == eGameMode_Survival && m_fLifeLine > 0)
            	{
            		m_Board.Step(nDeltaTimeInMs);
            		System.out.println("" + m_fLifeLine);
            	}
                CGHit.StepAll(nDeltaTimeInMs);
                GiftScore.StepAll(nDeltaTimeInMs);
                
            }
                
            // Game over is handled after the condition check, so the step that calls EventWin or
            // EventLost already starts counting down the delay.
            if(m_bGameActive) {
                if(m_bGameOver)
                    HandleGameOver(nDeltaTimeInMs);
            }
        }
    }
    
    /**
     * The id must be in 0..e_max_num_powerups-1.
     */
    public static boolean isPowerUpAvailable(int powerup_id){
    	return m_arrPowerUps[powerup_id];
    }
    
    /**
     * For each slot holding a chosen boost, applies its effect, records it in m_nSelectedBoosts at
     * the same slot and clears the slot.
     */
    private static void checkAndActivateBoost() {
    	 //sprawdz czy boost jest aktywny
    			for(int i=0;i<SelectBoostScreen.boostTable.length;i++){
    				if(SelectBoostScreen.boostTable[i] != -1){
    					switch (SelectBoostScreen.boostTable[i]) {
						case e_power_up_multi_point:	//X2
							Log.i("BOOST","score x2");
							CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE = 6;
							CGEngine.m_nSelectedBoosts[i] = e_power_up_multi_point;
							SelectBoostScreen.boostTable[i] = -1;
							break;
						case e_power_up_free_time: //+10 ruchow
							Log.i("BOOST","+10 ruchow na uko\u0144czenie lewelu");
							// Adds to the moves Load2 already set, so the first story step after a
							// load applies the bonus.
							CGEngine.m_nMovesLeft += 10;
							CGEngine.m_nSelectedBoosts[i] = e_power_up_free_time;
							SelectBoostScreen.boostTable[i] = -1;
							break;
						case e_power_up_big_bombs: //bomba wybucha na dwa pola w bok
							Log.i("BOOST","wybuch bomby x2");
							CGBoard.rangeOfBombJewel = 2;
							CGEngine.m_nSelectedBoosts[i] = e_power_up_big_bombs;
							SelectBoostScreen.boostTable[i] = -1;
							break;
						case e_power_up_combo_warp: //czas na combo zwieksza sie
							Log.i("BOOST","czas na combo zwieksza sie +3 sekundy");
							// The increase is additive, so it relies on resetBoostModifications
							// restoring 3000 before the next activation.
							CGBoard.COMBO_TURN_MAX_INTERVAL += 3000;
							CGEngine.m_nSelectedBoosts[i] = e_power_up_combo_warp;
							SelectBoostScreen.boostTable[i] = -1;
							break;
						case e_power_up_special_gem: //losowy specjalny diament na planszy
							Log.i("BOOST","gra rozpoczyna sie jednym losowym kamieniem specjalnym");
							CGBoard.randomSpecjalJewelOnBoard = true;
							CGEngine.m_nSelectedBoosts[i] = e_power_up_special_gem;
							SelectBoostScreen.boostTable[i] = -1;
							break;
						default:
							break;
						}
    				}
    			}
    				
    			
			
    }
    
    /**
     * Restores score per jewel, combo interval and bomb range to 5, 3000 and 1. Story mode calls
     * it when moves run out.
     */
    public static void resetBoostModifications(){
    	CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE = 5;
        CGBoard.COMBO_TURN_MAX_INTERVAL = 3000;
        CGBoard.rangeOfBombJewel = 1;
    }
    
    private static void CheckSuccessLosConditions(int nDeltaTimeInMs) {
        // Each mode's check runs only while the current screen reports no modal screen.
        if(m_nGameMode == eGameMode_Story && UIScreen.GetCurrentScreen().GetModalScreen() < 1) {
            if(m_nMovesLeft <= 0) {
            	/***Reseting boost modifications****/
            	resetBoostModifications();
            	
            	// Out of moves, the level is won unless a positive score target was missed; a
            	// target of zero or less always wins.
            	boolean levelWon = true;
            	if(m_nCurrentLevelScoreNeeded > 0) {
            		if(m_nCurrentLevelScoreNeeded > CGLevelStats.m_nScore) {
            			levelWon = false;
            			CGAchievements.completeAchievement(1);
            		}
            	}
            			
            	if (levelWon)
            		EventWin();
            	else
            		EventLost(false);
            }
            else {
                // Time counts down and is clamped at zero, but reaching zero does not end a story
                // level.
                m_nCurrentLevelTime -= nDeltaTimeInMs;
                if(m_nCurrentLevelTime < 0)
                    m_nCurrentLevelTime = 0;
            }
        }
        else if(m_nGameMode == eGameMode_Sequence && UIScreen.GetCurrentScreen().GetModalScreen() < 1) {
            if(m_nMovesLeft == 0) {
            	EventLost(false);
            }
            else {
                CGLevelStats.m_nTimeStatsInMs += (m_nCurrentLevelTime+nDeltaTimeInMs);
        	}
        }
        else if(m_nGameMode == eGameMode_Survival && UIScreen.GetCurrentScreen().GetModalScreen() < 1) {
            if(m_fLifeLine <= 0)
            	EventLost(false);
            else {
            	CGLevelStats.m_nSurvivalTime += (nDeltaTimeInMs);
            	// Drain scales with step length: at 0.01 per second, a 30 ms step removes 0.0003.
            	m_fLifeLine -= (((float)nDeltaTimeInMs/1000) * m_fCurrentLifeTimeDecPerSec);
            	if(m_fLifeLine < 0)
            		m_fLifeLine = 0;
            	
            	// The factor rises linearly with survival time and caps at 1. With 600 s, after
            	// 300 s the factor is 0.5 and the rate becomes 0.01*0.5 + 0.4*0.5 = 0.205 per
            	// second; from 600 s on it stays at 0.4.
            	float factor = CGLevelStats.m_nSurvivalTime / (m_nFromStartToEndInSecs*1000.0f);
            	if(factor >= 1)
            		factor = 1.0f;
            	
            	m_fCurrentLifeTimeDecPerSec = m_fStartLifeTimeDecPerSec*(1.0f - factor)+ m_fEndLifeTimeDecPerSec*factor;
        	}
        }
        
        if(!m_bGameOver) {
            CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
        }
    }
    
    /**
     * Counts the delay down and acts once, on the step where it reaches zero; later steps find it
     * at zero and do nothing.
     */
    private static void HandleGameOver(int nDeltaTimeInMs) {
        if(m_nGameOverDelay > 0) {
            m_nGameOverDelay -= nDeltaTimeInMs;
            if(m_nGameOverDelay <= 0) {
                m_nGameOverDelay = 0;
                
            	// A loss opens the current mode's score screen. The current and next screens are
            	// cleared first so no pending screen replaces it.
            	if (m_nGameResult < 0) {
                    if(m_nGameMode == eGameMode_Story) {
                    	UIScreen.SetCurrentScreen(null);
	                    UIScreen.SetNextScreen(null);
	                    UIScreen.SetCurrentScreen(new StoryScoreScreen(-1));
                    }
                    else if(m_nGameMode == eGameMode_Survival) {
                    	UIScreen.SetCurrentScreen(null);
	                    UIScreen.SetNextScreen(null);
	                    UIScreen.SetCurrentScreen(new SurvivalScoreScreen(999));
                    }
                    else {
                    	UIScreen.SetCurrentScreen(null);
	                    UIScreen.SetNextScreen(null);
	                    UIScreen.SetCurrentScreen(new SequenceScoreScreen(999));
                    }
            		
            	}
            	else {
            		// A win always opens the story score screen, then grades stars.
            		UIScreen.SetCurrentScreen(null);
                    UIScreen.SetNextScreen(null);
                    UIScreen.SetCurrentScreen(new StoryScoreScreen(999));

            		int nStars = CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel];
            		
            		// Stars come from score against target: twice the target gives 3, one and a
            		// half times gives 2, reaching it gives 1. For a target of 95, the 2-star line
            		// is 95 + 95/2 = 142 in integer math, and 3 stars need 190.
            		int nCS = 0;
            		if(CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel] * 2) {
            			nCS = 3;
            		}
            		else if(CGLevelStats.m_nScore >= (m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel] + m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel]/2) ) {
            			nCS = 2;
            		}
            		else if(CGLevelStats.m_nScore >= m_arrStoryLevelScoreNeeded[m_nCurrentStoryLevel]){
            			nCS = 1;
            		}	
            		// Only a better result is stored, so replaying never lowers a level's stars.
            		if(nCS > nStars) 
            			CGUserCareer.m_arrLevelScore[m_nCurrentStoryLevel] = nCS;
            	}
            }
        }
    }

    public static void EventWin() {
        // Only the first win or loss counts. Later calls while m_bGameOver is set change nothing,
        // so the per-step checks do not restart the delay.
        if(!m_bGameOver) {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = 1;
            
            CGSoundSystem.Play(1, false);
        }
    }
    
    public static void EventLost(boolean bPlaySound) {
        // Uses the same guard as EventWin; the loss sound plays only when bPlaySound is true, and
        // every call shown passes false.
        if(!m_bGameOver) {
            m_bGameOver = true;
            m_nGameOverDelay = GAME_OVER_DELAY;
            m_nGameResult = -1;
            if (bPlaySound)
                CGSoundSystem.Play(0, false);
        }
    }

    /**
     * Draws only while a level is active and no modal screen is open. It also advances dynamic
     * objects by the last frame delta and steps the achievement popup, so those pause along with
     * drawing.
     */
    public static void Render() {
        if(m_bGameActive) {
            if(UIScreen.GetCurrentScreen().GetModalScreen() < 1) {
                m_Board.Render();
                GiftScore.RenderAll();
                CGHit.RenderAll();
                CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
                AchievementPopup.Step();
            }
        }
    }

}
