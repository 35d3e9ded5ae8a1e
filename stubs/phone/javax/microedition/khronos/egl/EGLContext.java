package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL (part of the phone stand-in, see README.md): the platform's own
 * class calls natives that the desktop lacks. Its EGL offers one OpenGL ES 2 configuration and
 * answers every other call with nothing.
 */
public abstract class EGLContext {
	static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class},
			(proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
				}
				return method.getReturnType() == boolean.class ? Boolean.valueOf(method.getName().equals("eglChooseConfig")) : null;
			});

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();
}
