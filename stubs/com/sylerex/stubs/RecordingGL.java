package com.sylerex.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GL (Robolectric has no EGL): a {@link GL10} made by
 * {@link Proxy} that draws nothing and records every call made on it, so that a start or a
 * test can read what was drawn. Calls that return a value answer 0 or false.
 */
public class RecordingGL implements InvocationHandler {

	/** One recorded GL call: the method's name and its arguments (arrays copied). */
	public static class Call {
		public final String name;
		public final Object[] args;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			return name + Arrays.deepToString(args);
		}
	}

	/** The recording GL to hand to a renderer. */
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);

	private final List<Call> mCalls = new ArrayList<Call>();

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		Object[] copy = args == null ? new Object[0] : args.clone();
		for (int i = 0; i < copy.length; i++) {
			if (copy[i] instanceof float[]) {
				copy[i] = ((float[]) copy[i]).clone();
			}
		}
		synchronized (mCalls) {
			mCalls.add(new Call(method.getName(), copy));
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return false;
		}
		return type == int.class ? Integer.valueOf(0) : null;
	}

	/** A copy of the calls recorded so far, oldest first. */
	public List<Call> calls() {
		synchronized (mCalls) {
			return new ArrayList<Call>(mCalls);
		}
	}

	/** The calls of the given name recorded so far, oldest first. */
	public List<Call> calls(String name) {
		List<Call> found = new ArrayList<Call>();
		for (Call call : calls()) {
			if (call.name.equals(name)) {
				found.add(call);
			}
		}
		return found;
	}
}
