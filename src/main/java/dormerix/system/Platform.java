package dormerix.system;

/**
 * Texture quality, picked from the width of the first surface. Images are decoded at full, half
 * or quarter size.
 */
public class Platform
{
	public static boolean m_bFilteredTexture = true;
	public static int m_nTextureSampleSize = 1;

	public static void Set100Percent()
	{
		m_nTextureSampleSize = 1;
	}

	public static void Set50Percent()
	{
		m_nTextureSampleSize = 2;
	}

	public static void Set25Percent()
	{
		m_nTextureSampleSize = 4;
	}
}
