package com.sylerex.bullet.util;

/**
 * A scratch {@link Vector3} a thread: {@link #get()} gives each thread its own vector.
 */
public class TLVector3 extends ThreadLocal<Vector3> {

	/**
	 * The calling thread's vector, made at its first get.
	 */
	@Override
	protected Vector3 initialValue() {
		return new Vector3();
	}

}
