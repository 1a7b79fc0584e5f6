package dormerix.project_gameplay;

/**
 * Nothing in this game creates gift scores, so there is nothing to step or draw.
 */
public class GiftScore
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
