/*
 * Keeps one texture per resource path. A texture made while a GL context exists is loaded at once;
 * one made before stays with name 0 until Init loads all known textures, which also happens for a
 * new context. Load decodes the image at Platform's sample size, and Upload turns its ARGB pixels
 * into RGBA bytes for GL.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dormerix.system.OpenGLRenderer;
import dormerix.system.Platform;

import java.nio.ByteBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

/**
 * One texture per PNG resource path, decoded at the quality that Platform picked.
 */
public class TextureManager
{
	private static final Hashtable<String, CGTexture> m_Textures = new Hashtable<String, CGTexture>();

	public static CGTexture CreateFilteredTexture(String path)
	{
		CGTexture t = m_Textures.get(path);
		if (t == null)
		{
			t = new CGTexture(path);
			m_Textures.put(path, t);
			if (OpenGLRenderer.GL != null)
				Load(t);
		}
		return t;
	}

	/** Uploads every texture made so far into the current GL context. */
	public static void Init()
	{
		// Each reload gives a texture a new GL name; the text cache is forgotten without deleting,
		// as its names belonged to the old context.
		for (CGTexture t : m_Textures.values())
			Load(t);
		Graphic2D.ClearTextCache(false);
	}

	private static void Load(CGTexture t)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A sample size of 2 halves each side of the image.
		o.inSampleSize = Platform.m_nTextureSampleSize;
		Bitmap b = BitmapFactory.decodeStream(TextureManager.class.getResourceAsStream(t.m_sPath), null, o);
		t.m_nWidth = b.getWidth();
		t.m_nHeight = b.getHeight();
		t.m_nID = Upload(b);
		b.recycle();
	}

	/** Uploads the bitmap as RGBA into a new GL texture and returns its name. */
	static int Upload(Bitmap b)
	{
		int w = b.getWidth(), h = b.getHeight();
		int[] arrPixels = new int[w * h];
		b.getPixels(arrPixels, 0, w, 0, 0, w, h);
		ByteBuffer bb = ByteBuffer.allocateDirect(w * h * 4);
		for (int c : arrPixels)
			bb.put((byte)(c >> 16)).put((byte)(c >> 8)).put((byte)c).put((byte)(c >>> 24));
		bb.position(0);

		int[] arrID = new int[1];
		OpenGLRenderer.GL.glGenTextures(1, arrID, 0);
		OpenGLRenderer.GL.glBindTexture(GL10.GL_TEXTURE_2D, arrID[0]);
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		OpenGLRenderer.GL.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		OpenGLRenderer.GL.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);
		return arrID[0];
	}
}
