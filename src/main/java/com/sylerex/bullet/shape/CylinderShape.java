/*
 * A cylinder shape with type code 13 that stores its half extents and then calls init.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;
import com.sylerex.bullet.util.Vector3;

public class CylinderShape extends Shape {

	private final static int type = 13;

	@Override
	public int getType() {
		return type;
	}

	public final Vector3 halfExtents;

	public CylinderShape(Vector3 halfExtents) {
		this.halfExtents = halfExtents;
		this.init(type);
	}

}
