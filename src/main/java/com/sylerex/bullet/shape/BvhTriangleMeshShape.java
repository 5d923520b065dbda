/*
 * Triangle-mesh shape with type code 21, holding a TriangleMesh plus compression and BVH flags,
 * all set before init.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.Shape;

public class BvhTriangleMeshShape extends Shape {

	private final static int type = 21;

	@Override
	public int getType() {
		return type;
	}

	private TriangleMesh mMesh;

	/**
	 * This true default is always overwritten, because the only constructor assigns both flags.
	 */
	private boolean mUseQuantizedAabbCompression = true;

	private boolean mBuildBvh = true;

	public BvhTriangleMeshShape(TriangleMesh mesh, boolean useQuantizedAabbCompression, boolean buildBvh) {
		mMesh = mesh;
		mUseQuantizedAabbCompression = useQuantizedAabbCompression;
		mBuildBvh = buildBvh;
		init(type);
	}

}
