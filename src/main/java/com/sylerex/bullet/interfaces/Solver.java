/*
 * Common interface that lets each solver class report its integer type code.
 */
package com.sylerex.bullet.interfaces;

public interface Solver {
	public int getType();
}
