package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * Draws in the 480x800 design space, scaled by CGEngine.m_fEngineScale and centred on the screen.
 */
public class CGEngineRenderer
{
	public static float m_fScreenOffsetX = 0, m_fScreenOffsetY = 0;
	public static int m_nComboTime = -1;

	public static float ToScreenX(float x)
	{
		return m_fScreenOffsetX + x * CGEngine.m_fEngineScale;
	}

	public static float ToScreenY(float y)
	{
		return m_fScreenOffsetY + y * CGEngine.m_fEngineScale;
	}

	/** A square texture of fSize design units centred on a design point. */
	public static void RenderCentered(CGTexture t, float x, float y, float fSize, float fAlpha)
	{
		float fS = fSize * CGEngine.m_fEngineScale;
		Graphic2D.DrawTexture(t, ToScreenX(x) - fS / 2, ToScreenY(y) - fS / 2, fS, fS, fAlpha);
	}

	/** The selection over nLen+1 cells from a cell centre in board units, along a row or a column. */
	public static void RenderSelectJewel(float x, float y, int nLen, boolean bIsRow)
	{
		for (int i = 0; i <= nLen; i++)
		{
			float fX = CGBoard.m_fStartX + x + (bIsRow ? i * CGBoard.m_fSize : 0);
			float fY = CGBoard.m_fStartY + y + (bIsRow ? 0 : i * CGBoard.m_fSize);
			RenderCentered(CGBoard.m_SelectTexture, fX, fY, CGBoard.m_fSize, 1.0f);
			RenderCentered(CGBoard.m_arrSelectTexture[(CGEngine.m_nEngineTime / 60) % 9], fX, fY, CGBoard.m_fSize, 1.0f);
		}
	}
}
