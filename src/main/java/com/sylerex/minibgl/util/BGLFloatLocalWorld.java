package com.sylerex.minibgl.util;

/**
 * An object's local frame: its origin, its axes and its scale along them.
 */
public class BGLFloatLocalWorld {
	/** The origin of the frame. */
	public BGLFloatVector base = new BGLFloatVector();
	/** The axes of the frame, one a row. */
	public BGLMatrix matrix = new BGLMatrix();
	/** The scale along each axis; (1, 1, 1) at start. */
	public BGLFloatVector scale = new BGLFloatVector().setAs(new float[] { 1.0f, 1.0f, 1.0f });

	/**
	 * Copies the scale of the frame.
	 * 
	 * @param scale
	 *            The scale along x, y and z.
	 */
	public void setScale(BGLFloatVector scale) {
		this.scale.setAs(scale);
	}
}
