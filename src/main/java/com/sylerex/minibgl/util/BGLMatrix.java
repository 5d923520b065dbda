package com.sylerex.minibgl.util;

/**
 * A 3x3 matrix whose rows are an object's x, y and z axes in world space; the identity at start.
 */
public class BGLMatrix {
	/** The rows: the x, y and z axes in world space. */
	public BGLFloatVector[] values = new BGLFloatVector[3];

	/**
	 * Makes the identity matrix.
	 */
	public BGLMatrix() {
		for (int i = 0; i < 3; i++) {
			values[i] = new BGLFloatVector();
			values[i].backedArray()[i] = 1.0f;
		}
	}

	/**
	 * Swaps rows and columns in place.
	 * 
	 * @return This matrix.
	 */
	public BGLMatrix transpose() {
		for (int i = 0; i < 3; i++) {
			for (int j = i + 1; j < 3; j++) {
				float value = values[i].backedArray()[j];
				values[i].backedArray()[j] = values[j].backedArray()[i];
				values[j].backedArray()[i] = value;
			}
		}
		return this;
	}

	/**
	 * Copies three rows into this matrix.
	 * 
	 * @param rows
	 *            The rows, each of three values.
	 * @return This matrix.
	 */
	public BGLMatrix setAs(float[][] rows) {
		for (int i = 0; i < 3; i++) {
			values[i].setAs(rows[i]);
		}
		return this;
	}
}
