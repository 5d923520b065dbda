/*
 * Inflates XML resources into Bullet-backed BGL objects in world "w" and steps their physics world
 * at 1/60 s, checking centres of mass. The physics world and inflater are built on the first
 * inflate. One test drops objects to rest and teleports one; the other turns a body's frame on its
 * side, re-adds it, and moves it by its transform.
 */
package com.sylerex.bullet.bridge;

import static org.junit.Assert.*;

import android.content.Context;

import com.sylerex.bullet.Bullet;
import com.sylerex.bullet.dynamicsWorld.DiscreteDynamicsWorld;
import com.sylerex.bullet.util.Vector3;
import com.sylerex.minibgl.util.BGLFloatLocalWorld;
import com.sylerex.minibgl.util.BGLFloatVector;
import com.sylerex.minibgl.util.BGLObjectInflater;
import com.sylerex.minibgl.util.BGLWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BulletBGLObjectInflaterTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	private final BGLWorld mWorld = new BGLWorld("w");
	private DiscreteDynamicsWorld mPhysics;
	private BulletBGLObjectInflater mInflater;

	private BulletBGLObject inflate(String name) {
		// JUnit makes a new test instance for each test, so each test builds its own physics world
		// here.
		if (mPhysics == null) {
			Bullet.initEngine();
			mPhysics = new DiscreteDynamicsWorld(new Vector3(-100, -100, -100),
					new Vector3(100, 100, 100), 1024, new Vector3(0, -10, 0));
			mInflater = new BulletBGLObjectInflater(new BGLObjectInflater(mContext), mPhysics);
		}
		// Looks up an xml resource of the app by name; an unknown name yields 0.
		int id = mContext.getResources().getIdentifier(name, "xml", mContext.getPackageName());
		return (BulletBGLObject) mInflater.inflate(id, mWorld);
	}

	private float[] stepAndFind(BulletBGLObject object, int steps) {
		for (int i = 0; i < steps; i++) {
			mPhysics.stepSimulation(1.0f / 60.0f, 10);
		}
		// The array behind the vector, returned as is.
		return object.getCenterOfMass().backedArray();
	}

	@Test
	public void objectsFallAndRestOnTheGroundAndTeleport() {
		BulletBGLObject ground = inflate("bullet_ground");
		BulletBGLObject box = inflate("bullet_box");
		BulletBGLObject ball = inflate("bullet_ball");
		BulletBGLObject cone = inflate("bullet_cone");
		// A resource without a shape yields an object with no rigid body.
		assertNull(inflate("bullet_noshape").getRigidBody());

		// 240 steps, 4 s; the calls with 0 steps only read where the others came to rest.
		assertArrayEquals(new float[] { 0, 0.5f, 0 }, stepAndFind(box, 240), 0.05f);
		assertArrayEquals(new float[] { 2, 0.5f, 0 }, stepAndFind(ball, 0), 0.05f);
		assertArrayEquals(new float[] { 0, -0.5f, 0 }, stepAndFind(ground, 0), 1e-4f);
		// a cone 2 tall stands on its base, its centre 1 above the ground
		assertEquals(1.0f, stepAndFind(cone, 0)[1], 0.05f);

		// Teleporting zeroes the vertical speed, and one step then drops the ball only 10 / 3600,
		// well within 0.01.
		ball.setBulletPosition(new BGLFloatVector().setAs(new float[] { -3, 4, 0 }));
		assertEquals(0, ball.getRigidBody().getLinearVelocity().values[1], 0);
		assertArrayEquals(new float[] { -3, 4, 0 }, stepAndFind(ball, 1), 0.01f);
	}

	@Test
	public void rotatedFramesReachBulletAndComeBack() {
		inflate("bullet_ground");
		BulletBGLObject post = inflate("bullet_post");
		// The body is taken out of the world while its frame changes and init runs again, then
		// added back.
		mPhysics.removeRigidBody(post.getRigidBody());
		BGLFloatLocalWorld ucs = new BGLFloatLocalWorld();
		post.getTransform(ucs, 1);
		// the post's long x axis points up: it stands on its end, its centre 2 above the ground
		ucs.matrix.setAs(new float[][] { { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 0 } });
		post.setTransform(ucs, 1);
		post.init(0, 1.0f);
		mPhysics.addRigidBody(post.getRigidBody());

		// Checked after 1 s of stepping.
		assertEquals(2.0f, stepAndFind(post, 60)[1], 0.05f);
		post.getTransform(ucs, 1);
		assertArrayEquals(new float[] { 0, 1, 0 }, ucs.matrix.values[0].backedArray(), 0.01f);

		ucs.base.setAs(new float[] { 5, 3, 0 });
		post.setBulletTransform(ucs);
		// Moved to (5, 3, 0), the post falls back until its centre is again 2 above the ground,
		// with x kept at 5.
		assertArrayEquals(new float[] { 5, 2, 0 }, stepAndFind(post, 60), 0.05f);
	}
}
