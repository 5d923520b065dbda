package com.sylerex.minibgl.util;

/**
 * The size of the drawing surface, set when the surface changes.
 */
public class BGLWindow {
	private int mWidth;
	private int mHeight;

	/**
	 * Makes a window of no size until the surface has one.
	 */
	public BGLWindow() {
	}

	/**
	 * @return The surface width in pixels.
	 */
	public int getWidth() {
		return mWidth;
	}

	/**
	 * @return The surface height in pixels.
	 */
	public int getHeight() {
		return mHeight;
	}

	/**
	 * Sets the surface size.
	 * 
	 * @param width
	 *            The width in pixels.
	 * @param height
	 *            The height in pixels.
	 */
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
