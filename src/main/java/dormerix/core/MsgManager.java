package dormerix.core;

import dormerix.core_gui.UIScreen;

import java.util.Vector;

/**
 * Touches arrive on the UI thread and wait here until Step hands them to the current screen on
 * the render thread. Codes: 1 down, 0 up, 2 move.
 */
public class MsgManager
{
	private static final Vector<int[]> m_arrTouches = new Vector<int[]>();

	public static void onTouch(int x, int y, int code)
	{
		m_arrTouches.addElement(new int[] {x, y, code});
	}

	public static void DispatchTouches()
	{
		while (!m_arrTouches.isEmpty())
		{
			int[] t = m_arrTouches.remove(0);
			UIScreen.GetCurrentScreen().onTouch(t[0], t[1], t[2]);
		}
	}
}
