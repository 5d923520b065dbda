/*
 * Shows the wallpaper through WallpaperStart and checks what it draws: many frames in a second,
 * exactly two colours in the last frame, and no frames while hidden or after destroy. A second
 * test checks that touches reach the focus scene only after setTouchEventsEnabled(true).
 */
package com.sylerex.livewallpaper.christmas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.sylerex.minibgl.util.scene.BGLLayer;
import com.sylerex.minibgl.util.scene.BGLWallpaperScenesRender;
import com.sylerex.stubs.RecordingGL;
import com.sylerex.stubs.ShadowGLSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

	@Test
	public void wallpaperDrawsItsSceneWhileVisible() {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		WallpaperService.Engine engine = WallpaperStart.show(service);
		ShadowGLSurfaceView view = ShadowGLSurfaceView.latest();

		// More than 50 frames in the second shown.
		assertTrue(view.getFrameCount() > 50);
		List<String> colours = new ArrayList<String>();
		for (RecordingGL.Call call : WallpaperStart.lastFrame(view.getGL())) {
			if (call.name.equals("glColor4f")) {
				// Keeps the red and blue arguments of each colour set in the last frame.
				colours.add(call.args[0] + "," + call.args[2]);
			}
		}
		assertEquals(2, colours.size());
		// The two colours swap 0.8 and 0x11 / 255 between red and blue; the strings match only as
		// Java writes the floats.
		assertTrue(colours.contains("0.8," + 0x11 / 255f));
		assertTrue(colours.contains(0x11 / 255f + ",0.8"));

		engine.onVisibilityChanged(false);
		int frames = view.getFrameCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A hidden wallpaper draws no frames over another second.
		assertEquals(frames, view.getFrameCount());
		engine.onVisibilityChanged(true);
		// Destroyed before the looper runs again, it draws nothing more.
		engine.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(frames, view.getFrameCount());
	}

	@Test
	public void touchEventsDoNotReachTheScene() {
		WallpaperService.Engine engine = WallpaperStart.show(
				Robolectric.setupService(WallpaperService.class));
		BGLWallpaperScenesRender renderer =
				(BGLWallpaperScenesRender) ShadowGLSurfaceView.latest().getRenderer();
		List<MotionEvent> touched = new ArrayList<MotionEvent>();
		// A layer at index 0 of the focus scene records each touch and returns true.
		renderer.getFocusController().addLayerController(new BGLLayer(null, null) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return touched.add(event);
			}
		}, 0);
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);

		engine.onTouchEvent(event);
		// Nothing arrives until touch events are turned on.
		assertTrue(touched.isEmpty());
		renderer.setTouchEventsEnabled(true);
		engine.onTouchEvent(event);
		assertEquals(1, touched.size());
	}
}
