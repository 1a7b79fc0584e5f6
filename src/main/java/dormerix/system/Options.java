package dormerix.system;

public class Options
{
	// 0 is the one language shipped, read from /lang/lang_0.txt
	public static int languageID = 0;
}
