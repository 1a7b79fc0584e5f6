package dormerix.project_gui;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.*;
import java.io.*;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	static final String T = "/menu/tutorial/tut";
	Device d;

	@Before
	public void setUp() throws Exception
	{
		CGUserCareer.isStoryTutorialOn = CGUserCareer.isSurvivalTutorialOn = true;
		Arrays.fill(CGUserCareer.m_arrSpecjalJewelInfoNeeded, false);
		Arrays.fill(CGUserCareer.m_arrLevelScore, 0);
		Arrays.fill(CGAchievements.m_arrCompleted, true);
		CGEngine.m_nGameMode = 1;
		CGEngine.m_nCurrentStoryLevel = CGEngine.m_nMaxSeqMoves = 0;
		CGEngine.resetBoostModifications();
		SelectBoostScreen.boostTable = new int[] {-1, -1, -1};
		CGBoard.setM_nSpecialJewelIndex(-1);
		CGBoard.setM_nSpecialJewelType(-1);
		d = new Device(480, 800);
	}

	static UIScreen cur() { return UIScreen.GetCurrentScreen(); }

	static void is(Class<?> k) { assertEquals(k, cur().getClass()); }

	static String txt() { return cur().findByID(200).m_sText; }

	static String tex() { return cur().findByID(800).m_Texture.m_sPath; }

	static String tr(String s) { return ApplicationData.lp.getTranslatedString(0, s); }

	void tap(int x, int y)
	{
		d.touch(ACTION_DOWN, x, y);
		d.touch(ACTION_UP, x, y);
	}

	UIScreen game(int mode, int lvl)
	{
		CGEngine.m_nGameMode = mode;
		CGEngine.m_nCurrentStoryLevel = lvl;
		UIScreen.SetCurrentScreen(new LoadingScreen());
		d.frame(16);
		d.frame(16);
		return cur();
	}

	// Story opens page 1 while the tutorial is on, StoryParamsScreen once page 2 was seen; page 2 Back returns to page 1
	@Test
	public void menuStory()
	{
		CGEngine.m_nGameMode = 2;
		tap(240, 445);
		is(TutorialFirstScreen.class);
		UIScreen p1 = cur();
		assertEquals(1, CGEngine.m_nGameMode);
		tap(360, 740);
		is(TutorialSecondScreen.class);
		tap(120, 740);
		assertSame(p1, cur());
		tap(120, 740);
		is(MainMenuScreen.class);
		CGEngine.m_nGameMode = 2;
		tap(240, 445);
		is(StoryParamsScreen.class);
		assertEquals(1, CGEngine.m_nGameMode);
		tap(120, 740);
		is(MainMenuScreen.class);
	}

	// page 2 text and frames; Next opens StoryParamsScreen whose Back returns to the same page 2, started afresh
	@Test
	public void tutorialSecondPage()
	{
		tap(240, 445);
		tap(360, 740);
		UIScreen p2 = cur();
		assertEquals(tr("TID_TUT_SCREEN_2"), txt());
		d.frame(399);
		assertEquals(T + "2_1.png", tex());
		d.frame(1600);
		assertEquals(T + "2_5.png", tex());
		d.frame(901);
		assertEquals(T + "2_3.png", tex());
		tap(360, 740);
		is(StoryParamsScreen.class);
		assertSame(p2, cur().getParent());
		tap(120, 740);
		assertSame(p2, cur());
		d.frame(16);
		assertEquals(T + "2_1.png", tex());
	}

	// page 3 Back opens page 2 with no parent, whose Next does nothing in survival and whose Back opens a new page 1
	@Test
	public void survivalTutorialBack()
	{
		tap(240, 585);
		is(TutorialThirdScreen.class);
		tap(120, 740);
		is(TutorialSecondScreen.class);
		UIScreen p2 = cur();
		tap(360, 740);
		assertSame(p2, cur());
		tap(120, 740);
		is(TutorialFirstScreen.class);
	}

	// Survival opens page 3 (text, frames); Next sets mode 2, fades FADE_TIME ignoring touches, then loading and a survival game with the life line; later Survival loads at once
	@Test
	public void survivalTutorialNext() throws Exception
	{
		tap(240, 585);
		is(TutorialThirdScreen.class);
		UIScreen p3 = cur();
		assertEquals(2, CGEngine.m_nGameMode);
		assertEquals(tr("TID_TUT_SCREEN_3"), txt());
		d.frame(2000);
		assertEquals(T + "3_6.png", tex());
		d.frame(400);
		assertEquals(T + "3_1.png", tex());
		CGEngine.m_nGameMode = 1;
		tap(360, 740);
		d.frame(100);
		tap(120, 740);
		d.frame(130);
		assertSame(p3, cur());
		assertEquals(2, CGEngine.m_nGameMode);
		d.frame(30);
		is(LoadingScreen.class);
		d.frame(16);
		is(GameScreen.class);
		d.frame(16);
		assertEquals("Score: " + CGLevelStats.m_nScore + "\nTarget: " + CGEngine.m_nCurrentLevelScoreNeeded + "\nLife: " + (int) (CGEngine.m_fLifeLine * 100) + "%", txt());
		d = new Device(480, 800);
		tap(240, 585);
		is(LoadingScreen.class);
	}

	// StoryParamsScreen's level, target and moves; boosts fill the first free slot once each, three at most; loading opens a full story game
	@Test
	public void storyParamsBoostsGame()
	{
		CGUserCareer.isStoryTutorialOn = false;
		CGEngine.m_nCurrentStoryLevel = 7;
		tap(240, 445);
		assertEquals("Level: 8\nTarget: 160\nMoves: 11", txt());
		tap(360, 740);
		is(SelectBoostScreen.class);
		SelectBoostScreen.boostTable = new int[] {-1, 3, -1};
		for (int b : new int[] {0, 3, 1, 2})
			tap(240, 238 + 96 * b);
		assertArrayEquals(new int[] {0, 3, 1}, SelectBoostScreen.boostTable);
		assertEquals("Boosts (up to three):\nScore x2\nLonger combo time\nTen more moves", txt());
		tap(240, 740);
		is(LoadingScreen.class);
		d.frame(16);
		is(GameScreen.class);
		for (CGJewel[] c : CGEngine.m_Board.m_Board)
			for (CGJewel j : c)
				assertNotNull(j);
		d.frame(16);
		assertEquals("Score: " + CGLevelStats.m_nScore + "\nTarget: 160\nMoves: 21", txt());
	}

	// TextInfoScreen names the special jewel with its picture, the game waits, OK returns to the same game
	@Test
	public void textInfoReturnsToGame()
	{
		Arrays.fill(CGUserCareer.m_arrSpecjalJewelInfoNeeded, true);
		UIScreen g = game(1, 0);
		CGBoard b = CGEngine.m_Board;
		CGBoard.setM_nSpecialJewelIndex(0);
		CGBoard.setM_nSpecialJewelType(8);
		d.frame(16);
		is(TextInfoScreen.class);
		assertEquals(tr("TID_JEWEL_8") + "\n\n" + tr("TID_JEWEL_INFO_8"), txt());
		assertEquals("/gameplay/jewel_8.png", tex());
		int t = CGEngine.m_nEngineTime;
		d.frame(500);
		assertEquals(t, CGEngine.m_nEngineTime);
		tap(240, 740);
		assertSame(g, cur());
		assertSame(b, CGEngine.m_Board);
		d.frame(16);
		assertSame(g, cur());
		assertEquals(t + 16, CGEngine.m_nEngineTime);
	}

	void story(int lvl, int sc, String res, int stars, int next)
	{
		game(1, lvl);
		CGEngine.m_nMovesLeft = 0;
		CGLevelStats.m_nScore = sc;
		d.run(1300);
		assertEquals(res + "\nScore: " + sc + "\nStars: " + stars, txt());
		tap(240, 740);
		is(StoryParamsScreen.class);
		assertTrue(txt().startsWith("Level: " + next + "\n"));
	}

	// StoryScoreScreen shows result, score and stored stars; its button opens the next level after a win (44 stays), the same after a loss
	@Test
	public void storyScore()
	{
		story(3, 165, "Level complete!", 2, 5);
		story(44, 1320, "Level complete!", 3, 45);
		story(5, 0, "Level failed", 0, 6);
	}

	void endless(int mode, Class<?> k)
	{
		game(mode, 0);
		CGEngine.m_fLifeLine = 0;
		CGLevelStats.m_nScore = 77;
		CGLevelStats.m_nTimeStatsInMs = 65000;
		d.run(1300);
		is(k);
		assertEquals("Score: 77\nTime in seconds: 65", txt());
		tap(240, 740);
		is(MainMenuScreen.class);
	}

	// SurvivalScoreScreen and SequenceScoreScreen show score and time and go back to the menu
	@Test
	public void survivalAndSequenceScore()
	{
		endless(2, SurvivalScoreScreen.class);
		endless(3, SequenceScoreScreen.class);
	}

	// switching rules (no next nor parent: same screen afresh; next before parent) and touches (only an up on a button, scaled and centred)
	@Test
	public void switchingAndTouches() throws Exception
	{
		UIScreen m = cur();
		d.touch(ACTION_DOWN, 240, 445);
		d.touch(ACTION_MOVE, 240, 450);
		tap(240, 150);
		tap(60, 445);
		assertSame(m, cur());
		m.readyForClose = true;
		d.frame(16);
		assertSame(m, cur());
		assertFalse(m.readyForClose);
		UIScreen n = new StoryParamsScreen();
		m.setParent(new TutorialFirstScreen());
		UIScreen.SetNextScreen(n);
		m.readyForClose = true;
		d.frame(16);
		assertSame(n, cur());
		assertNull(UIScreen.GetNextScreen());
		d = new Device(720, 1280);
		tap(360, 780);
		is(MainMenuScreen.class);
		tap(360, 770);
		is(TutorialFirstScreen.class);
	}

	// every text id of the layouts and screens is translated, and every layout texture and tutorial frame exists
	@Test
	public void textsAndTexturesExist() throws Exception
	{
		List<String> ids = new ArrayList<>();
		for (String s : "TUT_SCREEN_1 TUT_SCREEN_2 TUT_SCREEN_3 LEVEL TARGET MOVES SCORE LIFE TIME STARS WON LOST BOOSTS".split(" "))
			ids.add("TID_" + s);
		for (int i = 0; i < 5; i++)
			ids.addAll(Arrays.asList("TID_BOOST_" + i, "TID_JEWEL_" + (i + 7), "TID_JEWEL_INFO_" + (i + 7)));
		for (String f : "menu tutorial1 boost game info".split(" "))
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/" + f + "_view.lrs")));
			for (String l; (l = r.readLine()) != null;)
			{
				String[] a = l.trim().split("\\s+");
				if (a.length > 7)
					ids.add(a[7]);
				if (a.length > 6 && !a[6].equals("-"))
					assertNotNull(a[6], getClass().getResource(a[6]));
			}
		}
		for (String id : ids)
			assertNotEquals(id, tr(id));
		for (int k = 1; k < 4; k++)
			for (int n = 1; n < k + 4; n++)
				assertNotNull(getClass().getResource(T + k + "_" + n + ".png"));
	}
}
