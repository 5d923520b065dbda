/*
 * A deprecated DynamicsWorld subclass that reports the continuous world type; its protected
 * constructor hands the base class 0.
 */
package com.sylerex.bullet.dynamicsWorld;

import com.sylerex.bullet.DynamicsWorld;
import com.sylerex.bullet.util.DynamicsWorldType;

@Deprecated
public class ContinuousDynamicsWorld extends DynamicsWorld {

	private final static int type = DynamicsWorldType.BT_CONTINUOUS_DYNAMICS_WORLD;

	@Override
	public int getType() {
		return type;
	}

	protected ContinuousDynamicsWorld() {
		super(0);
	}

}
