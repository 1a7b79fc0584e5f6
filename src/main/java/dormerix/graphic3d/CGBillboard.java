package dormerix.graphic3d;

/**
 * Nothing in this game draws billboards, so there is nothing to set up.
 */
public class CGBillboard
{
	public static void Init()
	{
	}
}
