/*
 * A control whose texture comes from a resource path through TextureManager's shared cache.
 */
package dormerix.core_gui;

import dormerix.graphic2d.TextureManager;

public class UIImage extends UIControl
{
	public void setTexture(String path)
	{
		m_Texture = TextureManager.CreateFilteredTexture(path);
	}
}
