package dormerix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Texts by id, read from a plain key=value resource per language, "/lang/lang_N.txt" (UTF-8).
 */
public class LanguagePack
{
	private final Hashtable<Integer, Properties> m_Languages = new Hashtable<Integer, Properties>();

	/** The text for tid, or tid itself when the language has no such text. */
	public String getTranslatedString(int languageID, String tid)
	{
		Properties p = m_Languages.get(languageID);
		if (p == null)
		{
			p = new Properties();
			try (InputStream is = getClass().getResourceAsStream("/lang/lang_" + languageID + ".txt"))
			{
				p.load(new java.io.InputStreamReader(is, "UTF-8"));
			}
			catch (IOException e)
			{
				throw new RuntimeException(e);
			}
			m_Languages.put(languageID, p);
		}
		return p.getProperty(tid, tid);
	}
}
