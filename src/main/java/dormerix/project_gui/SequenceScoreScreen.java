package dormerix.project_gui;

/**
 * The result of a sequence game, shown as a survival one.
 */
public class SequenceScoreScreen extends SurvivalScoreScreen
{
	public SequenceScoreScreen(int n)
	{
		super(n);
	}
}
