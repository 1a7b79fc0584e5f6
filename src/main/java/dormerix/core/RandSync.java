/*
 * Wraps one shared Random; nextInt(n) needs n above zero.
 */
package dormerix.core;

import java.util.Random;

public class RandSync
{
	private static final Random m_Random = new Random();

	/** A number in 0..n-1. */
	public static int nextInt(int n)
	{
		return m_Random.nextInt(n);
	}
}
