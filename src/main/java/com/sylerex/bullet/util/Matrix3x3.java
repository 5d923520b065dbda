package com.sylerex.bullet.util;

/**
 * A 3x3 matrix held by rows, as Bullet's row-major btMatrix3x3 (a transform's basis).
 */
public class Matrix3x3 {

	/** The three rows */
	public Vector3[] values = new Vector3[3];

	/**
	 * The identity matrix.
	 */
	public Matrix3x3() {
		this(1.0f, 0.0f, 0.0f,
			 0.0f, 1.0f, 0.0f,
			 0.0f, 0.0f, 1.0f);
	}

	/**
	 * A matrix given row by row.
	 */
	public Matrix3x3(float xx, float xy, float xz,
			float yx, float yy, float yz,
			float zx, float zy, float zz) {
		values[0] = new Vector3(xx, xy, xz);
		values[1] = new Vector3(yx, yy, yz);
		values[2] = new Vector3(zx, zy, zz);
	}

	/**
	 * A matrix of copies of the three rows given.
	 */
	public Matrix3x3(float[] row0, float[] row1, float[] row2) {
		values[0] = new Vector3(row0);
		values[1] = new Vector3(row1);
		values[2] = new Vector3(row2);
	}

}
