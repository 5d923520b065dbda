package com.sylerex.minibgl.util.scene;

import com.sylerex.minibgl.util.BGLCamera;
import com.sylerex.minibgl.util.BGLWorld;

/**
 * Manages the worlds, the cameras and which camera draws which world.
 */
public interface BGLScenesManager {

	/**
	 * Returns the world of the given name, made anew when there is none yet or when asked to.
	 * 
	 * @param name
	 *            The world's name.
	 * @param reset
	 *            Whether an existing world of that name is replaced by an empty one.
	 * @return The world.
	 */
	public BGLWorld initWorld(String name, boolean reset);

	/**
	 * Makes a camera and keeps it under its name.
	 * 
	 * @param shape
	 *            The name of the camera's shape art.
	 * @param animation
	 *            The name of the camera's animation art.
	 * @param name
	 *            The camera's name.
	 * @param width
	 *            The window's width.
	 * @param height
	 *            The window's height.
	 * @return The camera.
	 */
	public BGLCamera initCamera(String shape, String animation, String name,
			int width, int height);

	/**
	 * Makes the named camera draw the named world.
	 * 
	 * @param worldName
	 *            The world's name.
	 * @param cameraName
	 *            The camera's name.
	 */
	public void setWorldCameraBinding(String worldName, String cameraName);

	/**
	 * Returns the world of the given name, or null.
	 * 
	 * @param name
	 *            The world's name.
	 * @return The world.
	 */
	public BGLWorld getWorld(String name);
}
