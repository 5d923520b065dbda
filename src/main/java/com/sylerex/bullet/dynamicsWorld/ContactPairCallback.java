/*
 * Implements the dynamics world's contact-result callback; addSingleResult receives a manifold
 * point and two native object handles and takes no action.
 */
package com.sylerex.bullet.dynamicsWorld;

import com.sylerex.bullet.DynamicsWorld;
import com.sylerex.bullet.util.ManifoldPoint;

public class ContactPairCallback implements DynamicsWorld.ContactResultCallback {

	private ManifoldPoint manifoldPoint;
	public DynamicsWorld.ContactResultCallback callback;

	@Override
	public void addSingleResult(ManifoldPoint mp, int nativeColObjA,
			int nativeColObjB) {

	}

}
