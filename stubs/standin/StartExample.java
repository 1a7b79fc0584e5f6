// The start example: runs the game under Robolectric on a surface of -Dsize (480x800 by
// default), feeds the touches of the file -Dtouches (lines "down x y", "move x y", "up x y",
// "wait ms") and prints what is on screen after each step.
package standin;

import android.view.MotionEvent;

import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void run() throws Exception
	{
		String[] arrSize = System.getProperty("size", "480x800").split("x");
		Device d = new Device(Integer.parseInt(arrSize[0]), Integer.parseInt(arrSize[1]));
		d.frame(16);
		print("start");
		for (String sLine : Files.readAllLines(Paths.get(System.getProperty("touches"))))
		{
			String[] a = sLine.trim().split("\\s+");
			if (a[0].equals("wait"))
				d.run(Integer.parseInt(a[1]));
			else if (a.length == 3)
				d.touch(a[0].equals("down") ? MotionEvent.ACTION_DOWN : a[0].equals("up") ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			else
				continue;
			print(sLine.trim());
		}
	}

	private static void print(String sStep)
	{
		StringBuilder sb = new StringBuilder("[" + sStep + "] " + UIScreen.GetCurrentScreen().getClass().getSimpleName());
		for (UIControl c : UIScreen.GetCurrentScreen().m_arrControls)
			if (c.m_sText != null)
				sb.append(" | ").append(c.m_sText.replace("\n", " / "));
		if (ApplicationData.isInGameMode())
		{
			for (int y = 0; y < CGBoard.BOARD_MAX_HEIGHT; y++)
			{
				sb.append("\n  ");
				for (int x = 0; x < CGBoard.BOARD_MAX_WIDTH; x++)
					sb.append(String.format("%3d", CGEngine.m_Board.GetTypeAt(x, y)));
			}
			sb.append("\n  score " + CGLevelStats.m_nScore + (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival ? String.format(", life line %.0f%%", CGEngine.m_fLifeLine * 100) : ", moves left " + CGEngine.m_nMovesLeft));
		}
		System.out.println(sb);
	}
}
