/*
 * Creates the discrete world type, which getType reports; the world itself is built natively from
 * world bounds, a proxy limit and gravity.
 */
package com.sylerex.bullet.dynamicsWorld;

import com.sylerex.bullet.DynamicsWorld;
import com.sylerex.bullet.util.DynamicsWorldType;
import com.sylerex.bullet.util.Vector3;

public class DiscreteDynamicsWorld extends DynamicsWorld {

	private final static int type = DynamicsWorldType.BT_DISCRETE_DYNAMICS_WORLD;

	@Override
	public int getType() {
		return type;
	}

	public DiscreteDynamicsWorld(Vector3 worldAabbMin, Vector3 worldAabbMax,
			int maxProxies, Vector3 gravity) {
		// The static native call runs first because arguments to super(...) cannot use the
		// instance; its int result goes to DynamicsWorld.
		super(nativeCreate(worldAabbMin, worldAabbMax, maxProxies, gravity));
	}

	private static native int nativeCreate(Vector3 worldAabbMin,
			Vector3 worldAabbMax, int maxProxies, Vector3 gravity);
}
