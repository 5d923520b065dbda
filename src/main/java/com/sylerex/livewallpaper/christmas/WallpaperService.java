/*
 * Sets up the renderer of a scenes wallpaper service. Once the renderer exists, it turns off touch
 * handling and sets the root controller from the scene XML resource. The other overrides only log
 * and defer to the parent class.
 */
package com.sylerex.livewallpaper.christmas;

import android.util.Log;

import com.sylerex.minibgl.util.scene.BGLScenesWallpaperService;
import com.sylerex.minibgl.util.scene.BGLWallpaperScenesRender;
import com.sylerex.opengl.renderer.MiniBGLWallpaperService;

public class WallpaperService extends BGLScenesWallpaperService {

	public static final String SHARED_PREFS_NAME = "settings";
	public static final String TAG = "WallpaperService";
	
	@Override
	public void onRendererCreated(BGLWallpaperScenesRender renderer) {
		super.onRendererCreated(renderer);
		
		renderer.setTouchEventsEnabled(false);
		
		Log.e(TAG, "onRendererCreated()...........");
		
		// Runs after super.onRendererCreated, so the parent's setup of the renderer is done before
		// the scene resource is attached.
		renderer.setRootController(R.xml.scene);
	}

	@Override
	public MiniBGLWallpaperService.MiniBGLEngine onCreateCustomizedEngine() {
		Log.e(TAG, "onCreateCustomizedEngine()...........");
		return super.onCreateCustomizedEngine();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy()");		
		super.onDestroy();
	}

}
