/*
 * Drives Bullet through its Java bindings. Each test gets a fresh world with gravity -10 along y,
 * steps it at 1/60 s, and compares positions with closed-form semi-implicit Euler values or
 * resting heights. The tests cover impulses, set velocities and removal, a slider constraint, a
 * kinematic platform, a triangle-mesh ground, inertia and scaling, and objects finalized out of
 * order.
 */
package com.sylerex.bullet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylerex.bullet.constraint.SliderConstraint;
import com.sylerex.bullet.dynamicsWorld.DiscreteDynamicsWorld;
import com.sylerex.bullet.shape.*;
import com.sylerex.bullet.util.Matrix3x3;
import com.sylerex.bullet.util.Vector3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BulletTest {
	private DiscreteDynamicsWorld mWorld;

	@Before
	public void setUp() {
		// The engine is set up before any Bullet object is made; @Before runs this ahead of every
		// test.
		Bullet.initEngine();
		mWorld = new DiscreteDynamicsWorld(new Vector3(-100, -100, -100), new Vector3(100, 100, 100), 1024,
				new Vector3(0, -10, 0));
	}

	/**
	 * The body is placed at (x, y, 0); mass 0 makes it static.
	 */
	private RigidBody add(Shape shape, float mass, float x, float y) {
		RigidBody body = new RigidBody(shape, mass, new Vector3(x, y, 0));
		mWorld.addRigidBody(body);
		return body;
	}

	private void step(int steps) {
		for (int i = 0; i < steps; i++) {
			// One step of 1/60 s per call, with at most 10 substeps.
			mWorld.stepSimulation(1 / 60f, 10);
		}
	}

	private static float[] at(RigidBody body) {
		// Reads the live position array of the motion state as x, y, z; it changes as later steps
		// run.
		return body.motionState.graphicsWorldTransform.originPoint.values;
	}

	@Test
	public void bodiesFallAsBulletComputesAndRestOnTheGround() {
		add(new StaticPlaneShape(new Vector3(0, 1, 0), 0), 0, 0, 0);
		RigidBody box = add(new BoxShape(new Vector3(0.5f, 0.5f, 0.5f)), 1, 0, 5);
		RigidBody sphere = add(new SphereShape(0.5f), 1, 3, 8);
		// lying: its basis (rows) turns its axis, local y, onto world -x
		RigidBody cylinder = new RigidBody(new CylinderShape(new Vector3(0.5f, 1, 0.5f)), 2, null,
				new Transform(new Vector3(-3, 6, 0), new Matrix3x3(0, -1, 0, 1, 0, 0, 0, 0, 1)));
		mWorld.addRigidBody(cylinder);
		step(30);
		// Bullet's semi-implicit Euler: v = -g n dt, y = y0 - g dt^2 n (n + 1) / 2
		assertEquals(-5, box.getLinearVelocity().values[1], 1e-3);
		// With n = 30, g = 10 and dt = 1/60: v = -10 * 30 / 60 = -5, and y = 5 - 10 * 30 * 31 / 2
		// / 3600 = 5 - 10 * 465 / 3600, about 3.708.
		assertEquals(5 - 10 * 465 / 3600f, at(box)[1], 1e-3);
		step(600);
		// After 630 steps the box, half extent 0.5, rests with its centre 0.5 above the plane at y
		// = 0; the sphere of radius 0.5 does the same and falls straight, so its x stays 3.
		assertEquals(0.5f, at(box)[1], 0.02);
		assertEquals(0.5f, at(sphere)[1], 0.02);
		assertEquals(3, at(sphere)[0], 1e-3);
		// Lying on its side, the cylinder's radius 0.5 sets its height; the basis entry read next
		// still equals its starting -1, so it has not rolled upright.
		assertEquals(0.5f, at(cylinder)[1], 0.02);
		assertEquals(-1, cylinder.motionState.graphicsWorldTransform.basis.values[0].values[1], 0.01);
		// Once at rest the box is deactivated.
		assertFalse(box.isActive());
	}

	@Test
	public void impulseAndVelocityChangeCourseAndARemovedBodyStays() {
		RigidBody pushed = add(new SphereShape(1), 2, 0, 50);
		RigidBody thrown = add(new CapsuleShape(0.5f, 1), 1, 10, 50);
		RigidBody removed = add(new ConeShape(1, 2), 1, -10, 50);
		// One step first, so every body is already falling.
		step(1);
		pushed.applyCentralImpulse(new Vector3(4, 0, 0));
		thrown.setLinearVelocity(new Vector3(0, 10, 0));
		mWorld.removeRigidBody(removed);
		// Cloned, because at returns the live array.
		float[] before = at(removed).clone();
		step(60);
		removed.updateMotionState();
		// Still the position at removal: the removed body no longer moves.
		assertArrayEquals(before, at(removed), 0);
		// An impulse of 4 on mass 2 gives 2 m/s along x, so 60 steps of 1/60 s reach x = 2.
		assertEquals(2, at(pushed)[0], 1e-3);
		// 60 - 10 * 1831 / 3600 is 50 - 10 / 3600 after the first step, plus 10 from 60 steps at
		// 10 m/s, minus 10 * 1830 / 3600, with 1830 = 60 * 61 / 2.
		assertEquals(60 - 10 * 1831 / 3600f, at(thrown)[1], 1e-3);
	}

	@Test
	public void sliderKeepsItsBodyOnItsAxis() {
		RigidBody body = add(new BoxShape(new Vector3(0.5f, 0.5f, 0.5f)), 1, 0, 5);
		// the slider's axis is its frame's x axis, which this basis turns upright
		Transform frame = new Transform(new Vector3(), new Matrix3x3(0, 0, 1, 1, 0, 0, 0, 1, 0));
		mWorld.addConstraint(new SliderConstraint(body, frame));
		// The slider drops the sideways x and z speed, so the box stays on the axis and falls like
		// a free box.
		body.setLinearVelocity(new Vector3(3, 0, 3));
		step(30);
		assertEquals(0, at(body)[0], 0.01);
		assertEquals(0, at(body)[2], 0.01);
		assertEquals(5 - 10 * 465 / 3600f, at(body)[1], 0.01);
	}

	@Test
	public void kinematicPlatformMovedByItsMotionStateCarriesTheBoxOnIt() {
		RigidBody platform = add(new BoxShape(new Vector3(5, 0.5f, 5)), 0, 0, 0);
		platform.setCollisionFlags(RigidBody.CF_KINEMATIC_OBJECT);
		RigidBody box = add(new BoxShape(new Vector3(0.5f, 0.5f, 0.5f)), 1, 0, 1);
		for (int i = 0; i < 60; i++) {
			// The kinematic platform moves 1/60 along x each step, 1 in all, by editing its start
			// transform and setting the motion state again.
			platform.motionState.startWorldTransform.originPoint.values[0] += 1 / 60f;
			platform.setMotionState(platform.motionState);
			step(1);
		}
		assertEquals(1, at(platform)[0], 1e-3);
		// The box is carried along, trailing the platform, to about 0.8.
		assertEquals(0.8f, at(box)[0], 0.05);
	}

	@Test
	public void bodyRestsOnATriangleMeshGround() {
		TriangleMesh mesh = new TriangleMesh(true);
		Vector3 a = new Vector3(-10, 0, -10), c = new Vector3(10, 0, 10);
		// Two triangles covering a 20 by 20 square at y = 0.
		mesh.addTriangle(a, new Vector3(10, 0, -10), c, false);
		mesh.addTriangle(a, c, new Vector3(-10, 0, 10), false);
		add(new BvhTriangleMeshShape(mesh, true, true), 0, 0, 0);
		RigidBody sphere = add(new SphereShape(0.5f), 1, 1, 3);
		step(300);
		assertEquals(0.5f, at(sphere)[1], 0.02);
	}

	@Test
	public void inertiaAndScalingAreBulletsAndDatalessShapesAreNotCreated() {
		Vector3 inertia = new Vector3();
		BoxShape box = new BoxShape(new Vector3(1, 2, 3));
		// m / 12 (y^2 + z^2, x^2 + z^2, x^2 + y^2) over the full extents
		box.calculateLocalInertia(12, inertia);
		assertArrayEquals(new float[] {52, 40, 20}, inertia.values, 1e-3f);
		box.setLocalScaling(new Vector3(2, 1, 1));
		// Scaling x by 2 makes the extents 4, 4, 6: (16 + 36, 16 + 36, 16 + 16) = (52, 52, 32).
		box.calculateLocalInertia(12, inertia);
		assertArrayEquals(new float[] {52, 52, 32}, inertia.values, 1e-3f);
		// 2/5 m r^2 = 2/5 * 5 * 1 = 2 on each axis.
		new SphereShape(1).calculateLocalInertia(5, inertia);
		assertArrayEquals(new float[] {2, 2, 2}, inertia.values, 1e-3f);
		// A multi-sphere with no spheres gets id 0, while an empty compound still gets a positive
		// id.
		assertEquals(0, new MultiSphereShape().getId());
		assertTrue(new CompoundShape().getId() > 0);
	}

	@Test
	public void objectsDestroyedInAnyOrderLeaveTheRestRunning() throws Throwable {
		Shape shape = new SphereShape(0.5f);
		RigidBody gone = add(shape, 1, 0, 10);
		RigidBody falling = add(shape, 1, 5, 10);
		// The shared shape goes before its bodies and one body before the world; the other body
		// still falls by the free-fall value, and it can still be read after the world is
		// finalized.
		shape.finalize();
		gone.finalize();
		step(30);
		assertEquals(10 - 10 * 465 / 3600f, at(falling)[1], 1e-3);
		mWorld.finalize();
		falling.updateMotionState();
		assertEquals(10 - 10 * 465 / 3600f, at(falling)[1], 1e-3);
	}
}
