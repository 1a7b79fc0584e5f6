/*
 * Counters for the level being played, kept in static fields; Reset sets all four to zero.
 */
package dormerix.project_gameplay;

public class CGLevelStats
{
	public static int m_nScore = 0;
	public static int m_nTotalMoves = 0;
	public static int m_nTimeStatsInMs = 0;
	public static int m_nSurvivalTime = 0;

	public static void Reset()
	{
		m_nScore = 0;
		m_nTotalMoves = 0;
		m_nTimeStatsInMs = 0;
		m_nSurvivalTime = 0;
	}

	public static void AddScore(int n)
	{
		m_nScore += n;
	}
}
