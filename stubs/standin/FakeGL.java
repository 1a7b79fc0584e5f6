// Stand-in for the GPU: a GL11 that draws nothing. It records the name of every call and hands
// out texture names in glGenTextures, so the game's GL code runs under Robolectric.
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class FakeGL implements InvocationHandler
{
	public final List<String> calls = new ArrayList<String>();
	public final GL11 gl = (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, this);
	private int m_nNextTexture = 1;

	public Object invoke(Object proxy, Method m, Object[] args)
	{
		calls.add(m.getName());
		if (m.getName().equals("glGenTextures") && args[1] instanceof int[])
			for (int i = 0; i < (Integer)args[0]; i++)
				((int[])args[1])[(Integer)args[2] + i] = m_nNextTexture++;
		Class<?> r = m.getReturnType();
		return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : r == String.class ? "" : null;
	}

	public int count(String name)
	{
		return Collections.frequency(calls, name);
	}
}
