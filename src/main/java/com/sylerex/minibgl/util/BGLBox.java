package com.sylerex.minibgl.util;

/**
 * An axis-aligned box given by its min and max corners.
 */
public class BGLBox {
	final BGLFloatVector mMin = new BGLFloatVector();
	final BGLFloatVector mMax = new BGLFloatVector();

	BGLBox() {
	}

	/**
	 * Makes a copy of a box.
	 * 
	 * @param box
	 *            The box to copy.
	 */
	public BGLBox(BGLBox box) {
		mMin.setAs(box.mMin);
		mMax.setAs(box.mMax);
	}

	/**
	 * Writes the diagonal, max minus min, into a vector.
	 * 
	 * @param out
	 *            The vector to write into.
	 * @return out.
	 */
	public BGLFloatVector getDiagonalVector(BGLFloatVector out) {
		return out.setAs(mMax).substract(mMin);
	}
}
