package dormerix.project_gameplay;

import java.util.Vector;

/**
 * The lines marked since Clear, and the shapes they make: a row and a column crossing between
 * the ends of both (cross), at an end of both (L), or at an end of one and between the ends of
 * the other (T).
 */
public class DestroyLineData
{
	private static final Vector<int[]> m_arrLines = new Vector<int[]>();

	public static void Clear()
	{
		m_arrLines.clear();
	}

	/** isRow 1: a row, its index and first and last column; 0: a column, its index and first and last row. */
	public static void Add(int isRow, int nLine, int nFrom, int nTo)
	{
		m_arrLines.addElement(new int[] {isRow, nLine, nFrom, nTo});
	}

	public static boolean IsFour()
	{
		return HasLength(4, 4);
	}

	public static boolean IsFive()
	{
		return HasLength(5, 99);
	}

	public static boolean IsCrossShape()
	{
		return HasCrossing(2, 2);
	}

	public static boolean IsLShape()
	{
		return HasCrossing(1, 1);
	}

	public static boolean IsTShape()
	{
		return HasCrossing(1, 2) || HasCrossing(2, 1);
	}

	private static boolean HasLength(int nMin, int nMax)
	{
		for (int[] l : m_arrLines)
			if (l[3] - l[2] + 1 >= nMin && l[3] - l[2] + 1 <= nMax)
				return true;
		return false;
	}

	/** 0 off the line, 1 at one of its ends, 2 between its ends. */
	private static int Place(int[] l, int nAt)
	{
		if (nAt < l[2] || nAt > l[3])
			return 0;
		return (nAt == l[2] || nAt == l[3]) ? 1 : 2;
	}

	private static boolean HasCrossing(int nOnRow, int nOnColumn)
	{
		for (int[] r : m_arrLines)
			for (int[] c : m_arrLines)
				if (r[0] == 1 && c[0] == 0 && Place(r, c[1]) == nOnRow && Place(c, r[1]) == nOnColumn)
					return true;
		return false;
	}
}
