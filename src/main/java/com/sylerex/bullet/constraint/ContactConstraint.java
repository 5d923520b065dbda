/*
 * Constraint subclass reporting type code 8, built by passing 0 to the base constructor.
 */
package com.sylerex.bullet.constraint;

import com.sylerex.bullet.Constraint;

public class ContactConstraint extends Constraint {
	private static final int type = 8;
	
	protected ContactConstraint() { super(0x0); }
	
	@Override
	public int getType() { return type; }
}
