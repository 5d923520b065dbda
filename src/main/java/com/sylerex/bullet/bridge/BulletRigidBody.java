/*
 * Rigid body that, after each motion-state update, pushes its graphics transform, shape scaling
 * and origin back onto the linked BulletBGLObject.
 */
package com.sylerex.bullet.bridge;

import com.sylerex.bullet.RigidBody;
import com.sylerex.bullet.Shape;
import com.sylerex.bullet.Transform;
import com.sylerex.bullet.util.Vector3;
import com.sylerex.minibgl.util.BGLFloatLocalWorld;
import com.sylerex.minibgl.util.BGLFloatVector;

public class BulletRigidBody extends RigidBody {
	protected BulletBGLObject object;

	public BulletRigidBody(Shape shape, float mass, Vector3 origin) {
		super(shape, mass, origin);
	}

	public BulletRigidBody(Shape shape, float mass, Vector3 localInertia, Transform initialTransform) {
		super(shape, mass, localInertia, initialTransform);
	}

	void setBGLObject(BulletBGLObject object) {
		this.object = object;
	}

	public BulletBGLObject getBGLObject() {
		return object;
	}

	@Override
	public void updateMotionState() {
		super.updateMotionState();

		// TODO: We should make setTransform method in BulletObject
		if (object != null) {
			// object stays null unless setBGLObject ran, as init does, so unlinked bodies skip the
			// sync; the object's own scratch fields are reused here.
			BGLFloatVector temp = object.mTempVec;

			BGLFloatLocalWorld ucs = object.mTempUcs;
			Transform trans = motionState.graphicsWorldTransform;

			Vector3[] matrix = trans.basis.values;
			ucs.matrix.setAs(
					new float[][]{matrix[0].values, matrix[1].values, matrix[2].values});
			// Rows were copied from the Bullet basis; transposing restores the layout that init
			// transposed away.
			ucs.matrix.transpose();

			temp.setAs(shape.getLocalScaling().values);
			ucs.setScale(temp);
			object.setTransform(ucs, 1);

			temp.setAs(trans.originPoint.values);
			object.setCenterOfMass(temp); // setting this again
		}
	}
}
