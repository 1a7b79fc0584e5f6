/*
 * Holds the 3D camera as static values that callers set; SetupCamera applies them to a GL context
 * as the viewport, a perspective projection from the field of view and the aspect ratio, and a
 * view from the camera position to its target.
 */
package dormerix.graphic3d;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D camera: viewport, perspective projection and the view from the camera to its target.
 */
public class CGCamera
{
	public static int m_nViewDX = 0, m_nViewDY = 0;
	public static int m_nViewRectMaxX = 0, m_nViewRectMaxY = 0;
	public static float m_fCameraX = 0, m_fCameraY = 0, m_fCameraZ = 0;
	public static float m_fTargetX = 0, m_fTargetY = 0, m_fTargetZ = 1;

	private static float m_fFOV = 60.0f;
	private static float m_fNearPlane = 1.0f;
	private static float m_fFarPlane = 500.0f;

	public static void SetFOV(float fFOV)
	{
		m_fFOV = fFOV;
	}

	public static void SetNearPlane(float fNear)
	{
		m_fNearPlane = fNear;
	}

	public static void SetFarPlane(float fFar)
	{
		m_fFarPlane = fFar;
	}

	public static void SetupCamera(GL10 gl)
	{
		gl.glViewport(0, 0, m_nViewDX, m_nViewDY);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The height is at least 1 so a zero-height view does not divide by zero.
		GLU.gluPerspective(gl, m_fFOV, (float)m_nViewDX / Math.max(m_nViewDY, 1), m_fNearPlane, m_fFarPlane);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The camera's up direction is +y.
		GLU.gluLookAt(gl, m_fCameraX, m_fCameraY, m_fCameraZ, m_fTargetX, m_fTargetY, m_fTargetZ, 0, 1, 0);
	}
}
