package dormerix.particles;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGBoard;
import dormerix.project_gameplay.CGEngineRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Short effects in design units, such as an explosion per destroyed jewel. Each kind is a data
 * file "/effects/NAME" with its texture and its lifetime in ms; an effect grows and fades out.
 */
public class CGDynamicObj
{
	private static final Hashtable<String, Properties> m_Kinds = new Hashtable<String, Properties>();
	private static final Vector<CGDynamicObj> m_arrCurrent = new Vector<CGDynamicObj>();

	public CGTexture m_Texture;
	public float m_fX, m_fY;
	public int m_nAge = 0, m_nLifeTime;

	public static void AddToCurrentDynamics(String name, float x, float y, float z)
	{
		Properties p = m_Kinds.get(name);
		if (p == null)
		{
			p = new Properties();
			try (InputStream is = CGDynamicObj.class.getResourceAsStream("/effects/" + name))
			{
				p.load(is);
			}
			catch (IOException e)
			{
				throw new RuntimeException(e);
			}
			m_Kinds.put(name, p);
		}
		CGDynamicObj o = new CGDynamicObj();
		o.m_Texture = TextureManager.CreateFilteredTexture(p.getProperty("texture"));
		o.m_nLifeTime = Integer.parseInt(p.getProperty("lifetime"));
		o.m_fX = x;
		o.m_fY = y;
		m_arrCurrent.addElement(o);
	}

	/** Ages, draws and drops the current effects. */
	public static void StepCurrentDynamics(int nDeltaTimeInMs)
	{
		for (int i = m_arrCurrent.size() - 1; i >= 0; i--)
		{
			CGDynamicObj o = m_arrCurrent.elementAt(i);
			o.m_nAge += nDeltaTimeInMs;
			if (o.m_nAge >= o.m_nLifeTime)
			{
				m_arrCurrent.removeElementAt(i);
				continue;
			}
			float f = (float)o.m_nAge / o.m_nLifeTime;
			CGEngineRenderer.RenderCentered(o.m_Texture, o.m_fX, o.m_fY, CGBoard.m_fSize * (1 + f), 1 - f);
		}
	}
}
