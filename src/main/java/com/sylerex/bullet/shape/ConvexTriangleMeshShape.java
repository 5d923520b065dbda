/*
 * Convex triangle-mesh shape without fields; construction calls init with type code 3.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class ConvexTriangleMeshShape extends Shape {

	private final static int type = 3;

	@Override
	public int getType() {
		return type;
	}

	public ConvexTriangleMeshShape() {
		this.init(type);
	}

}
