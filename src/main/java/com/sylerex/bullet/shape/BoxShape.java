/*
 * A box shape that keeps its half extents and passes type code 0 to Shape.init after setting them.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;
import com.sylerex.bullet.util.Vector3;

public class BoxShape extends Shape {

	private final static int type = 0;

	@Override
	public int getType() {
		return type;
	}

	public final Vector3 boxHalfExtents;

	public BoxShape(Vector3 boxHalfExtents) {
		this.boxHalfExtents = boxHalfExtents;
		this.init(type);
	}

}
