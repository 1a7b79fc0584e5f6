package dormerix.graphic3d;

/**
 * Nothing in this game draws planar shadows, so there is nothing to set up.
 */
public class CGShadowPlanar
{
	public static void Init()
	{
	}
}
