/*
 * Heightfield terrain shape without fields; construction calls init with type code 24.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class HeightfieldTerrainShape extends Shape {

	private final static int type = 24;

	@Override
	public int getType() {
		return type;
	}

	public HeightfieldTerrainShape() {
		this.init(type);
	}

}
