/*
 * A Solver whose getType returns the constant SolverType.GJK_EPA_PENETRATION_DEPTH_SOLVER and
 * holds no other state.
 */
package com.sylerex.bullet.solver;

import com.sylerex.bullet.interfaces.Solver;
import com.sylerex.bullet.util.SolverType;

public class GjkEpaPenetrationDepthSolver implements Solver {

	private final static int type = SolverType.GJK_EPA_PENETRATION_DEPTH_SOLVER;

	public int getType() {
		return type;
	}

}
