package com.sylerex.bullet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sylerex.bullet.dynamicsWorld.DiscreteDynamicsWorld;
import com.sylerex.bullet.shape.SphereShape;
import com.sylerex.bullet.shape.StaticPlaneShape;
import com.sylerex.bullet.util.Vector3;

/**
 * The Bullet sample: six balls fall on a ground in a physics world, stepped on a thread of its
 * own, and a {@link BallView} shows them.
 */
public class BulletJniSampleApp extends Activity
{
	/** Asks the main thread to redraw the balls; the simulation posts it after every step */
	public static final int UPDATE_DRAW = 1;

	private BallView mBallView;

	private Thread mSimulationThread;

	private final Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == UPDATE_DRAW) {
				mBallView.invalidate();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bullet.initEngine();
		DiscreteDynamicsWorld world = new DiscreteDynamicsWorld(new Vector3(-100.0f, -100.0f, -100.0f),
				new Vector3(100.0f, 100.0f, 100.0f), 1024, new Vector3(0.0f, -9.8f, 0.0f));
		// the ground: the plane y = 0
		world.addRigidBody(new RigidBody(new StaticPlaneShape(new Vector3(0.0f, 1.0f, 0.0f), 0.0f), 0.0f,
				new Vector3()));
		// six balls side by side, each dropped from its own height
		for (int i = 0; i < 6; i++) {
			world.addRigidBody(new RigidBody(new SphereShape(BallView.BALL_RADIUS), 1.0f,
					new Vector3(-3.75f + 1.5f * i, 2.0f + 0.5f * i, 0.0f)));
		}

		mBallView = new BallView(this);
		setContentView(mBallView);

		mSimulationThread = new Thread(new BulletResultSimulationCallback(world, mBallView, mHandler));
		mSimulationThread.setDaemon(true);
		mSimulationThread.start();
	}

	@Override
	protected void onDestroy()
	{
		// The simulation returns once interrupted; a step already under way may still post one last UPDATE_DRAW.
		mSimulationThread.interrupt();
		super.onDestroy();
	}
}
