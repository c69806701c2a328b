/* Stand-in for the device's OpenGL ES 1.0 driver (see stubs/README.md): every GL10 call is
 * accepted and does nothing, so nothing is drawn, and glGenTextures hands out new texture ids. */
package com.EvraRex.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class GL10StandIn {
	public static GL10 create() {
		AtomicInteger nextId = new AtomicInteger(1);
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof int[])
								((int[]) args[1])[(Integer) args[2] + i] = nextId.getAndIncrement();
							else
								((IntBuffer) args[1]).put(i, nextId.getAndIncrement());
						}
					}
					Class<?> type = method.getReturnType();
					if (type == int.class)
						return 0;
					if (type == boolean.class)
						return false;
					if (method.getDeclaringClass() == Object.class)
						return method.getName().equals("equals") ? proxy == args[0]
								: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "GL10StandIn";
					return null;
				});
	}
}
