package dormerix.system;

import android.app.Activity;
import android.os.Bundle;

import dormerix.project_gameplay.CGSoundSystem;

/**
 * The launcher activity: the whole game runs in one OpenGLRenderer view.
 */
public class MainActivity extends Activity
{
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		CGSoundSystem.Init(this);
		setContentView(new OpenGLRenderer(this));
	}
}
