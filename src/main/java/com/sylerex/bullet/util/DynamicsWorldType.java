package com.sylerex.bullet.util;

/**
 * The dynamics world types, with Bullet's own codes (btDynamicsWorldType).
 */
public class DynamicsWorldType {

	/** btSimpleDynamicsWorld */
	public static final int BT_SIMPLE_DYNAMICS_WORLD = 1;

	/** btDiscreteDynamicsWorld */
	public static final int BT_DISCRETE_DYNAMICS_WORLD = 2;

	/** btContinuousDynamicsWorld */
	public static final int BT_CONTINUOUS_DYNAMICS_WORLD = 3;

}
