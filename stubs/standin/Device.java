// Plays the part of the device's GL surface for MainActivity under Robolectric: the surface's
// callbacks with the FakeGL stand-in, frames with Robolectric's clock moved on, and touches.
package standin;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import dormerix.system.MainActivity;
import dormerix.system.OpenGLRenderer;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class Device
{
	public final FakeGL gl = new FakeGL();
	public final OpenGLRenderer view;

	/** A new start of the app, as in a new process, on a surface of this size. */
	public Device(int nWidth, int nHeight) throws Exception
	{
		java.lang.reflect.Field f = OpenGLRenderer.class.getDeclaredField("firstTimeInit");
		f.setAccessible(true);
		f.setBoolean(null, true);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = (OpenGLRenderer)((ViewGroup)a.findViewById(android.R.id.content)).getChildAt(0);
		view.onSurfaceCreated(gl.gl, null);
		view.onSurfaceChanged(gl.gl, nWidth, nHeight);
	}

	public void frame(int nMs)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(nMs));
		view.onDrawFrame(gl.gl);
	}

	/** Frames of 16 ms until nMs have passed. */
	public void run(int nMs)
	{
		for (; nMs > 0; nMs -= 16)
			frame(Math.min(nMs, 16));
	}

	/** A touch (MotionEvent action) on the view, then one frame that hands it on. */
	public void touch(int nAction, int x, int y)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), nAction, x, y, 0));
		frame(16);
	}
}
