package dormerix.project_gameplay;

import dormerix.graphic2d.TextureManager;

/**
 * One jewel. m_fX, m_fY and m_fTargetY are in board units (cell centres); types 0..6 are colours,
 * 7..11 special jewels.
 */
public class CGJewel
{
	public static final int NUM_JEWEL_COLORS = 7;
	public static final int NUM_JEWEL_SPECIAL = 5;
	public static final int eSpecial_Bomb = 7, eSpecial_Destroyer = 8, eSpecial_Star = 9, eSpecial_Color = 10, eSpecial_Random = 11;
	public static final int eType_Unvisible = 100;
	/** Board units a millisecond. */
	public static final float FALL_SPEED = 1.0f;

	public int m_nType = 0;
	public boolean m_bToDestroy = false;
	public float m_fX = 0, m_fY = 0, m_fTargetY = 0;
	/** Offsets from the centre of a running half-turn; -1000 in both when not turning. */
	public float m_fRadiusX = -1000.0f, m_fRadiusY = -1000.0f;

	public void Init(int nType, float fX, float fY)
	{
		m_nType = nType;
		m_fX = fX;
		m_fY = fY;
		m_fTargetY = fY;
		m_fRadiusX = -1000.0f;
		m_fRadiusY = -1000.0f;
	}

	/** The jewel falls to this cell centre, and takes that cell of the board at once. */
	public void SetTargetY(float fY)
	{
		m_fTargetY = fY;
		CGEngine.m_Board.m_Board[GetBoardX()][GetBoardY()] = this;
	}

	public int GetBoardX()
	{
		return (int)(m_fX / CGBoard.m_fSize);
	}

	public int GetBoardY()
	{
		return (int)(m_fTargetY / CGBoard.m_fSize);
	}

	/** Settled: it has reached its target. */
	public boolean IsInBoard()
	{
		return m_fY == m_fTargetY;
	}

	public void Step(int nDeltaTimeInMs)
	{
		if (m_fY != m_fTargetY)
			m_fY = Math.min(m_fY + FALL_SPEED * nDeltaTimeInMs, m_fTargetY);
	}

	/** Draws the jewel at its place or, while turning, on its way across the turn's centre. */
	public void Render()
	{
		float fX = m_fX, fY = m_fY;
		float fCos = (float)Math.cos(Math.toRadians(CGBoard.m_fCurrentRotateAngle));
		if (m_fRadiusX != -1000.0f)
			fX = CGBoard.m_fCurrentRotateCenterX + m_fRadiusX * fCos;
		else if (m_fRadiusY != -1000.0f)
			fY = CGBoard.m_fCurrentRotateCenterY + m_fRadiusY * fCos;
		CGEngineRenderer.RenderCentered(TextureManager.CreateFilteredTexture("/gameplay/jewel_" + m_nType + ".png"), CGBoard.m_fStartX + fX, CGBoard.m_fStartY + fY, CGBoard.m_fSize, 1.0f);
	}
}
