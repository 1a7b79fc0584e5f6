/*
 * Holds the WorldMap, made together with this object.
 */
package dormerix.project_gameplay;

public class MyGame
{
	public WorldMap m_WorldMap = new WorldMap();
}
