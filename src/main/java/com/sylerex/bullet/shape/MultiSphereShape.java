/*
 * Multi-sphere shape without fields; construction just calls init with type code 9.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class MultiSphereShape extends Shape {

	private final static int type = 9;

	@Override
	public int getType() {
		return type;
	}

	public MultiSphereShape() {
		this.init(type);
	}

}
