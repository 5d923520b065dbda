/*
 * Pairs a body's starting transform with a graphics transform that RigidBody.updateMotionState
 * fills in place.
 */
package com.sylerex.bullet;

import com.sylerex.bullet.util.Matrix3x3;
import com.sylerex.bullet.util.Vector3;

public class MotionState 
{
	public Transform startWorldTransform;
	public Transform graphicsWorldTransform = new Transform(new Vector3(), new Matrix3x3(), new Vector3());
}
