/*
 * Drives BGLWallpaperScenesRender the way a GL thread would, by creating and sizing the surface
 * and drawing frames on a RecordingGL, with scenes inflated from test XML resources. It checks
 * what a scene's XML builds, the stack of scenes with start-for-result and finishing back, that
 * bad scene XML ends in InflateException, and when queued work runs. Each test gets a fresh render
 * and recording.
 */
package com.sylerex.minibgl.util.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.InflateException;

import com.sylerex.stubs.RecordingGL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BGLScenesTest {
	/**
	 * Keeps BGLScene's (conductor, attrs) constructor and stores the last request code and bundle
	 * given to onControllerResult so tests can read them.
	 */
	public static class RecordingScene extends BGLScene {
		int mGotCode;
		Bundle mGot;

		public RecordingScene(BGLScenesConductor conductor, AttributeSet attrs) {
			super(conductor, attrs);
		}

		@Override
		protected void onControllerResult(int requestCode, Bundle result) {
			mGotCode = requestCode;
			mGot = result;
		}
	}

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final RecordingGL mGL = new RecordingGL();
	private final BGLWallpaperScenesRender mRender = new BGLWallpaperScenesRender(mContext);

	private int xml(String name) {
		return mContext.getResources().getIdentifier(name, "xml", mContext.getPackageName());
	}

	/**
	 * The root is read only after the surface is created and sized to 480 × 800. The cast holds
	 * because test_scene builds a RecordingScene as its root.
	 */
	private RecordingScene startRoot() {
		mRender.setRootController(xml("test_scene"));
		mRender.onSurfaceCreated(mGL.gl, null);
		mRender.onSurfaceChanged(mGL.gl, 480, 800);
		return (RecordingScene) mRender.getFocusController();
	}

	@Test
	public void sceneInflatesWithItsWorldCameraLayersAndObjects() {
		RecordingScene root = startRoot();
		assertTrue(mRender.isRootController(root));

		assertEquals(2, root.mLayerControllers.size());
		BGLLayer bottom = root.mLayerControllers.get(0);
		assertEquals(1, bottom.mControlObjects.size());
		// The bottom layer's single control object is also its touchable object, the same instance
		// in both lists.
		assertSame(bottom.mControlObjects.get(0), bottom.mTouchableObjects.get(0));
		assertEquals(1, root.mLayerControllers.get(1).mLayerControllers.size());

		mRender.onDrawFrame(mGL.gl);
		// The viewport takes the size given to onSurfaceChanged, and this one frame makes exactly
		// one glDrawArrays call.
		assertEquals("glViewport[0, 0, 480, 800]", mGL.calls("glViewport").get(0).toString());
		assertEquals(1, mGL.calls("glDrawArrays").size());
	}

	@Test
	public void scenesStartForResultAndFinishBack() {
		RecordingScene root = startRoot();
		Bundle args = new Bundle();
		// Request code 7 is what the root must get back once this scene finishes.
		mRender.startControllerForResult(RecordingScene.class, 7, xml("test_layer"), args);
		BGLScene second = mRender.getFocusController();
		assertSame(args, second.getArguments());
		assertEquals(1, second.mLayerControllers.size());

		Bundle result = new Bundle();
		second.setResult(result);
		assertTrue(mRender.finishToPreviousController());
		assertSame(root, mRender.getFocusController());
		assertEquals(7, root.mGotCode);
		assertSame(result, root.mGot);
		// Only the root is left, so there is nothing to finish back to.
		assertFalse(mRender.finishToPreviousController());

		// The stack becomes root, then a plain BGLScene started by class name, then a new
		// RecordingScene from test_scene.
		mRender.startController(BGLScene.class.getName(), null, null);
		mRender.startController(xml("test_scene"), null);
		// Finishing to BGLScene.class stops at the plain BGLScene, not at the RecordingScene above
		// it, and a later RecordingScene.class lookup reaches root. With only root left, the last
		// lookup for BGLScene.class finds no match and returns false.
		assertTrue(mRender.finishToControllerFromStack(BGLScene.class));
		assertSame(BGLScene.class, mRender.getFocusController().getClass());
		assertTrue(mRender.finishToControllerFromStack(RecordingScene.class));
		assertSame(root, mRender.getFocusController());
		assertFalse(mRender.finishToControllerFromStack(BGLScene.class));
	}

	@Test
	public void badScenesEndInInflateException() {
		for (String name : new String[] { "test_unknown", "test_merge" }) {
			try {
				mRender.startController(xml(name), null);
				// fail(name) reports the resource that inflated without the expected
				// InflateException.
				fail(name);
			} catch (InflateException expected) {
			}
		}
	}

	@Test
	public void workRunsOnTheRenderAndMainThreads() {
		List<String> done = new ArrayList<String>();
		mRender.runOnRenderThread(() -> done.add("render"));
		// One argument matches List.add and is accepted, while three match no add method and are
		// refused. Neither piece of queued work has run yet, so the list stays empty.
		assertTrue(mRender.doOnMainThread(done, "add", "main"));
		assertFalse(mRender.doOnMainThread(done, "add", "a", "b", "c"));
		assertTrue(done.isEmpty());

		// Render-thread work runs in the next onDrawFrame and main-thread work when the main
		// looper idles, which gives the order render, then main.
		mRender.onDrawFrame(mGL.gl);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("render", "main"), done);
	}
}
