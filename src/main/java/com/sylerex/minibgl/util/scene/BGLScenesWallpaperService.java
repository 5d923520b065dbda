package com.sylerex.minibgl.util.scene;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.sylerex.opengl.renderer.MiniBGLWallpaperService;

/**
 * Wallpaper service that shows scenes through a {@link BGLWallpaperScenesRender}.
 */
public abstract class BGLScenesWallpaperService extends MiniBGLWallpaperService {

	@Override
	public MiniBGLEngine onCreateCustomizedEngine() {
		final BGLWallpaperScenesRender renderer = new BGLWallpaperScenesRender(this);
		onRendererCreated(renderer);

		return new MiniBGLEngine(renderer) {
			@Override
			public void onCreate(SurfaceHolder surfaceHolder) {
				super.onCreate(surfaceHolder);
				setTouchEventsEnabled(true);
			}

			@Override
			public void onTouchEvent(MotionEvent event) {
				renderer.onTouchEvent(event);
			}
		};
	}

	/**
	 * Called once the renderer is made, before the engine uses it: the place to set its root
	 * scene.
	 * 
	 * @param renderer
	 *            The renderer.
	 */
	public void onRendererCreated(BGLWallpaperScenesRender renderer) {
	}
}
