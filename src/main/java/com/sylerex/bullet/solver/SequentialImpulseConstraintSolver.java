/*
 * A Solver whose getType returns the constant SolverType.SEQUENTIAL_IMPULSE_CONSTRAINT_SOLVER and
 * holds no other state.
 */
package com.sylerex.bullet.solver;

import com.sylerex.bullet.interfaces.Solver;
import com.sylerex.bullet.util.SolverType;

public class SequentialImpulseConstraintSolver implements Solver {
	private final static int type = SolverType.SEQUENTIAL_IMPULSE_CONSTRAINT_SOLVER;
	public int getType() {
		return type;
	}

}
