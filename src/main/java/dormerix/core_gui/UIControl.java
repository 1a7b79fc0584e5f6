package dormerix.core_gui;

import android.view.Gravity;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A control of a screen: a rectangle in the 480x800 design space with an optional texture and an
 * optional text drawn over it. An interactive control reports touches that end on it.
 */
public class UIControl
{
	public int m_nID;
	public float m_fX, m_fY, m_fW, m_fH;
	public CGTexture m_Texture = null;
	public String m_sText = null;
	protected int m_nFontSize = 32;
	protected int m_nAlignment = Gravity.CENTER;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;

	public boolean Contains(float x, float y)
	{
		return x >= m_fX && y >= m_fY && x < m_fX + m_fW && y < m_fY + m_fH;
	}

	public void draw()
	{
		float fScale = UIScreen.GetScale();
		float x = UIScreen.ToScreenX(m_fX), y = UIScreen.ToScreenY(m_fY);
		if (m_Texture != null)
			Graphic2D.DrawTexture(m_Texture, x, y, m_fW * fScale, m_fH * fScale, 1.0f);
		if (m_sText != null && m_sText.length() > 0)
			Graphic2D.DrawText(m_sText, x, y, m_fW * fScale, m_fH * fScale, m_nFontSize * fScale, m_nAlignment, m_bClipping);
	}
}
