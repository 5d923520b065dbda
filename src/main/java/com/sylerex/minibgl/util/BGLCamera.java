package com.sylerex.minibgl.util;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * A named camera looking at the origin from a fixed eye on +z, with a perspective for the
 * window's aspect. Its shape and animation art are kept by name, not loaded.
 */
public class BGLCamera {
	private static final float FIELD_OF_VIEW = 45.0f;
	private static final float NEAR = 1.0f;
	private static final float FAR = 100.0f;
	private static final float EYE_Z = 10.0f;

	private final String mShape;
	private final String mAnimation;
	private final String mName;
	private int mWidth;
	private int mHeight;

	/**
	 * Makes a camera for a window size.
	 * 
	 * @param shape
	 *            The name of the camera's shape art (b3z).
	 * @param animation
	 *            The name of the camera's animation art (b3d).
	 * @param name
	 *            The camera's name.
	 * @param width
	 *            The window width in pixels.
	 * @param height
	 *            The window height in pixels.
	 */
	public BGLCamera(String shape, String animation, String name, int width, int height) {
		mShape = shape;
		mAnimation = animation;
		mName = name;
		setSize(width, height);
	}

	/**
	 * @return The camera's name.
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Follows a change of the window size.
	 * 
	 * @param width
	 *            The window width in pixels.
	 * @param height
	 *            The window height in pixels.
	 */
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	/**
	 * Sets the viewport to the window, the projection to the perspective for its aspect and the
	 * view to look at the origin, y up.
	 * 
	 * @param gl
	 *            The GL to set up.
	 */
	public void apply(GL10 gl) {
		gl.glViewport(0, 0, mWidth, mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, FIELD_OF_VIEW, (float) mWidth / mHeight, NEAR, FAR);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, 0.0f, 0.0f, EYE_Z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	}
}
