package dormerix.project_gameplay;

public class CGAchievements
{
	public static boolean[] m_arrCompleted = new boolean[16];

	/** Completes an achievement once, announcing it. */
	public static void completeAchievement(int n)
	{
		if (!m_arrCompleted[n])
		{
			m_arrCompleted[n] = true;
			AchievementPopup.Show(n);
		}
	}
}
