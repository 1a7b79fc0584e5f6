package dormerix.core_gui;

/**
 * A text in its rectangle; a button is an interactive one with a texture under its word.
 */
public class UIStaticText extends UIControl
{
	public void setFontSize(int nSize)
	{
		m_nFontSize = nSize;
	}

	public void setText(String s)
	{
		m_sText = s;
	}

	/** Keeps the text inside its rectangle. */
	public void SetClipping(boolean bClipping)
	{
		m_bClipping = bClipping;
	}

	public void SetInteractive(boolean bInteractive)
	{
		m_bInteractive = bInteractive;
	}

	/** An android.view.Gravity value, 17 centres both ways. */
	public void setAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}
}
