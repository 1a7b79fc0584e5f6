package dormerix.project_gameplay;

/**
 * The player's progress, kept in memory only.
 */
public class CGUserCareer
{
	public static boolean isStoryTutorialOn = true;
	public static boolean isSurvivalTutorialOn = true;
	public static int m_nMoney = 0;
	/** Whether each special jewel, 7..11, still has its explanation to show. */
	public static boolean[] m_arrSpecjalJewelInfoNeeded = {true, true, true, true, true};
	/** Stars of each of the 45 story levels. */
	public static int[] m_arrLevelScore = new int[45];
}
