/*
 * Triangle shape with type code 1 that keeps the caller's three Vector3 references as given, then
 * calls init.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;
import com.sylerex.bullet.util.Vector3;

public class TriangleShape extends Shape {

	private final static int type = 1;

	@Override
	public int getType() {
		return type;
	}

	public final Vector3 p0;
	public final Vector3 p1;
	public final Vector3 p2;

	public TriangleShape(Vector3 p0, Vector3 p1, Vector3 p2) {
		this.p0 = p0;
		this.p1 = p1;
		this.p2 = p2;
		this.init(type);
	}

}
