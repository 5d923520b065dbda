package com.sylerex.minibgl.util;

import android.graphics.Color;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * An object of a world: a name, an id, its local frame, its model box and a colour. Until its
 * model is drawn, it is drawn as its box, one solid shape in its colour, placed by its frame.
 */
public class BGLObject {
	/**
	 * The box's 12 triangles as corner numbers, wound outwards; bit 0, 1 and 2 of a corner number
	 * pick the max x, y and z.
	 */
	private static final byte[] TRIANGLE_CORNERS = { 0, 2, 1, 1, 2, 3, 4, 5, 6, 5, 7, 6, 0, 4, 2,
			2, 4, 6, 1, 3, 5, 3, 7, 5, 0, 1, 4, 1, 5, 4, 2, 6, 3, 3, 6, 7 };

	private final String mName;
	private int mId;
	final BGLFloatLocalWorld mLocalWorld = new BGLFloatLocalWorld();
	final BGLBox mBoundingBox = new BGLBox();
	int mColor = Color.WHITE;
	private FloatBuffer mVertices;
	/** The frame's axes as a GL matrix, refilled at each drawing. */
	private final float[] mAxes = new float[16];

	/**
	 * Makes an object at the origin of its world.
	 * 
	 * @param world
	 *            The world it belongs to.
	 * @param name
	 *            The object's name.
	 * @param toInit
	 *            Whether to add it to the world's objects.
	 */
	public BGLObject(BGLWorld world, String name, Boolean toInit) {
		mName = name;
		if (toInit) {
			world.addObject(this);
		}
	}

	/**
	 * Sets the object's id.
	 * 
	 * @param id
	 *            The id.
	 */
	public void setId(int id) {
		mId = id;
	}

	/**
	 * Copies the object's frame out. Objects hang straight off their world, so every mode gives
	 * the same frame.
	 * 
	 * @param ucs
	 *            The frame to copy into.
	 * @param mode
	 *            The space of the frame (1: world space).
	 */
	public void getTransform(BGLFloatLocalWorld ucs, int mode) {
		copy(mLocalWorld, ucs);
	}

	/**
	 * Copies a frame in as the object's frame. Objects hang straight off their world, so every
	 * mode sets the same frame.
	 * 
	 * @param ucs
	 *            The frame to copy.
	 * @param mode
	 *            The space of the frame (1: world space).
	 */
	public void setTransform(BGLFloatLocalWorld ucs, int mode) {
		copy(ucs, mLocalWorld);
	}

	/**
	 * @return The model box, in model space and unscaled.
	 */
	public BGLBox getBoundingBox() {
		return mBoundingBox;
	}

	/**
	 * @return The centre of the model box placed by the object's frame.
	 */
	public BGLFloatVector getCenterOfMass() {
		BGLFloatVector center = new BGLFloatVector().setAs(mLocalWorld.base);
		float[] min = mBoundingBox.mMin.backedArray();
		float[] max = mBoundingBox.mMax.backedArray();
		float[] scale = mLocalWorld.scale.backedArray();
		for (int i = 0; i < 3; i++) {
			float along = scale[i] * (min[i] + max[i]) / 2.0f;
			float[] axis = mLocalWorld.matrix.values[i].backedArray();
			for (int j = 0; j < 3; j++) {
				center.backedArray()[j] += along * axis[j];
			}
		}
		return center;
	}

	/**
	 * @return The object's position less its centre of mass.
	 */
	public BGLFloatVector getCenterOfMassOffset() {
		return new BGLFloatVector().setAs(mLocalWorld.base).substract(getCenterOfMass());
	}

	/**
	 * Moves the object so that its centre of mass is at a point.
	 * 
	 * @param centerOfMass
	 *            The point.
	 */
	public void setCenterOfMass(BGLFloatVector centerOfMass) {
		BGLFloatVector arm = getCenterOfMass().substract(mLocalWorld.base);
		mLocalWorld.base.setAs(centerOfMass).substract(arm);
	}

	/**
	 * Draws the model box as one solid shape in the object's colour, placed by its frame.
	 * 
	 * @param gl
	 *            The GL to draw with.
	 */
	public void draw(GL10 gl) {
		float[] base = mLocalWorld.base.backedArray();
		float[] scale = mLocalWorld.scale.backedArray();
		for (int i = 0; i < 3; i++) {
			System.arraycopy(mLocalWorld.matrix.values[i].backedArray(), 0, mAxes, i * 4, 3);
		}
		mAxes[15] = 1.0f;

		gl.glPushMatrix();
		gl.glTranslatef(base[0], base[1], base[2]);
		gl.glMultMatrixf(mAxes, 0);
		gl.glScalef(scale[0], scale[1], scale[2]);
		gl.glColor4f(Color.red(mColor) / 255.0f, Color.green(mColor) / 255.0f,
				Color.blue(mColor) / 255.0f, Color.alpha(mColor) / 255.0f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, getVertices());
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, TRIANGLE_CORNERS.length);
		gl.glPopMatrix();
	}

	/**
	 * Makes the box's triangles once, at the first drawing.
	 */
	private FloatBuffer getVertices() {
		if (mVertices == null) {
			float[] min = mBoundingBox.mMin.backedArray();
			float[] max = mBoundingBox.mMax.backedArray();
			mVertices = ByteBuffer.allocateDirect(TRIANGLE_CORNERS.length * 3 * 4)
					.order(ByteOrder.nativeOrder()).asFloatBuffer();
			for (byte corner : TRIANGLE_CORNERS) {
				for (int axis = 0; axis < 3; axis++) {
					mVertices.put(((corner >> axis) & 1) != 0 ? max[axis] : min[axis]);
				}
			}
			mVertices.position(0);
		}
		return mVertices;
	}

	private static void copy(BGLFloatLocalWorld from, BGLFloatLocalWorld to) {
		to.base.setAs(from.base);
		for (int i = 0; i < 3; i++) {
			to.matrix.values[i].setAs(from.matrix.values[i]);
		}
		to.setScale(from.scale);
	}
}
