/*
 * Callback interface that receives simulation results as rigid bodies keyed by integer.
 */
package com.sylerex.bullet.interfaces;

import com.sylerex.bullet.RigidBody;

import java.util.Map;

public interface ResultSimulationCallback {
	public void resultSimulation(Map<Integer, RigidBody> resultRigidBodies);
}
