package com.sylerex.bullet;

import com.sylerex.bullet.util.Matrix3x3;
import com.sylerex.bullet.util.Vector3;

/**
 * Transforms are Bullet's wrapper for a Transformation Matrix.
 */
public class Transform 
{
	/** Origin of the object, where it's located in the world around it */
	public Vector3 originPoint;
	
	/** Matrix3x3 - Basis is used for scaling and rotation*/
	public Matrix3x3 basis;
	
	/** Inverse linear transform */
	public Vector3 invXform;
	
	public float[] option_param = new float[9];
	
	public Transform(Vector3 initialPosition){
		originPoint = initialPosition;
		// Identity basis: no rotation or scaling. invXform stays null with this constructor.
		basis = new Matrix3x3(1.0f, 0.0f, 0.0f,
				 			  0.0f, 1.0f, 0.0f,
				 			  0.0f, 0.0f, 1.0f);
	}
	
	public Transform(Vector3 p, Matrix3x3 m){
		// Keeps the given references, so later changes to p or m show through this transform.
		originPoint = p;
		basis = m;
	}

	public Transform(Vector3 pos, Matrix3x3 basis, Vector3 invXform) {
		this.originPoint = pos;
		this.basis = basis;
		this.invXform = invXform;
	}
}
