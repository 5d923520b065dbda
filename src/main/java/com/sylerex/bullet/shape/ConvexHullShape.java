/*
 * Convex hull shape with no fields; construction just calls init with type code 4.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class ConvexHullShape extends Shape {

	private final static int type = 4;

	@Override
	public int getType() {
		return type;
	}

	public ConvexHullShape() {
		this.init(type);
	}

}
