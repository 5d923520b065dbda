/*
 * Plays the wallpaper framework's part under Robolectric, printing what the wallpaper drew. show
 * creates an engine, runs the surface callbacks registered on its holder, then the engine's own,
 * makes it visible and runs the main looper for a virtual second. lastFrame slices the recorded GL
 * calls from the last glClear, which onDrawFrame issues once before drawing.
 */
package com.sylerex.livewallpaper.christmas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.android.internal.view.BaseSurfaceHolder;
import com.sylerex.minibgl.util.scene.BGLWallpaperScenesRender;
import com.sylerex.stubs.RecordingGL;
import com.sylerex.stubs.ShadowGLSurfaceView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper under Robolectric, playing the wallpaper framework's part, and prints
 * what it drew: {@code mvn -B test -Dtest=WallpaperStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	/** Creates the engine, gives it a 480x800 surface and shows it for a second. */
	static WallpaperService.Engine show(WallpaperService service) {
		WallpaperService.Engine engine = service.onCreateEngine();
		// The cast reaches the callbacks registered on the engine's holder.
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		engine.onCreate(holder);
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Registered callbacks, such as the GL view's, get a 480x800 surface first, so drawing
			// has a surface before the engine hears of it.
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		}
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// A virtual second; the frames drawn in it come from the shadow view's scheduling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return engine;
	}

	/** The GL calls of the last frame drawn. */
	static List<RecordingGL.Call> lastFrame(RecordingGL gl) {
		List<RecordingGL.Call> calls = gl.calls();
		int clear = calls.size() - 1;
		// Walks back from the last call to the last glClear; with no glClear recorded the index
		// falls below 0 and get throws.
		while (!calls.get(clear).name.equals("glClear")) {
			clear--;
		}
		// A view backed by the recorded list.
		return calls.subList(clear, calls.size());
	}

	@Test
	public void start() {
		WallpaperService service = Robolectric.setupService(WallpaperService.class);
		WallpaperService.Engine engine = show(service);
		ShadowGLSurfaceView view = ShadowGLSurfaceView.latest();
		BGLWallpaperScenesRender renderer = (BGLWallpaperScenesRender) view.getRenderer();

		System.out.println("scene: " + renderer.getFocusController().getClass().getName());
		System.out.println("world: " + renderer.getWorld("xmas").getName());
		System.out.println("frames drawn in 1 s: " + view.getFrameCount());
		System.out.println("last frame (camera, then each object):");
		for (RecordingGL.Call call : lastFrame(view.getGL())) {
			System.out.println("  " + call);
		}

		// Hidden, then the engine and the service are destroyed, before the frame count is
		// printed.
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		service.onDestroy();
		System.out.println("hidden and destroyed after " + view.getFrameCount() + " frames");
	}
}
