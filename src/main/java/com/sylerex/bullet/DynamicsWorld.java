package com.sylerex.bullet;

import com.sylerex.bullet.util.ManifoldPoint;
import com.sylerex.bullet.util.Vector3;

import java.util.ArrayList;

/**
 * DynamicsWorld
 *
 * The DynamicsWorld class is the base class for all the dynamics models.
 */
public abstract class DynamicsWorld
{
	/**
	 * native Bullet DiscreteDynamicsWorld
	 */
	int mNativeWorld = 0;
	
    /**
     * Collision bodies array
     */
    private RigidBody[] mCollisionBodies = null;
	
	/** 
	 * CollisionBody array list
	 */
	private ArrayList<RigidBody> mRigidBodies = new ArrayList<RigidBody>();
	
    /**
     * Parameter controlling whether we should check the array.
     */
    private boolean shouldCheckBodies = false;

	/**
	 * Collection of constraints
	 */
	private ArrayList<Constraint> mConstraints = new ArrayList<Constraint>();
	
	protected DynamicsWorld(int nativeWorld)
	{
		mNativeWorld = nativeWorld;
		
		// Zero means no native world exists; every method below passes this handle to native code.
		if(mNativeWorld == 0){
			throw new IllegalArgumentException("native dynamics world hasn't been constructed");
		}
	}
	
	/**
	 * add Constraint
	 * @param constraint
	 */
	public void addConstraint(Constraint constraint) {
		// Collision between the linked bodies stays enabled. The constraint is tracked so
		// removeConstraint can find it later.
		addConstraint(mNativeWorld, constraint.mNativeConstraint, false);
		mConstraints.add(constraint);
	}
	
	native private static int addConstraint(int world, int constraint, boolean disableCollision);
	
	public void removeConstraint(Constraint constraint) {
		// Constraints not in this list are ignored, so native removal runs only for ones added
		// here.
		int foundIndex = mConstraints.indexOf(constraint);
		if (foundIndex != -1) {
			removeConstraint(mNativeWorld, constraint.mNativeConstraint);
			mConstraints.remove(foundIndex);
		}
	}
	
	native private static int removeConstraint(int world, int constraint);
	
	/**
	 * add RigidBody to the world
	 */
	public void addRigidBody(RigidBody body)
	{
		addRigidBody(mNativeWorld, body.mNativeBody);
		mRigidBodies.add(body);
		// Marks the cached array stale; getCollisionBodiesArray rebuilds it on its next call.
		shouldCheckBodies = true;
	}
	
	private native static int addRigidBody(int world, int body);
	
	/*
	 * Remove RigidBody from the world
	 */
	public void removeRigidBody(RigidBody body)
	{
		// RigidBody.equals compares native handles, so another wrapper over the same body also
		// matches.
		int foundIndex = mRigidBodies.indexOf(body);
		if (foundIndex != -1) {
			removeRigidBody(mNativeWorld, body.mNativeBody);
			mRigidBodies.remove(foundIndex);
			shouldCheckBodies = true;
		}
	}
	
	native private static int removeRigidBody(int world, int body);
	
	/**
	 * Used to activate all RigidBodies
	 * @param activate
	 */
	public void activateAllRigidBodies(boolean activate)
	{
		activateAllRigidBodies(mNativeWorld, activate);
	}

	native private static int activateAllRigidBodies(int world, boolean activate);
	
	/**
	 * Set the Gravitational acceleration<br>
	 * 
	 * @param gravityValues Gravitational acceleration in which values are separated one by another and mapping as following {@code x,y,z}.
	 * 		  For instance, its values ({@code 0, -9.8, 0}) is equivalent to the gravity acceleration as of the earth W.R.T Y axis {@code (-9.8m/s^2)}.
	 */
	public void setGravity(Vector3 gravityValues)
	{
		setGravity(mNativeWorld, gravityValues);
	}
	
	native private static int setGravity(int world, Vector3 gravityValues);
	
	/*
	 *   Step simulation and update the motion state of every body
	 */
	public ArrayList<RigidBody> stepSimulation(float exec_time, int maxSteps) 
	{
		// The native step runs first; then each body's graphics transform is copied back from
		// native memory.
		stepSimulation(mNativeWorld, exec_time, maxSteps);
		
		RigidBody[] objs = getCollisionBodiesArray();
		if(objs != null){
			for(RigidBody obj: objs){
				obj.updateMotionState(); 
			}
		}

		// Returns the live list, not a copy, so later adds or removes show up in what callers
		// hold.
		return mRigidBodies;
	}
	
	native private static int stepSimulation(int world, float execTime, int maxSteps);
	
	/**
	 * Return Collision body list
	 * @return ArrayList<RigidBody> 
	 */
	public ArrayList<RigidBody> getCollisionBodies() {
		return mRigidBodies;
	}
	
    /**
     * Returns all Collision bodies as an array, rebuilt only after bodies were added or removed.
     * @return An array containing all Collision bodies in the world, or null if there are none.
     */
	public RigidBody[] getCollisionBodiesArray() {
		// The array is rebuilt only when flagged. An empty list leaves it null, so callers must
		// check for null.
		if(shouldCheckBodies)
        {
			shouldCheckBodies = false;
			mCollisionBodies = null;

			if(!mRigidBodies.isEmpty())
            {
		        mCollisionBodies = new RigidBody[mRigidBodies.size()];
                mRigidBodies.toArray(mCollisionBodies);
            }
		}
		
		return mCollisionBodies;	
	}
	
	@Override
	protected void finalize() throws Throwable{
		// Bodies are detached before the native world is destroyed. Looping over the snapshot
		// array lets removeRigidBody shrink the list safely.
		RigidBody[] objs = getCollisionBodiesArray();
		if(objs != null){
			for(RigidBody obj: objs){
				removeRigidBody(obj);
			}
		}
		
		if(mNativeWorld != 0){
			nativeDestroy(mNativeWorld);
		}
		
		super.finalize();
	}

	native private static int nativeDestroy(int world);
	
    protected abstract int getType();
	
    @Override
    public int hashCode() {
        // Hashes by native handle, matching the identity used by the native calls.
        return mNativeWorld;
    }

    public interface ContactResultCallback {
        void addSingleResult(ManifoldPoint point, int index0, int index1);
    }
}
