package dormerix.project_gameplay;

/**
 * Nothing in this game creates hits, so there is nothing to step or draw.
 */
public class CGHit
{
	public static void Reset()
	{
	}

	public static void StepAll(int nDeltaTimeInMs)
	{
	}

	public static void RenderAll()
	{
	}
}
