/*
 * Compound shape with no fields; construction just calls init with type code 31.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class CompoundShape extends Shape {

	private final static int type = 31;

	@Override
	public int getType() {
		return type;
	}

	public CompoundShape() {
		this.init(type);
	}

}
