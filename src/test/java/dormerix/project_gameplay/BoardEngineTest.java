/*
 * Drives the real game on a simulated 480×800 device: each test resets the shared static engine,
 * board, career and boost state with go, lays out a 5×5 board with put, then feeds touches and
 * frames and checks board, score, moves and screens. Board cell (x, y) is string index y*5+x, its
 * character read as a hex jewel type. Since that state is static, every test must start with go so
 * nothing leaks from the one before.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.*;
import dormerix.system.R;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class BoardEngineTest
{
	/**
	 * T and B are the top two and bottom two rows; L3 differs from BASE only in the middle row,
	 * which in L3 holds three type-6 jewels side by side.
	 */
	static final String T = "0123423456", B = "6012312345", BASE = T + "45601" + B, L3 = T + "46661" + B;
	Device d;
	CGBoard b;
	UIScreen g;

	@Before
	public void setUp() throws Exception
	{
		d = new Device(480, 800);
	}

	void go(int mode, int... boosts)
	{
		CGEngine.m_nGameMode = mode;
		CGEngine.m_nCurrentStoryLevel = CGEngine.m_nMaxSeqMoves = 0;
		CGEngine.resetBoostModifications();
		// The survival test relies on this 1 %/s starting drain.
		CGEngine.m_fCurrentLifeTimeDecPerSec = 0.01f;
		CGBoard.randomSpecjalJewelOnBoard = false;
		SelectBoostScreen.boostTable = Arrays.copyOf(boosts, 3);
		// Arrays.copyOf pads with 0, itself a boost, so unused slots are reset to -1.
		for (int i = boosts.length; i < 3; i++)
			SelectBoostScreen.boostTable[i] = -1;
		Arrays.fill(CGUserCareer.m_arrSpecjalJewelInfoNeeded, false);
		CGAchievements.m_arrCompleted = new boolean[16];
		CGUserCareer.m_arrLevelScore = new int[45];
		dormerix.particles.CGDynamicObj.StepCurrentDynamics(99999);
		AchievementPopup.Show(-1);
		UIScreen.SetCurrentScreen(new LoadingScreen());
		// The first frame runs LoadingScreen.onUpdate, which loads the level and queues
		// GameScreen; the second lets the switch happen, so b and g refer to the loaded game.
		d.frame(16);
		d.frame(16);
		b = CGEngine.m_Board;
		g = UIScreen.GetCurrentScreen();
	}

	void put(String s)
	{
		// Fresh jewels sit at the centres of an 80 px grid, so index 7 becomes cell (2, 1) at
		// (200, 120); score and pending special jewel are reset so earlier play adds nothing.
		b.m_arrJewels = new Vector();
		for (int i = 0; i < 25; i++)
		{
			CGJewel j = new CGJewel();
			j.Init(Character.digit(s.charAt(i), 16), i % 5 * 80 + 40, i / 5 * 80 + 40);
			b.m_Board[i % 5][i / 5] = j;
			b.m_arrJewels.add(j);
		}
		CGLevelStats.m_nScore = 0;
		CGBoard.setM_nSpecialJewelIndex(-1);
		CGBoard.setM_nSpecialJewelType(-1);
	}

	void combo(int level, int ms)
	{
		// Sets the combo level and the time since the last destroy as the next destroy will see
		// them.
		CGBoard.currentComboLevel = level;
		CGBoard.timeFromLastDestroyMs = ms;
		CGBoard.nothingDestroyedInLastTurn = true;
		CGBoard.currentChainLevel = 0;
	}

	void until(BooleanSupplier c)
	{
		// At most 200 frames of 16 ms, 3.2 s of game time, before failing.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++)
			d.frame(16);
		assertTrue(c.getAsBoolean());
	}

	void t(int action, int x, int y)
	{
		// Action codes follow MotionEvent: 0 down, 1 up, 2 move. Cell (3, 2) maps to pixel (320,
		// 380).
		d.touch(action, 80 + 80 * x, 220 + 80 * y);
	}

	void end()
	{
		// With one move left, the drag across row 0 uses it up; 450 ms outlasts the 375 ms
		// half-turn so the move is counted and the level end begins.
		CGEngine.m_nMovesLeft = 1;
		t(0, 0, 0);
		t(2, 2, 0);
		t(1, 2, 0);
		d.run(450);
	}

	int spec()
	{
		// Types above 6 are the special jewels; the first found in row order is returned, -1 if
		// none.
		for (int i = 0; i < 25; i++)
			if (b.m_Board[i % 5][i / 5] != null && b.m_Board[i % 5][i / 5].m_nType > 6)
				return b.m_Board[i % 5][i / 5].m_nType;
		return -1;
	}

	String gone()
	{
		String s = "";
		for (int i = 0; i < 25; i++)
			s += b.m_Board[i % 5][i / 5] == null ? 1 : 0;
		return s;
	}

	int draws()
	{
		// Counts glDrawArrays calls made during one 16 ms frame.
		int n = d.gl.count("glDrawArrays");
		d.frame(16);
		return d.gl.count("glDrawArrays") - n;
	}

	boolean played(int res)
	{
		return shadowOf(CGSoundSystem.m_Pool).wasResourcePlayed(res);
	}

	// drag shows the selection, release turns the segment over in a 375 ms half-turn for one move; short drags and drags while turning do nothing
	@Test
	public void dragTurnsSegment()
	{
		go(1);
		put(BASE);
		int n = draws();
		CGJewel j0 = b.m_Board[0][2], j1 = b.m_Board[1][2], j2 = b.m_Board[2][2], j3 = b.m_Board[3][2];
		t(0, 0, 2);
		t(2, 3, 2);
		assertArrayEquals(new int[] {0, 2, 3, 2}, new int[] {CGBoard.m_nStartSelectX, CGBoard.m_nStartSelectY, CGBoard.m_nEndSelectX, CGBoard.m_nEndSelectY});
		assertTrue(b.IsGoodSelect());
		// The four selected cells add eight draw calls to a frame.
		assertEquals(n + 8, draws());
		t(1, 3, 2);
		// Release reverses the segment in the board array at once; only the drawn angle animates.
		assertArrayEquals(new Object[] {j3, j2, j1, j0}, new Object[] {b.m_Board[0][2], b.m_Board[1][2], b.m_Board[2][2], b.m_Board[3][2]});
		d.run(320);
		assertTrue(CGBoard.m_fCurrentRotateAngle > 150 && CGBoard.m_fCurrentRotateAngle < 180);
		// 8 moves remain until the turn ends; the drag below comes while turning and changes
		// nothing, and by 420 ms the turn is over: 7 left, 1 total.
		assertEquals(8, CGEngine.m_nMovesLeft);
		CGJewel j = b.m_Board[0][4];
		t(0, 0, 4);
		t(2, 2, 4);
		t(1, 2, 4);
		assertSame(j, b.m_Board[0][4]);
		d.run(100);
		assertEquals(0, CGBoard.m_fCurrentRotateAngle, 0);
		assertEquals(7, CGEngine.m_nMovesLeft);
		assertEquals(1, CGLevelStats.m_nTotalMoves);
		j = b.m_Board[4][0];
		// A two-cell drag, (4, 0) to (4, 1), turns nothing.
		t(0, 4, 0);
		t(2, 4, 1);
		t(1, 4, 1);
		d.run(100);
		assertSame(j, b.m_Board[4][0]);
		assertEquals(0, CGBoard.m_fCurrentRotateAngle, 0);
		assertEquals(7, CGEngine.m_nMovesLeft);
	}

	// lines of three score 5 a jewel times the combo multiplier, jewels above fall, new ones fill from the top, combo within 3 s
	@Test
	public void linesFallRefillCombo()
	{
		go(1);
		put(L3);
		combo(1, 99999);
		List old = new ArrayList(b.m_arrJewels);
		CGJewel a = b.m_Board[2][1], c = b.m_Board[2][0];
		d.frame(16);
		// 3 jewels × 5 points × combo 1 = 15.
		assertEquals(15, CGLevelStats.m_nScore);
		assertEquals(1, CGBoard.currentComboLevel);
		assertEquals("0111000000000000000000000", gone());
		assertSame(a, b.m_Board[2][2]);
		assertSame(c, b.m_Board[2][1]);
		d.frame(16);
		// a started at y 120, the centre of row 1, and moved 16 px in one 16 ms frame.
		assertEquals(136, a.m_fY, 0);
		until(b::IsTurnFinished);
		for (int x = 0; x < 5; x++)
			assertEquals(x > 0 && x < 4, !old.contains(b.m_Board[x][0]));
		assertEquals(25, b.m_arrJewels.size());
		put(L3);
		d.frame(16);
		assertEquals(2, CGBoard.currentComboLevel);
		until(b::IsTurnFinished);
		// 3.1 s without a destroy passes the 3000 ms combo interval, so the level drops back to 1.
		d.run(3100);
		assertEquals(1, CGBoard.currentComboLevel);
		put(L3);
		combo(3, 99999);
		d.frame(16);
		// At combo level 3 the same three jewels score 18.
		assertEquals(18, CGLevelStats.m_nScore);
	}

	// story shapes give four bomb, five destroyer, cross star, L colour, T random; each kind's info opens once, OK returns
	@Test
	public void shapesGiveSpecials()
	{
		go(1);
		Arrays.fill(CGUserCareer.m_arrSpecjalJewelInfoNeeded, true);
		String f = T + "66661" + B;
		// The six boards give types 7, 8, 9, 10, 11 and 7 again (k % 5 + 7); the sixth repeats the
		// first shape, whose info was already shown, so no TextInfoScreen opens.
		String[] s = {f, T + "66666" + B, "01234236564666160623" + "12345", T + "5560150123" + "55545", T + "6660166123" + "16345", f};
		for (int k = 0; k < 6; k++)
		{
			put(s[k]);
			until(() -> spec() >= 0);
			assertEquals(k % 5 + 7, spec());
			d.frame(16);
			assertEquals(k < 5, UIScreen.GetCurrentScreen() instanceof TextInfoScreen);
			d.touch(0, 240, 740);
			d.touch(1, 240, 740);
			assertSame(g, UIScreen.GetCurrentScreen());
		}
		assertTrue(played(R.raw.button));
	}

	// reach of bomb (range 1 and 2), destroyer, star, colour and random jewels
	@Test
	public void specialReach()
	{
		go(1);
		String[] m = {"0000000111011110011100000", "0001000010111110001000010", "0100000101011100010101000", "0100000000011110010010000", "", "0111101111011110111101111"};
		for (int k = 0; k < 6; k++)
		{
			// k 0 to 4 use range 1; k 5 repeats the bomb, type 7, with range 2. The special sits
			// at index 13, cell (3, 2), and '7' to 'b' read as hex give types 7 to 11.
			CGBoard.rangeOfBombJewel = k / 5 + 1;
			put(T + "466" + "789ab7".charAt(k) + "1" + B);
			b.CheckDestroy(0);
			// The random jewel's reach varies, so only the count of emptied cells, 10, is checked.
			if (k == 4)
				assertEquals(10, gone().replace("0", "").length());
			else
				assertEquals(m[k], gone());
		}
	}

	// boosts apply once at the start; points, bomb range and combo time return to normal when the moves run out
	@Test
	public void boosts()
	{
		go(1, 0, 2, 3);
		// The table is emptied once the level has applied it.
		assertArrayEquals(new int[] {-1, -1, -1}, SelectBoostScreen.boostTable);
		put(L3);
		combo(1, 99999);
		d.run(100);
		// With score x2, bigger bombs and longer combo time active, the line scores 18, bomb range
		// is 2 and the combo interval 6000 ms.
		assertEquals(18, CGLevelStats.m_nScore);
		assertEquals(2, CGBoard.rangeOfBombJewel);
		assertEquals(6000, CGBoard.COMBO_TURN_MAX_INTERVAL);
		put(BASE);
		end();
		// Once the last move is used, the three values are back to 5, 1 and 3000.
		assertEquals(5, CGEngine.POINTS_FOR_JEWEL_DESTROYED_ARCADE);
		assertEquals(1, CGBoard.rangeOfBombJewel);
		assertEquals(3000, CGBoard.COMBO_TURN_MAX_INTERVAL);
		go(1, 1, 4);
		d.run(100);
		// Level 0's 8 moves plus the ten-move boost.
		assertEquals(18, CGEngine.m_nMovesLeft);
		put(L3);
		until(() -> spec() >= 0);
		assertFalse(CGBoard.randomSpecjalJewelOnBoard);
	}

	// story end: moves at 0 win (sound 1) or lose (achievement 1), StoryScoreScreen 1.2 s later, stars never lowered
	@Test
	public void storyEnd()
	{
		go(1);
		put(BASE);
		// For level 0 the cases below bracket the thresholds: under 90 loses, 90 to 134 gives one
		// star, 135 to 179 two, 180 three, and a stored 3 stays when 90 would give 1.
		CGLevelStats.m_nScore = 135;
		end();
		assertEquals(0, CGEngine.m_nMovesLeft);
		assertEquals(1, CGEngine.m_nGameResult);
		assertTrue(played(R.raw.won));
		d.run(1000);
		assertSame(g, UIScreen.GetCurrentScreen());
		d.run(200);
		assertTrue(UIScreen.GetCurrentScreen() instanceof StoryScoreScreen);
		assertEquals(2, CGUserCareer.m_arrLevelScore[0]);
		int[][] c = {{90, 0, 1}, {134, 0, 1}, {179, 0, 2}, {180, 0, 3}, {90, 3, 3}, {89, 0, 0}};
		for (int[] e : c)
		{
			go(1);
			CGUserCareer.m_arrLevelScore[0] = e[1];
			CGLevelStats.m_nScore = e[0];
			// Setting moves to 0 directly ends the level within the 1300 ms run, with no drag.
			CGEngine.m_nMovesLeft = 0;
			d.run(1300);
			assertTrue(UIScreen.GetCurrentScreen() instanceof StoryScoreScreen);
			assertEquals(e[2], CGUserCareer.m_arrLevelScore[0]);
			assertEquals(e[0] < 90 ? -1 : 1, CGEngine.m_nGameResult);
			assertEquals(e[0] < 90, CGAchievements.m_arrCompleted[1]);
		}
	}

	// survival: life line drains 1 %/s rising to 40 %/s over 600 s, +5 % a jewel up to full, at 0 lost and SurvivalScoreScreen
	@Test
	public void survival()
	{
		go(2);
		put(BASE);
		d.run(1000);
		// At 0.01 a second, 1000 ms takes 1 % off the line.
		assertEquals(0.99, CGEngine.m_fLifeLine, 5e-4);
		CGEngine.m_fLifeLine = 0.5f;
		put(L3);
		d.frame(16);
		// Three jewels at 5 % each: 0.5 + 0.15 = 0.65; from 0.95 the same gain is capped at 1.
		assertEquals(0.65, CGEngine.m_fLifeLine, 1e-3);
		CGEngine.m_fLifeLine = 0.95f;
		put(L3);
		d.frame(16);
		assertEquals(1, CGEngine.m_fLifeLine, 0);
		CGLevelStats.m_nSurvivalTime = 300000;
		d.frame(16);
		// 300 s is half of 600 s: 0.01 + (0.4 − 0.01) × 0.5 = 0.205; 900 s is past 600, so the
		// rate stays at 0.4.
		assertEquals(0.205, CGEngine.m_fCurrentLifeTimeDecPerSec, 1e-3);
		CGLevelStats.m_nSurvivalTime = 900000;
		d.frame(16);
		assertEquals(0.4, CGEngine.m_fCurrentLifeTimeDecPerSec, 1e-5);
		CGEngine.m_fLifeLine = 0.001f;
		d.run(100);
		assertEquals(0, CGEngine.m_fLifeLine, 0);
		assertEquals(-1, CGEngine.m_nGameResult);
		d.run(1000);
		assertSame(g, UIScreen.GetCurrentScreen());
		d.run(300);
		assertTrue(UIScreen.GetCurrentScreen() instanceof SurvivalScoreScreen);
	}

	// achievements 13 (five jewels), 14 (chain over 5), 2, 3 and 4 (combo over 2 and 5, and the highest combo level) complete when met
	@Test
	public void achievements()
	{
		go(1);
		boolean[] a = CGAchievements.m_arrCompleted;
		// This board completes achievements 13 and 14 in one frame, but not 2.
		put("0163423656666666062312645");
		combo(1, 99999);
		d.frame(16);
		assertTrue(a[13] && a[14] && !a[2]);
		int[] lv = {2, 5, 9};
		// Combo levels 2, 5 and 9 complete achievements 2, 3 and 4 in turn, each without the next.
		for (int k = 0; k < 3; k++)
		{
			put(L3);
			combo(lv[k], 0);
			d.frame(16);
			assertTrue("achievement " + (k + 2), a[k + 2]);
			assertFalse(a[k + 3]);
		}
	}

	// line shapes of DestroyLineData: four, five, cross, L, T
	@Test
	public void lineShapes()
	{
		assertEquals("", shape());
		// Each group of four ints is one DestroyLineData.Add call; no lines, or these three, form
		// no shape.
		assertEquals("", shape(1, 2, 0, 2, 0, 4, 0, 2, 1, 0, 0, 2));
		assertEquals("4", shape(1, 2, 0, 3));
		assertEquals("5", shape(0, 1, 0, 4));
		assertEquals("+", shape(1, 2, 1, 3, 0, 2, 1, 3));
		assertEquals("L", shape(1, 4, 0, 2, 0, 0, 2, 4));
		assertEquals("T", shape(1, 2, 0, 2, 0, 1, 2, 4));
		assertEquals("T", shape(1, 2, 2, 4, 0, 2, 1, 3));
		// One input can match several shapes, here five and cross together.
		assertEquals("5+", shape(1, 2, 0, 4, 0, 2, 0, 4));
	}

	String shape(int... a)
	{
		DestroyLineData.Clear();
		for (int i = 0; i < a.length; i += 4)
			DestroyLineData.Add(a[i], a[i + 1], a[i + 2], a[i + 3]);
		return (DestroyLineData.IsFour() ? "4" : "") + (DestroyLineData.IsFive() ? "5" : "") + (DestroyLineData.IsCrossShape() ? "+" : "") + (DestroyLineData.IsLShape() ? "L" : "") + (DestroyLineData.IsTShape() ? "T" : "");
	}
}
