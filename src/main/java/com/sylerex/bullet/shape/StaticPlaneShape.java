package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;
import com.sylerex.bullet.util.Vector3;

public class StaticPlaneShape extends Shape {

	private final static int type = 28;

	@Override
	public int getType() {
		return type;
	}

	/** The plane's unit normal */
	public final Vector3 planeNormal;
	/** The plane's distance from the origin along its normal */
	public final float planeConstant;

	/**
	 * The plane of points p with planeNormal . p = planeConstant; both are set before init(type).
	 */
	public StaticPlaneShape(Vector3 planeNormal, float planeConstant) {
		this.planeNormal = planeNormal;
		this.planeConstant = planeConstant;
		this.init(type);
	}

}
