/*
 * Draws filled rectangles, textures and wrapped text in screen pixels through OpenGLRenderer.GL.
 * Begin2D must run first in each frame, because it sets the projection and the vertex and
 * texture-coordinate pointers that every later draw relies on. Each draw writes its four corners
 * into one shared vertex buffer and draws a triangle strip. Text is drawn onto an Android Canvas,
 * uploaded with TextureManager.Upload and cached by text, width, size and alignment.
 */
package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import dormerix.core.ApplicationData;
import dormerix.system.OpenGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 2D drawing in screen pixels, top left at 0,0, through OpenGLRenderer.GL.
 */
public class Graphic2D
{
	/**
	 * Four 2D corners, rewritten by every Quad; GL keeps reading this same buffer, so new values
	 * take effect without setting the pointer again.
	 */
	private static final FloatBuffer m_Vertices = NewBuffer(new float[8]);
	/**
	 * Corners in Quad's order (top left, top right, bottom left, bottom right), so the whole
	 * texture covers the quad.
	 */
	private static final FloatBuffer m_TexCoords = NewBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});
	private static final Hashtable<String, CGTexture> m_TextCache = new Hashtable<String, CGTexture>();

	/**
	 * Direct buffers in native byte order, 4 bytes a float, let GL read the floats in place; the
	 * position goes back to 0 so GL reads from the first value.
	 */
	private static FloatBuffer NewBuffer(float[] arr)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(arr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(arr).position(0);
		return fb;
	}

	/** Sets up the frame for 2D drawing: screen pixels, no depth test or culling, alpha blending. */
	public static void Begin2D()
	{
		GL11 gl = OpenGLRenderer.GL;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom set to screenHeight and top to 0 so y grows downwards, the same way as touch and
		// Canvas coordinates.
		gl.glOrthof(0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, m_Vertices);
		// The texture-coordinate array is only switched on inside DrawTexture, so untextured fills
		// ignore it.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TexCoords);
	}

	/** Drawing is kept inside this rectangle (a scissor). */
	public static void SetClip(int x, int y, int w, int h)
	{
		OpenGLRenderer.GL.glEnable(GL10.GL_SCISSOR_TEST);
		// GL counts scissor y from the bottom: with screenHeight 800, y 100 and h 200 the box
		// starts at 500.
		OpenGLRenderer.GL.glScissor(x, ApplicationData.screenHeight - y - h, w, h);
	}

	private static void Quad(float x, float y, float w, float h)
	{
		// Corner order makes two triangles of the strip cover the rectangle.
		m_Vertices.put(0, x).put(1, y).put(2, x + w).put(3, y).put(4, x).put(5, y + h).put(6, x + w).put(7, y + h);
		OpenGLRenderer.GL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** Fills the rectangle with an ARGB colour, blended by its alpha. */
	public static void ClearScreen(int x, int y, int w, int h, long argb)
	{
		GL11 gl = OpenGLRenderer.GL;
		// Texturing is off so the quad is a plain colour; afterwards the colour goes back to white
		// so later textures are not tinted.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// The colour is a long so values such as 0xCC000000 stay positive; that one gives black
		// with alpha 204/255, about 0.8.
		gl.glColor4f(((argb >> 16) & 255) / 255.0f, ((argb >> 8) & 255) / 255.0f, (argb & 255) / 255.0f, ((argb >> 24) & 255) / 255.0f);
		Quad(x, y, w, h);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void DrawTexture(CGTexture t, float x, float y, float w, float h, float fAlpha)
	{
		GL11 gl = OpenGLRenderer.GL;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, t.m_nID);
		gl.glColor4f(1, 1, 1, fAlpha);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		Quad(x, y, w, h);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * The smallest power of two at or above n: 300 gives 512, and 0 or 1 gives 1.
	 */
	private static int Pow2(int n)
	{
		int p = 1;
		while (p < n)
			p *= 2;
		return p;
	}

	/**
	 * White text in the rectangle, wrapped at its width and at "\n", placed by the Gravity
	 * alignment, and with bClip kept inside the rectangle.
	 */
	public static void DrawText(String s, float x, float y, float w, float h, float fSize, int nAlignment, boolean bClip)
	{
		// Width and size are cut to whole numbers, so sizes 31.6 and 31.9 share one texture;
		// position is not part of the key.
		String sKey = s + "|" + (int)w + "|" + (int)fSize + "|" + nAlignment;
		CGTexture t = m_TextCache.get(sKey);
		if (t == null)
		{
			// Past 64 entries the whole cache is dropped and its GL textures deleted before the
			// new text is added.
			if (m_TextCache.size() > 64)
				ClearTextCache(true);
			t = MakeText(s, (int)w, fSize, nAlignment);
			m_TextCache.put(sKey, t);
		}
		float fY = y;
		// Placement uses the text's own height, not the power-of-two one: h 70 with two lines of
		// size 30 (line height 37, 74 in all) gives fY = y - 2.
		if ((nAlignment & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL)
			fY += (h - t.m_nHeight) / 2;
		else if ((nAlignment & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM)
			fY += h - t.m_nHeight;
		if (bClip)
			SetClip((int)x, (int)y, (int)w, (int)h);
		// The texture is drawn at its power-of-two size, one texel per pixel; the text fills its
		// top-left part and the rest of the bitmap is transparent.
		DrawTexture(t, x, fY, Pow2(t.m_nWidth), Pow2(t.m_nHeight), 1.0f);
		// The scissor stays enabled but is widened to the whole screen.
		if (bClip)
			SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	private static CGTexture MakeText(String s, int w, float fSize, int nAlignment)
	{
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(fSize);
		p.setColor(Color.WHITE);
		Vector<String> arrLines = new Vector<String>();
		// A word joins the line unless the line already has words and the result would be wider
		// than w, so a single word wider than w gets a line of its own and overflows.
		for (String sPara : s.split("\n"))
		{
			String sLine = "";
			for (String sWord : sPara.split(" "))
			{
				String sNext = sLine.length() == 0 ? sWord : sLine + " " + sWord;
				if (sLine.length() > 0 && p.measureText(sNext) > w)
				{
					arrLines.addElement(sLine);
					sLine = sWord;
				}
				else
					sLine = sNext;
			}
			arrLines.addElement(sLine);
		}
		// Size 32 gives 40-pixel lines.
		int nLineHeight = (int)(fSize * 1.25f);
		CGTexture t = new CGTexture(null);
		// At least 1 wide, so a zero width still gives a usable bitmap.
		t.m_nWidth = Math.max(w, 1);
		t.m_nHeight = arrLines.size() * nLineHeight;
		Bitmap b = Bitmap.createBitmap(Pow2(t.m_nWidth), Pow2(t.m_nHeight), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (int i = 0; i < arrLines.size(); i++)
		{
			float fX = 0;
			// An overflowing line gives negative free space, so centred or right-aligned text then
			// starts left of 0.
			float fFree = w - p.measureText(arrLines.elementAt(i));
			if ((nAlignment & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
				fX = fFree / 2;
			else if ((nAlignment & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
				fX = fFree;
			// Each baseline sits fSize below the top of its line.
			c.drawText(arrLines.elementAt(i), fX, i * nLineHeight + fSize, p);
		}
		t.m_nID = TextureManager.Upload(b);
		b.recycle();
		return t;
	}

	/** Forgets the text textures, deleting them from the GL context while it is still theirs. */
	static void ClearTextCache(boolean bDelete)
	{
		// bDelete is false when a new GL context replaced the old one, since these names belonged
		// to the lost context.
		if (bDelete)
			for (CGTexture t : m_TextCache.values())
				OpenGLRenderer.GL.glDeleteTextures(1, new int[] {t.m_nID}, 0);
		m_TextCache.clear();
	}
}
