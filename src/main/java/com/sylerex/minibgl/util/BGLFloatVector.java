package com.sylerex.minibgl.util;

/**
 * Three floats (x, y, z) kept in a backing array. Every operation changes this vector and returns
 * it.
 */
public class BGLFloatVector {
	private final float[] mValues = new float[3];

	/**
	 * Returns the backing array: writing into it changes this vector.
	 * 
	 * @return The array of x, y and z.
	 */
	public float[] backedArray() {
		return mValues;
	}

	/**
	 * @return The x component.
	 */
	public float getX() {
		return mValues[0];
	}

	/**
	 * @return The y component.
	 */
	public float getY() {
		return mValues[1];
	}

	/**
	 * @return The z component.
	 */
	public float getZ() {
		return mValues[2];
	}

	/**
	 * Copies another vector into this one.
	 * 
	 * @param vector
	 *            The vector to copy.
	 * @return This vector.
	 */
	public BGLFloatVector setAs(BGLFloatVector vector) {
		return setAs(vector.mValues);
	}

	/**
	 * Copies the first three values of an array into this vector.
	 * 
	 * @param values
	 *            The x, y and z to copy.
	 * @return This vector.
	 */
	public BGLFloatVector setAs(float[] values) {
		System.arraycopy(values, 0, mValues, 0, 3);
		return this;
	}

	/**
	 * Multiplies each component by a factor.
	 * 
	 * @param factor
	 *            The factor.
	 * @return This vector.
	 */
	public BGLFloatVector scale(float factor) {
		for (int i = 0; i < 3; i++) {
			mValues[i] *= factor;
		}
		return this;
	}

	/**
	 * Subtracts another vector from this one.
	 * 
	 * @param vector
	 *            The vector to subtract.
	 * @return This vector.
	 */
	public BGLFloatVector substract(BGLFloatVector vector) {
		for (int i = 0; i < 3; i++) {
			mValues[i] -= vector.mValues[i];
		}
		return this;
	}
}
