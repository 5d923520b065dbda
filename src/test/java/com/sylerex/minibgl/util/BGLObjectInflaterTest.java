/*
 * Checks that BGLObjectInflater turns an XML resource into a BGLObject held by a world. It draws
 * that world on a RecordingGL and reads back the recorded calls to check placement, colour and
 * size. It also checks that a tag naming no object class fails with the parser position, and how
 * an object's centre of mass follows the rotated, scaled frame it is given.
 */
package com.sylerex.minibgl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.InflateException;

import com.sylerex.livewallpaper.christmas.R;
import com.sylerex.stubs.RecordingGL;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BGLObjectInflaterTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void inflatesObjectPlacedSizedAndDrawnInItsColour() {
		BGLWorld world = new BGLWorld("w");
		BGLObject object = new BGLObjectInflater(mContext).inflate(R.xml.b3d_xmas, world);
		RecordingGL recording = new RecordingGL();
		world.draw(recording.gl);

		assertEquals(BGLObject.class, object.getClass());
		assertEquals("[0.0, -0.5, 0.0]", args(recording, "glTranslatef"));
		assertEquals("[0.8, 0.06666667, 0.06666667, 1.0]", args(recording, "glColor4f"));
		// Mode 4 is GL_TRIANGLES, and 36 vertices from index 0 make 12 triangles.
		assertEquals("[4, 0, 36]", args(recording, "glDrawArrays"));
		FloatBuffer vertices = (FloatBuffer) recording.calls("glVertexPointer").get(0).args[3];
		float[] extent = new float[6];
		// The 108 floats are the 36 vertices of three coordinates each, and i % 3 picks the axis,
		// so slots 0–2 collect the minimum x, y and z and slots 3–5 the maxima. The extent starts
		// at zero, so it only measures a shape that spans the origin, as this one does from -1.5
		// to 1.5 on y.
		for (int i = 0; i < 108; i++) {
			extent[i % 3] = Math.min(extent[i % 3], vertices.get(i));
			extent[3 + i % 3] = Math.max(extent[3 + i % 3], vertices.get(i));
		}
		assertArrayEquals(new float[] { -1, -1.5f, -1, 1, 1.5f, 1 }, extent, 0);
	}

	@Test
	public void tagNamingNoObjectClassGivesParserPosition() {
		InflateException e = assertThrows(InflateException.class,
				() -> new BGLObjectInflater(mContext).inflate(mContext.getResources()
						.getIdentifier("object_unknown", "xml", mContext.getPackageName()), new BGLWorld("w")));
		assertEquals("Binary XML file line #2", e.getMessage().split(":")[0]);
	}

	@Test
	public void centerOfMassFollowsRotatedScaledFrame() {
		BGLObject object = new BGLObject(new BGLWorld("w"), "o", false);
		object.getBoundingBox().mMax.setAs(new float[] { 2, 0, 0 });
		BGLFloatLocalWorld ucs = new BGLFloatLocalWorld();
		ucs.base.setAs(new float[] { 5, 0, 0 });
		ucs.matrix.setAs(new float[][] { { 0, 1, 0 }, { -1, 0, 0 }, { 0, 0, 1 } });
		ucs.scale.setAs(new float[] { 3, 1, 1 });
		object.setTransform(ucs, 1);
		// The expected (0, -3, 0) matches a half-extent of 1 on x, scaled by 3 and turned by the
		// matrix, whose second row sends x to -y; the base (5, 0, 0) takes no part in the offset.
		assertArrayEquals(new float[] { 0, -3, 0 }, object.getCenterOfMassOffset().backedArray(), 0);

		object.setCenterOfMass(new BGLFloatVector());
		// Once the centre of mass is moved to the origin, the frame read back has its base at the
		// former offset (0, -3, 0), not at (5, 0, 0).
		object.getTransform(ucs, 1);
		assertArrayEquals(new float[] { 0, -3, 0 }, ucs.base.backedArray(), 0);
	}

	private static String args(RecordingGL recording, String name) {
		return Arrays.toString(recording.calls(name).get(0).args);
	}
}
