/*
 * GImpact shape without fields; construction calls init with type code 25.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class GImpactShape extends Shape {

	private final static int type = 25;

	@Override
	public int getType() {
		return type;
	}

	public GImpactShape() {
		this.init(type);
	}

}
