/*
 * Sphere shape with type code 8 that stores its radius and then calls init.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class SphereShape extends Shape {

	private final static int type = 8;

	@Override
	public int getType() {
		return type;
	}

	public final float radius;

	public SphereShape(float radius) {
		this.radius = radius;
		this.init(type);
	}

}
