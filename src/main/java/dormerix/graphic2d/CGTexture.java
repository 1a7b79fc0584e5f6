package dormerix.graphic2d;

/**
 * A texture in the GL context: its GL name, the size of the uploaded image and the resource it
 * came from (null for a line of text).
 */
public class CGTexture
{
	public int m_nID = 0;
	public int m_nWidth = 0;
	public int m_nHeight = 0;
	public String m_sPath = null;

	public CGTexture(String path)
	{
		m_sPath = path;
	}
}
