/*
 * Uniform scaling shape without fields; construction just calls init with type code 14.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class UniformScalingShape extends Shape {

	private final static int type = 14;

	@Override
	public int getType() {
		return type;
	}

	public UniformScalingShape() {
		this.init(type);
	}

}
