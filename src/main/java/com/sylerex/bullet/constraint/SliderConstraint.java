/*
 * Slider constraint created natively from body ids and frames, keeping the bodies and frames in
 * final fields; getType returns 7.
 */
package com.sylerex.bullet.constraint;

import com.sylerex.bullet.Constraint;
import com.sylerex.bullet.RigidBody;
import com.sylerex.bullet.Transform;

public class SliderConstraint extends Constraint {
	private static final int type = 7;

	public final RigidBody rbA, rbB;
	public final Transform frameInA, frameInB;
		
    public SliderConstraint(RigidBody rbB,
    		Transform frameInB) {
    	// The one-body form passes 0 for the first id and null for frameInA, matching the null rbA
    	// and frameInA fields.
    	super(SliderConstraint.nativeCreate(0,
    			rbB.getId(),
    			null,
    			frameInB,
    			false));
    	
    	rbA = null;
    	this.rbB = rbB;
    	this.frameInA = null;
    	this.frameInB = frameInB;
    }
	
    public SliderConstraint(RigidBody rbA, RigidBody rbB,
    		Transform frameInA, Transform frameInB) {
    	// Ids are read before any field is set, so a null body throws before construction
    	// finishes; both constructors pass false for useLinearRefFrameA.
    	super(SliderConstraint.nativeCreate(rbA.getId(),
    			rbB.getId(),
    			frameInA,
    			frameInB,
    			false));
    	
    	this.rbA = rbA;
    	this.rbB = rbB;
    	this.frameInA = frameInA;
    	this.frameInB = frameInB;
    }

	@Override
	public int getType() {
		return type;
	}
	
    private static native int nativeCreate(int idA, int idB,
    		Transform frameInA, Transform frameInB, boolean useLinearRefFrameA);
}
