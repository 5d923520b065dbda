/*
 * Empty shape without fields; construction calls init with type code 27.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class EmptyShape extends Shape {

	private final static int type = 27;

	@Override
	public int getType() {
		return type;
	}

	public EmptyShape() {
		this.init(type);
	}

}
