package dormerix.system;

import static org.junit.Assert.*;

import static android.view.MotionEvent.*;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.MainMenuScreen;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	static class Rec extends UIScreen
	{
		final List<Integer> codes = new ArrayList<Integer>();
		public void onTouch(int x, int y, int nCode) { codes.add(nCode); }
	}

	static Device dev(int w) throws Exception
	{
		UIScreen.SetCurrentScreen(new Rec());
		return new Device(w, w * 5 / 3);
	}

	static UIScreen cur() { return UIScreen.GetCurrentScreen(); }

	static CGTexture jewel() { return TextureManager.CreateFilteredTexture("/gameplay/jewel_0.png"); }

	// a new start shows the main menu as the first screen
	@Test
	public void firstScreenIsMenu() throws Exception
	{
		Device d = dev(480);
		d.frame(16);
		assertTrue(cur() instanceof MainMenuScreen);
		assertFalse(ApplicationData.isInGameMode());
	}

	// the first surface's width picks the texture quality, and textures are decoded at it
	@Test
	public void qualityFromFirstWidth() throws Exception
	{
		int[][] arr = {{720, 1, 64}, {480, 2, 32}, {320, 4, 16}};
		for (int[] a : arr)
		{
			Platform.m_nTextureSampleSize = 0;
			dev(a[0]);
			assertEquals("width " + a[0], a[1], Platform.m_nTextureSampleSize);
			assertEquals("width " + a[0], a[2], jewel().m_nWidth);
		}
	}

	// a second onSurfaceChanged reloads textures only (no startApp, same screen, same quality)
	@Test
	public void secondSurfaceChangeReloadsOnly() throws Exception
	{
		Device d = dev(720);
		UIScreen s = cur();
		Object g = ApplicationData.game;
		CGTexture t = jewel();
		int n = d.gl.count("glTexImage2D");
		d.view.onSurfaceChanged(d.gl.gl, 320, 533);
		assertSame(s, cur());
		assertSame(g, ApplicationData.game);
		assertTrue(d.gl.count("glTexImage2D") > n);
		assertEquals(1, Platform.m_nTextureSampleSize);
		assertEquals(64, t.m_nWidth);
	}

	// every onDrawFrame clears and steps the current screen by the frame's time
	@Test
	public void frameClearsAndSteps() throws Exception
	{
		Device d = dev(480);
		d.frame(16);
		UIScreen s = cur();
		for (int ms : new int[] {40, 25})
		{
			long t = s.getLifeTime();
			int c = d.gl.count("glClear");
			d.frame(ms);
			assertSame(s, cur());
			assertEquals(t + ms, s.getLifeTime());
			assertEquals(c + 1, d.gl.count("glClear"));
		}
	}

	static List<Integer> touches(int... arr) throws Exception
	{
		Device d = dev(480);
		Rec r = new Rec();
		UIScreen.SetCurrentScreen(r);
		for (int a : arr)
			d.touch(a, 100, 200);
		return r.codes;
	}

	// down, move, up reach the screen as 1, 2, 0; moves after an up are dropped until the next down
	@Test
	public void touchesReachScreen() throws Exception
	{
		assertEquals(Arrays.asList(1, 2, 0, 1, 2), touches(ACTION_DOWN, ACTION_MOVE, ACTION_UP, ACTION_MOVE, ACTION_MOVE, ACTION_DOWN, ACTION_MOVE));
	}
}
