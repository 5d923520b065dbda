/*
 * Links a scene object to a physics rigid body. init sizes a shape from the bounding box, builds a
 * transform from the current pose and centre of mass, and creates a BulletRigidBody that points
 * back here. The setBullet methods write a new start transform into the body's motion state and
 * zero its linear velocity. init must run before any setter, since the setters dereference the
 * body.
 */
package com.sylerex.bullet.bridge;

import com.sylerex.bullet.RigidBody;
import com.sylerex.bullet.Shape;
import com.sylerex.bullet.Transform;
import com.sylerex.bullet.shape.BoxShape;
import com.sylerex.bullet.shape.ConeShape;
import com.sylerex.bullet.shape.CylinderShape;
import com.sylerex.bullet.shape.SphereShape;
import com.sylerex.bullet.shape.StaticPlaneShape;
import com.sylerex.bullet.util.Matrix3x3;
import com.sylerex.bullet.util.Vector3;
import com.sylerex.minibgl.util.BGLBox;
import com.sylerex.minibgl.util.BGLFloatLocalWorld;
import com.sylerex.minibgl.util.BGLFloatVector;
import com.sylerex.minibgl.util.BGLMatrix;
import com.sylerex.minibgl.util.BGLObject;
import com.sylerex.minibgl.util.BGLWorld;

public class BulletBGLObject extends BGLObject {
	/**
	 * Per-thread scratch values shared by all instances, so the setters allocate nothing while
	 * different threads never share one object; each call overwrites them.
	 */
	static ThreadLocal<Vector3> sTempVec = new ThreadLocal<Vector3>();
	static ThreadLocal<BGLFloatVector> sTempBglVec = new ThreadLocal<BGLFloatVector>();
	static ThreadLocal<BGLFloatLocalWorld> sTempUcs = new ThreadLocal<BGLFloatLocalWorld>();
	private RigidBody mRigidBody;

	/**
	 * Package-visible scratch, written by init here and by BulletRigidBody.updateMotionState on
	 * every sync.
	 */
	BGLFloatLocalWorld mTempUcs = new BGLFloatLocalWorld();
	BGLFloatVector mTempVec = new BGLFloatVector();

	public BulletBGLObject(BGLWorld world, String name, Boolean toInit) {
		super(world, name, toInit);
	}

	public void init(int type, float mass) {
		getTransform(mTempUcs, 1);
		BGLMatrix matrix = mTempUcs.matrix;
		// Transposed so each row of the BGL matrix can be copied directly as a row of the Bullet
		// basis below.
		matrix.transpose();

		BGLBox box = new BGLBox(getBoundingBox());

		// half extents of the bounding box
		box.getDiagonalVector(mTempVec).scale(0.5f);
		Shape shape = null;
		float radius;
		// Worked example: a diagonal of (2, 4, 6) halves to (1, 2, 3), giving a box or cylinder of
		// those half extents, a sphere of radius 3, or a cone of radius 3 and height 4.
		switch (type) {
		case 0: // box
			shape = new BoxShape(new Vector3(mTempVec.backedArray()));
			break;
		case 13: // cylinder
			shape = new CylinderShape(new Vector3(mTempVec.backedArray()));
			break;
		case 8: // sphere
			radius = Math.max(Math.max(mTempVec.getX(), mTempVec.getY()), mTempVec.getZ());
			shape = new SphereShape(radius);
			break;
		case 11: // cone
			// using max radius
			radius = Math.max(mTempVec.getX(), mTempVec.getZ());
			// Bullet's cone takes its full height: twice the half Y extent.
			shape = new ConeShape(radius, mTempVec.getY() * 2);
			break;
		case 28: // plane
			// The plane ignores the bounding box: it is the fixed plane with normal +Y through the
			// origin.
			shape = new StaticPlaneShape(new Vector3(0.0f, 1.0f, 0.0f), 0.0f);
			break;
		}

		shape.setLocalScaling(new Vector3(mTempUcs.scale.backedArray()));

		mTempVec.setAs(getCenterOfMass());
		Vector3 origin = new Vector3(mTempVec.backedArray());
		BGLFloatVector[] values = matrix.values;
		Matrix3x3 basis = new Matrix3x3(values[0].backedArray(), values[1].backedArray(), values[2].backedArray());
		Transform transform = new Transform(origin, basis);

		BulletRigidBody rigidBody = new BulletRigidBody(shape, mass, null, transform);

		rigidBody.setBGLObject(this);
		mRigidBody = rigidBody;
	}

	public void setBulletCenterOfMass(BGLFloatVector pos) {
		// pos is taken as the centre of mass itself and written straight into the start transform,
		// which is then passed back through setMotionState.
		mRigidBody.motionState.startWorldTransform.originPoint.set(pos.backedArray());
		mRigidBody.setMotionState(mRigidBody.motionState);

		Vector3 vec = getTempVec();
		vec.set(0, 0, 0);
		mRigidBody.setLinearVelocity(vec);
	}

	public void setBulletPosition(BGLFloatVector pos) {
		// Example: a position of (5, 0, 0) with an offset of (1, 0, 0) writes (4, 0, 0) as the
		// body origin.
		BGLFloatVector com = getTempBglVec().setAs(pos).substract(getCenterOfMassOffset());
		mRigidBody.motionState.startWorldTransform.originPoint.set(com.backedArray());
		mRigidBody.setMotionState(mRigidBody.motionState);

		Vector3 vec = getTempVec();
		vec.set(0, 0, 0);
		mRigidBody.setLinearVelocity(vec);
	}

	public void setBulletTransform(BGLFloatLocalWorld ucs) {
		Transform transform = mRigidBody.motionState.startWorldTransform;
		transform.originPoint.set(ucs.base.backedArray());
		// Transposes the caller's matrix in place, so ucs comes back changed; its rows are then
		// copied as the basis rows.
		ucs.matrix.transpose();
		Vector3[] values = transform.basis.values;
		values[0].set(ucs.matrix.values[0].backedArray());
		values[1].set(ucs.matrix.values[1].backedArray());
		values[2].set(ucs.matrix.values[2].backedArray());
		mRigidBody.setMotionState(mRigidBody.motionState);

		Vector3 vec = getTempVec();
		vec.set(0, 0, 0);
		mRigidBody.setLinearVelocity(vec);

		// need to scale shape???
	}

	public RigidBody getRigidBody() {
		return mRigidBody;
	}

	private final static Vector3 getTempVec() {
		Vector3 vec = sTempVec.get();
		if (vec == null) {
			vec = new Vector3();
			sTempVec.set(vec);
		}
		return vec;
	}

	private final static BGLFloatVector getTempBglVec() {
		BGLFloatVector vec = sTempBglVec.get();
		if (vec == null) {
			vec = new BGLFloatVector();
			sTempBglVec.set(vec);
		}
		return vec;
	}

	private final static BGLFloatLocalWorld getTempUcs() {
		BGLFloatLocalWorld ucs = sTempUcs.get();
		if (ucs == null) {
			ucs = new BGLFloatLocalWorld();
			sTempUcs.set(ucs);
		}
		return ucs;
	}
}
