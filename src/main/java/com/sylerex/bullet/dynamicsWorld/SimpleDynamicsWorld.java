/*
 * A DynamicsWorld subclass that reports the simple world type; its protected constructor hands the
 * base class 0.
 */
package com.sylerex.bullet.dynamicsWorld;

import com.sylerex.bullet.DynamicsWorld;
import com.sylerex.bullet.util.DynamicsWorldType;

public class SimpleDynamicsWorld extends DynamicsWorld {

	private final static int type = DynamicsWorldType.BT_SIMPLE_DYNAMICS_WORLD;

	@Override
	public int getType() {
		return type;
	}

	protected SimpleDynamicsWorld() {
		super(0);
	}

}
