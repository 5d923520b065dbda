package com.sylerex.minibgl.util;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A named world holding the objects made in it.
 */
public class BGLWorld {
	private final String mName;
	final ArrayList<BGLObject> mObjects = new ArrayList<BGLObject>();

	/**
	 * Makes an empty world.
	 * 
	 * @param name
	 *            The world's name.
	 */
	public BGLWorld(String name) {
		mName = name;
	}

	/**
	 * @return The world's name.
	 */
	public String getName() {
		return mName;
	}

	void addObject(BGLObject object) {
		mObjects.add(object);
	}

	/**
	 * Draws each object of the world, in the order they were added.
	 * 
	 * @param gl
	 *            The GL to draw with.
	 */
	public void draw(GL10 gl) {
		for (BGLObject object : mObjects) {
			object.draw(gl);
		}
	}
}
