package com.sylerex.bullet.util;

/**
 * The codes that the solver classes report from getType, one a class.
 */
public class SolverType {

	/** ConvexPenetrationDepthSolver */
	public static final int CONVEX_PENETRATION_DEPTH_SOLVER = 1;

	/** GjkEpaPenetrationDepthSolver */
	public static final int GJK_EPA_PENETRATION_DEPTH_SOLVER = 2;

	/** MinkowskiPenetrationDepthSolver */
	public static final int MINKOWSKI_PENETRATION_DEPTH_SOLVER = 3;

	/** SequentialImpulseConstraintSolver */
	public static final int SEQUENTIAL_IMPULSE_CONSTRAINT_SOLVER = 4;

	/** VoronoiSimplexSolver */
	public static final int VORONOI_SIMPLEX_SOLVER = 5;

}
