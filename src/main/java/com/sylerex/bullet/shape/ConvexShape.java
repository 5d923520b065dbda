/*
 * Convex shape with no fields; construction calls init with type code 12.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class ConvexShape extends Shape {

	private final static int type = 12;

	@Override
	public int getType() {
		return type;
	}

	public ConvexShape() {
		this.init(type);
	}

}
