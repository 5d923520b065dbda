package com.sylerex.bullet;

import com.sylerex.bullet.util.Vector3;

/**
 * Basic shape class. Can not use without implements this class <p>
 * This abstract class is used to create any type provided bullet
 */
public abstract class Shape 
{
	/** identity for shape*/
	public int id = 0;
	
	/** local scaling */
	private Vector3 mScale = new Vector3(1.0f, 1.0f, 1.0f);
	
	/**
	 * Subclasses call this to create the native shape; id stays 0 until then.
	 */
	protected void init(int shapeType) {
		id = nativeCreate(shapeType);
	}
	private native int nativeCreate(int shapeType);
	
	/**
	 * Set scaling for shape<br>
	 * 
	 * @param scale new scaling
	 */
	public void setLocalScaling(Vector3 scale)
	{	
		// Stored into the existing mScale before the native call, so getLocalScaling reports the
		// last value set.
		mScale.set(scale.values);
		setLocalScaling(id, mScale);
	}
	
	native private static int setLocalScaling(int shapeId, Vector3 scale);

	/**
	 * get scaling from shape
	 * @return scaling
	 */
	public Vector3 getLocalScaling()
	{
		// Returns the internal vector itself. Changing it does not reach the native shape until
		// setLocalScaling is called.
		return mScale;
	}
	
	/**
	 * Calculate the local inertia of the shape for the given mass
	 * 
	 * @param localInertia solved using calculation
	 */
	public void calculateLocalInertia(float mass, Vector3 localInertia)
	{
		// The result is written into the caller's localInertia vector, not returned.
		calculateLocalInertia(id, mass, localInertia);
	}
	native private static int calculateLocalInertia(int shapeId, float mass, Vector3 localInertia);

	public abstract int getType();
	
	public void setId(int id){
		this.id = id;
	}
	
    @Override
    protected void finalize() throws Throwable{
        nativeDestroy(id);
        super.finalize();
    }
	native private static int nativeDestroy(int shape);

	public int getId() {
		return id;
	}
}
