/*
 * Wraps a native rigid body known only by the int handle nativeCreate returns. The constructors
 * settle inertia and motion state first, since both go to the native create call. Most public
 * methods just forward the handle to a static native method. After each step,
 * DynamicsWorld.stepSimulation calls updateMotionState, copying the native world transform into
 * motionState.graphicsWorldTransform; finalize releases the native body.
 */
package com.sylerex.bullet;

import com.sylerex.bullet.util.TLVector3;
import com.sylerex.bullet.util.Vector3;

/**
 *  Rigid body implementation class
 *  
 *  This class represents objects with shape, mass and motion state.
 *
 */
public class RigidBody 
{
	/** 
	 * Tell application to not call visualization
	 */
	public static final int CF_DISABLE_VISUALIZE_OBJECT = 0x0020;
	
    /**
     * Collision flag bits for setCollisionFlags; each is a distinct power of two, so they combine
     * with OR, e.g. CF_STATIC_OBJECT | CF_NO_CONTACT_RESPONSE gives 1 + 4 = 5.
     */
    public static final int CF_STATIC_OBJECT = 1;

    public static final int CF_KINEMATIC_OBJECT = 2;

    public static final int CF_NO_CONTACT_RESPONSE = 4;

    public static final int CF_CUSTOM_MATERIAL_CALLBACK = 8;

    public static final int CF_CHARACTER_OBJECT = 16;

    public static final int CF_DISABLE_SPU_COLLISION_PROCESSING = 64;

	/** unified mass */
	public float mass = 0.0f;
	
	/** rigid body shape */
	public Shape shape;
	
	/** Inertia */
	public Vector3 localInertia;
	
	/**
	 * Built in the constructor; its graphicsWorldTransform is overwritten in place by each
	 * updateMotionState call.
	 */
	public MotionState motionState;
	
	/**
	 * Native handle; also the id, hash and equality key, and 0 means nothing to destroy in
	 * finalize.
	 */
	public int mNativeBody = 0;

	public int physicsWorldId = 0;
	
	/**
	 * Initialize the rigid body.
	 * @param localInertia local inertia, calculated from the shape when null
	 */
	public RigidBody(Shape shape, float mass, Vector3 localInertia, Transform initialTransform){
		this.shape = shape;
		this.mass = mass;
		// When no inertia is given, a fresh vector is filled by the shape's native calculation for
		// this mass; a given vector is kept by reference, so setMass later writes into it.
		if(localInertia == null){
			localInertia = new Vector3();
			shape.calculateLocalInertia(mass, localInertia);
		}
		this.localInertia = localInertia;
		
		motionState = new MotionState();
		motionState.startWorldTransform = initialTransform;
		
		mNativeBody = nativeCreate(shape, mass, localInertia, motionState);
	}
	
	/**
	 * Initialize the rigid body.
	 * @param origin initial position
	 */
	public RigidBody(Shape shape, float mass, Vector3 origin){
		this(shape, mass, null, new Transform(origin));
	}
	
	/**
	 * Get RigidBody Id
	 * @return Id
	 */
	public int getId()
	{
		return mNativeBody;
	}
	
	protected static native int nativeCreate(Shape shape, float mass, Vector3 localInertia, MotionState motionState);
	
	public void setActive(boolean active){
		setActive(mNativeBody, active);
	}
	private native static int setActive(int body, boolean active);
	
	/**
	 * check this is active or not
	 * @return boolean active or not
	 */
	public boolean isActive()
	{
		return isActive(mNativeBody);
	}
    private native static boolean isActive(int body);
    
    /**
     * setCollisionFlags
     * @param flags
     */
    public void setCollisionFlags(int flags){
    	setCollisionFlags(mNativeBody, flags);
    }
    private native static int setCollisionFlags(int body, int flags);
	
    /**
     * Set Mass	
     * 
     * @param mass
     */
    public void setMass(float mass){
    	// Recomputes inertia for the new mass into the existing localInertia vector before passing
    	// it on; setMassProps alone leaves that field unchanged.
    	this.shape.calculateLocalInertia(mass, this.localInertia);
    	setMassProps(mass, localInertia);
    }
    
    /**
     * Mass and Inertia
     * 
     * @param mass
     * @param inertia
     */
    public void setMassProps(float mass, Vector3 inertia){
    	this.mass = mass;
    	setMassProps(mNativeBody, mass, inertia);
    }
    private native static int setMassProps(int body, float mass, Vector3 inertia);
    
    public void setGravity(Vector3 gravityValues){
    	setGravity(mNativeBody, gravityValues);
    }
    private native static int setGravity(int body, Vector3 gravityValues);
    
    /*
     * Set linear velocity
     */
    public void setLinearVelocity(Vector3 vel){
    	setLinearVelocity(mNativeBody, vel);
    }
    private native static int setLinearVelocity(int body, Vector3 vel);

    /**
     * Pooling Vector3
     */
	private static TLVector3 sTempVec = new TLVector3();
    public Vector3 getLinearVelocity(){
    	// The vector comes from sTempVec rather than a new allocation and is filled by the native
    	// call; copy its values if a later call could reuse it.
    	Vector3 vel = sTempVec.get();
    	getLinearVelocity(mNativeBody, vel);
    	return vel;
    }
    private native static int getLinearVelocity(int body, Vector3 vel);
    
    /*
     *  Applying Forces and Impulses   
     */
    public void applyForce( Vector3 force, Vector3 rel_pos){
    	applyForce(mNativeBody, force, rel_pos);
    }
    private native static int applyForce(int body, Vector3 force, Vector3 rel_pos);
    
    public void applyTorque( Vector3 torque){
    	applyTorque(mNativeBody, torque);
    }
    private native static int applyTorque(int body, Vector3 torque);
    
    public void applyCentralImpulse( Vector3 impulse){
    	applyCentralImpulse(mNativeBody, impulse);
    }
    private native static int applyCentralImpulse(int body, Vector3 impulse);
    
    public void applyTorqueImpulse( Vector3 torque){
    	applyTorqueImpulse(mNativeBody, torque);
    }
    private native static int applyTorqueImpulse(int body, Vector3 torque);
    
    public void applyImpulse( Vector3 impulse, Vector3 rel_pos){
    	applyImpulse(mNativeBody, impulse, rel_pos);
    }
    private native static int applyImpulse(int body, Vector3 impulse, Vector3 rel_pos);
    
    /**
     * get world transform
     * and then update motion state
     */
    public void updateMotionState()
    {
    	// Writes into the existing graphicsWorldTransform, so code holding that object, such as
    	// the ball positions read from originPoint, sees fresh values.
    	getWorldTransform(this.mNativeBody, this.motionState.graphicsWorldTransform);
    }
    private native static int getWorldTransform(int body, Transform worldTransform);
    
    /**
     * Set motion state
     * @param motionState
     *  
     */
    public void setMotionState(MotionState motionState){
    	// Only the native body receives the new object; the motionState field still points at the
    	// old one, which updateMotionState keeps writing.
    	setMotionState(mNativeBody, motionState);
    }
    native private static int setMotionState(int body, MotionState motionState);
	
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;
		if(obj instanceof RigidBody){
			RigidBody rb = (RigidBody)obj;
			// Two wrappers with the same handle are equal, matching hashCode, so DynamicsWorld's
			// indexOf finds a body by handle.
			if(mNativeBody == rb.mNativeBody){
				ret = true;
			}
		}
		
		return ret;
	}
	
	@Override
	public int hashCode() {
		return mNativeBody;
	}
	
	@Override
	protected void finalize() throws Throwable {
		// A handle of 0 means there is no native body to release.
		if(mNativeBody != 0){
			nativeDestroy(mNativeBody);
		}
		
		super.finalize();
	}
	native private static int nativeDestroy(int body);
}
