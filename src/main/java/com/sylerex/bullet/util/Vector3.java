package com.sylerex.bullet.util;

/**
 * Three floats x, y, z, as Bullet's btVector3; the native side reads and writes {@link #values}.
 */
public class Vector3 {

	/** x, y, z */
	public float[] values = new float[3];

	/**
	 * The zero vector.
	 */
	public Vector3() {
	}

	/**
	 * The vector (x, y, z).
	 */
	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	/**
	 * A copy of the first three values of v, so the caller may reuse its array.
	 */
	public Vector3(float[] v) {
		set(v);
	}

	/**
	 * Copies the first three values of v.
	 */
	public void set(float[] v) {
		System.arraycopy(v, 0, values, 0, 3);
	}

	/**
	 * Sets x, y and z.
	 */
	public void set(float x, float y, float z) {
		values[0] = x;
		values[1] = y;
		values[2] = z;
	}

}
