/*
 * Wraps a native triangle mesh through an int handle: the constructor creates the mesh,
 * addTriangle forwards each triangle's vertices to it, and finalize frees it when the handle is
 * nonzero.
 */
package com.sylerex.bullet.shape;

import com.sylerex.bullet.util.Vector3;

public class TriangleMesh {

	private int mNativeMesh;

	public TriangleMesh(boolean use32BitIndices) {
		mNativeMesh = nativeCreate(use32BitIndices);
	}
	public void addTriangle(Vector3 vertex0, Vector3 vertex1, Vector3 vertex2,
			boolean removeDuplicateVertices) {
		addTriange(mNativeMesh, vertex0, vertex1, vertex2, removeDuplicateVertices);
	}

	/**
	 * Two wrappers are equal exactly when they hold the same native handle, and hashCode returns
	 * that same handle, so equal objects always share a hash.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof TriangleMesh
				&& mNativeMesh == ((TriangleMesh) o).mNativeMesh;
	}

	@Override
	public int hashCode() {
		return mNativeMesh;
	}

	@Override
	protected void finalize() throws Throwable {
		if (mNativeMesh != 0) {
			nativeDestroy(mNativeMesh);
		}
		super.finalize();
	}

	private static native int nativeCreate(boolean use32BitIndices);
	private static native int nativeDestroy(int nativeMesh);
	private static native int addTriange(int nativeMesh, Vector3 vertex0,
			Vector3 vertex1, Vector3 vertex2, boolean removeDuplicateVertices);
}
