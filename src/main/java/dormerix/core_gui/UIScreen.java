package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A screen laid out in the 480x800 design space, scaled and centred on the surface. One screen is
 * current; a screen that is readyForClose gives way to the next screen if one is set, else to its
 * parent, and a screen that is shown again starts afresh.
 */
public class UIScreen
{
	public static final int FADE_TIME = 300;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;

	public boolean readyForClose = false;
	public final Vector<UIControl> m_arrControls = new Vector<UIControl>();
	private UIScreen m_Parent = null;
	private long m_nLifeTime = 0;
	private int m_nFadeTime = -1;

	/**
	 * Reads a layout, one control a line: kind (text, image or button), id, x, y, width, height,
	 * a texture path or "-", and for text and buttons a text id.
	 */
	public void loadFromFile(String path)
	{
		try (BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(path), "UTF-8")))
		{
			String sLine;
			while ((sLine = r.readLine()) != null)
			{
				String[] arr = sLine.trim().split("\\s+");
				if (arr.length < 7)
					continue;
				UIControl c = arr[0].equals("image") ? new UIImage() : new UIStaticText();
				c.m_nID = Integer.parseInt(arr[1]);
				c.m_fX = Float.parseFloat(arr[2]);
				c.m_fY = Float.parseFloat(arr[3]);
				c.m_fW = Float.parseFloat(arr[4]);
				c.m_fH = Float.parseFloat(arr[5]);
				if (!arr[6].equals("-"))
					c.m_Texture = TextureManager.CreateFilteredTexture(arr[6]);
				if (arr.length > 7)
					c.m_sText = ApplicationData.lp.getTranslatedString(Options.languageID, arr[7]);
				c.m_bInteractive = arr[0].equals("button");
				m_arrControls.addElement(c);
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public UIControl findByID(int nID)
	{
		for (UIControl c : m_arrControls)
			if (c.m_nID == nID)
				return c;
		return null;
	}

	public void onUpdate(int nDeltaTimeInMs)
	{
		m_nLifeTime += nDeltaTimeInMs;
	}

	/** Milliseconds since this screen was last shown. */
	public long getLifeTime()
	{
		return m_nLifeTime;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public static void SetCurrentScreen(UIScreen screen)
	{
		m_CurrentScreen = screen;
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	/** Fades this screen to black; the switch waits for the fade. */
	public void StartTransitionOut()
	{
		m_nFadeTime = 0;
	}

	/** Screens replace one another here, so none is ever open over another. */
	public int GetModalScreen()
	{
		return 0;
	}

	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF102040L);
	}

	public void onBack()
	{
		readyForClose = true;
	}

	/** Called with the id of the interactive control under a touch that ends on it. */
	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	/** A touch in screen pixels, code 1 down, 2 move, 0 up. */
	public void onTouch(int x, int y, int nCode)
	{
		if (nCode != 0 || readyForClose)
			return;
		float fX = (x - ToScreenX(0)) / GetScale(), fY = (y - ToScreenY(0)) / GetScale();
		for (UIControl c : m_arrControls)
		{
			if (c.m_bInteractive && c.Contains(fX, fY))
			{
				onTouchUpAction(c.m_nID);
				return;
			}
		}
	}

	public void draw()
	{
		drawBackground();
		for (UIControl c : m_arrControls)
			c.draw();
		if (m_nFadeTime >= 0)
			Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, (long)(255 * Math.min(m_nFadeTime, FADE_TIME) / FADE_TIME) << 24);
	}

	/** Updates the current screen, then switches when it is ready to close. */
	public static void UpdateScreens(int nDeltaTimeInMs)
	{
		m_CurrentScreen.onUpdate(nDeltaTimeInMs);
		UIScreen s = m_CurrentScreen;
		if (s.m_nFadeTime >= 0)
			s.m_nFadeTime += nDeltaTimeInMs;
		if (s.readyForClose && (s.m_nFadeTime < 0 || s.m_nFadeTime >= FADE_TIME))
		{
			UIScreen next = (m_NextScreen != null) ? m_NextScreen : s.m_Parent;
			m_NextScreen = null;
			if (next == null)
				next = s;
			next.readyForClose = false;
			next.m_nLifeTime = 0;
			next.m_nFadeTime = -1;
			m_CurrentScreen = next;
		}
	}

	/** Design units to screen pixels. */
	public static float GetScale()
	{
		return Math.min(ApplicationData.screenWidth / 480.0f, ApplicationData.screenHeight / 800.0f);
	}

	public static float ToScreenX(float x)
	{
		return (ApplicationData.screenWidth - 480 * GetScale()) / 2 + x * GetScale();
	}

	public static float ToScreenY(float y)
	{
		return (ApplicationData.screenHeight - 800 * GetScale()) / 2 + y * GetScale();
	}
}
