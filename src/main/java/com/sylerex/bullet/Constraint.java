package com.sylerex.bullet;

/**
 * Constraint <p>
 * The abstract base class for all constraints.
 */
public abstract class Constraint 
{
	// native  constraint
	int mNativeConstraint = 0;

	/**
	 * Initialize the constraint.
	 * @param nativeConstraint handle of the native constraint
	 */
	protected Constraint(int nativeConstraint)
	{
		// A zero handle means native construction failed, so it is rejected before finalize or
		// hashCode can use it.
		mNativeConstraint = nativeConstraint;

		if(mNativeConstraint == 0){
			throw new IllegalArgumentException("native constraint hasn't been constructed");
		}
	}
	
    native private static int nativeDestroy(int constraint);
    
	protected void finalize() throws Throwable{
		if(mNativeConstraint != 0){
			nativeDestroy(mNativeConstraint);
		}

		super.finalize();
	}
    
    @Override
    public int hashCode(){
        // Hashes by native handle, so wrappers over the same native constraint share a hash.
        return mNativeConstraint;
    }
    
    public abstract int getType();
}
