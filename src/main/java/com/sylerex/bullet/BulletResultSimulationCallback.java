package com.sylerex.bullet;

import android.os.Handler;

import com.sylerex.bullet.dynamicsWorld.DiscreteDynamicsWorld;

import java.util.ArrayList;

class BulletResultSimulationCallback implements Runnable
{
	private DiscreteDynamicsWorld world;
	private BallView bv;
	private Handler mHandler;
	public BulletResultSimulationCallback(DiscreteDynamicsWorld world, BallView bv, Handler mHandler)
	{
		this.world = world;
		this.bv = bv;
		this.mHandler = mHandler;
	}
	
	@Override
	public void run()
	{
		int j;
		float[]ball_pos = new float[12];
		// Returns when its thread is interrupted; each pass steps the world, asks the UI thread to
		// redraw, then sleeps about 1/60 s, as its step.
		while(true){		
			// Advances a fixed 1/60 s (about 16.7 ms) per pass, with at most 10 internal substeps.
			ArrayList<RigidBody> collisionbodys = world.stepSimulation(1.0f/60.0f, 10);
			// Positions are packed as x,y pairs: ball k writes x at index 2k and y at 2k+1.
			j = 0;
			for(RigidBody obj: collisionbodys){
				// only the bodies with shape type 8 are balls
				if (obj.shape.getType() == 8) {
					//set ball position (x, y)
					ball_pos[j] = obj.motionState.graphicsWorldTransform.originPoint.values[0];
					j++;
					ball_pos[j] = obj.motionState.graphicsWorldTransform.originPoint.values[1];
					j++;
				}
			}

			bv.update(ball_pos);
			// Posted after bv.update, so the redraw sees this pass's positions.
			mHandler.sendMessage(mHandler.obtainMessage(BulletJniSampleApp.UPDATE_DRAW));
			try { Thread.sleep(16); } catch (InterruptedException e) { return; }
		}
	}
}
