package com.sylerex.opengl.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Wallpaper service whose engines draw with OpenGL through a {@link GLSurfaceView.Renderer}.
 */
public abstract class MiniBGLWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return onCreateCustomizedEngine();
	}

	/**
	 * Creates the engine of this wallpaper.
	 * 
	 * @return The engine, driving its own renderer.
	 */
	public abstract MiniBGLEngine onCreateCustomizedEngine();

	/**
	 * Engine that drives a renderer on a GL thread over the engine's own surface.
	 */
	public class MiniBGLEngine extends Engine {
		private final EngineGLSurfaceView mGLSurfaceView;

		/**
		 * @param renderer
		 *            The renderer to draw the wallpaper with.
		 */
		public MiniBGLEngine(GLSurfaceView.Renderer renderer) {
			mGLSurfaceView = new EngineGLSurfaceView(MiniBGLWallpaperService.this);
			mGLSurfaceView.setRenderer(renderer);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

			if (visible) {
				mGLSurfaceView.onResume();
			} else {
				mGLSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mGLSurfaceView.onDestroy();
		}

		/**
		 * A GLSurfaceView over the engine's surface: it registers itself on the engine's holder,
		 * so the surface callbacks reach its GL thread.
		 */
		class EngineGLSurfaceView extends GLSurfaceView {
			EngineGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			/**
			 * Shuts the GL thread down.
			 */
			void onDestroy() {
				super.onDetachedFromWindow();
			}
		}
	}
}
