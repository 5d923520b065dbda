/*
 * Minkowski sum shape without fields; construction just calls init with type code 15.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class MinkowskiSumShape extends Shape {

	private final static int type = 15;

	@Override
	public int getType() {
		return type;
	}

	public MinkowskiSumShape() {
		this.init(type);
	}

}
