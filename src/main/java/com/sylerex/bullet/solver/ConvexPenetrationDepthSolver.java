/*
 * A Solver whose getType returns the constant SolverType.CONVEX_PENETRATION_DEPTH_SOLVER and holds
 * no other state.
 */
package com.sylerex.bullet.solver;

import com.sylerex.bullet.interfaces.Solver;
import com.sylerex.bullet.util.SolverType;

public class ConvexPenetrationDepthSolver implements Solver {

	private final static int type = SolverType.CONVEX_PENETRATION_DEPTH_SOLVER;

	public int getType() {
		return type;
	}

}
