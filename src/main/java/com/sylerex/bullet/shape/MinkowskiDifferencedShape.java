/*
 * Minkowski-differenced shape without fields; construction calls init with type code 16.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class MinkowskiDifferencedShape extends Shape {

	private final static int type = 16;

	@Override
	public int getType() {
		return type;
	}

	public MinkowskiDifferencedShape() {
		this.init(type);
	}

}
