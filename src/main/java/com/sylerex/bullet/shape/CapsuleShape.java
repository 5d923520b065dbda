/*
 * A capsule shape with type code 10 that stores radius and height, both assigned before init is
 * called.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class CapsuleShape extends Shape {

	private final static int type = 10;

	@Override
	public int getType() {
		return type;
	}

	public final float radius;
	public final float height;

	public CapsuleShape(float radius, float height) {
		this.radius = radius;
		this.height = height;
		this.init(type);
	}

}
