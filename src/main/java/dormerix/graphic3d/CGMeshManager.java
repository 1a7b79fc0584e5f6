package dormerix.graphic3d;

/**
 * Nothing in this game draws meshes, so there is nothing to set up.
 */
public class CGMeshManager
{
	public static void Init()
	{
	}
}
