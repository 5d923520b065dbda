/*
 * Runs a wallpaper's OpenGL drawing and keeps a stack of scenes that build it. Scenes register
 * named worlds and cameras, and bind each world to the camera that draws it. Each frame first runs
 * the tasks other threads queued through runOnRenderThread, then clears the buffers and draws
 * every bound world through its camera, in the order the bindings were first made. A scene is
 * pushed by XML resource, class or class name, and the last one pushed is the focus that receives
 * touches. Finishing a scene pops it and, if it was started with a request code other than -1,
 * hands its result to the scene below. The root scene set by setRootController is held back until
 * the surface first gets a size.
 */
package com.sylerex.minibgl.util.scene;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.MotionEvent;

import com.sylerex.development.tool.ResCombineManager;
import com.sylerex.minibgl.util.BGLCamera;
import com.sylerex.minibgl.util.BGLObjectInflater;
import com.sylerex.minibgl.util.BGLWindow;
import com.sylerex.minibgl.util.BGLWorld;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Conducts the scenes of a wallpaper and renders the worlds they bind, each through its camera.
 */
public class BGLWallpaperScenesRender implements BGLScenesConductor,
		GLSurfaceView.Renderer {
	private final Context mContext;
	/**
	 * runOnMainThread and doOnMainThread post here, so their work leaves the GL thread.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final ResCombineManager mCombineManager;
	private final BGLObjectInflater mObjectInflater;
	private final BGLSceneInflater mSceneInflater;
	private final BGLWindow mWindow = new BGLWindow();

	private final HashMap<String, BGLWorld> mWorlds = new HashMap<String, BGLWorld>();
	/**
	 * Keyed by name, so a second initCamera with the same name replaces the camera that every
	 * binding to that name will use.
	 */
	private final HashMap<String, BGLCamera> mCameras = new HashMap<String, BGLCamera>();
	/**
	 * World names to the names of the cameras that draw them.
	 */
	private final LinkedHashMap<String, String> mBindings = new LinkedHashMap<String, String>();

	/**
	 * Scenes, the root first and the focus scene last.
	 */
	private final ArrayList<BGLScene> mScenes = new ArrayList<BGLScene>();
	/**
	 * Filled from any thread under its own lock, and drained only on the render thread by
	 * onDrawFrame.
	 */
	private final ArrayList<Runnable> mRenderQueue = new ArrayList<Runnable>();

	/**
	 * The GL last passed to a renderer callback; it is null until the first of them runs.
	 */
	private GL10 mGL;
	private boolean mTouchEventsEnabled = true;
	/**
	 * 0 means no root scene is waiting to be started.
	 */
	private int mRootResId = 0;

	/**
	 * @param context
	 *            The context whose resources the scenes are inflated from.
	 */
	public BGLWallpaperScenesRender(Context context) {
		mContext = context;
		mCombineManager = new ResCombineManager(context);
		mObjectInflater = new BGLObjectInflater(context);
		// The scene inflater is given this renderer, so it can call back into the conductor it
		// inflates for.
		mSceneInflater = new BGLSceneInflater(this);
	}

	/**
	 * Sets whether touch events reach the focus scene.
	 * 
	 * @param enabled
	 *            Whether they do.
	 */
	public void setTouchEventsEnabled(boolean enabled) {
		mTouchEventsEnabled = enabled;
	}

	/**
	 * Sets the scene to start with, inflated once the surface has a size.
	 * 
	 * @param resId
	 *            The scene's XML resource.
	 */
	public void setRootController(int resId) {
		mRootResId = resId;
	}

	/**
	 * Hands a touch event to the focus scene, when touch events are enabled.
	 * 
	 * @param event
	 *            The touch event.
	 * @return Whether the scene took it.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		BGLScene focus = getFocusController();
		// The short circuit means a disabled renderer, or one with no scenes, returns false
		// without asking any scene.
		return mTouchEventsEnabled && focus != null && focus.onTouchEvent(event);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mGL = gl;
		// Enabled once per surface, so nearer fragments hide farther ones across all the worlds
		// drawn in a frame.
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mGL = gl;
		mWindow.setSize(width, height);
		// Only cameras that already exist are resized; a camera created later takes the width and
		// height passed to initCamera.
		for (BGLCamera camera : mCameras.values()) {
			camera.setSize(width, height);
		}

		if (mRootResId != 0) {
			int resId = mRootResId;
			// Cleared before the start, so a later size change, such as a rotation, does not push
			// a second root.
			mRootResId = 0;
			startController(resId, null);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		mGL = gl;

		Runnable[] queued;
		// The queue is copied and emptied under the lock and run outside it; a task that queues
		// another task makes that one run on the next frame.
		synchronized (mRenderQueue) {
			queued = mRenderQueue.toArray(new Runnable[mRenderQueue.size()]);
			mRenderQueue.clear();
		}
		for (Runnable r : queued) {
			r.run();
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Each binding must name a registered camera and world, since get returns null for an
		// unknown name.
		for (Map.Entry<String, String> binding : mBindings.entrySet()) {
			mCameras.get(binding.getValue()).apply(gl);
			mWorlds.get(binding.getKey()).draw(gl);
		}
	}

	@Override
	public BGLWorld initWorld(String name, boolean reset) {
		BGLWorld world = mWorlds.get(name);
		// An existing world is reused unless reset is set; reset puts a new, empty world under the
		// name in place of the old one.
		if (world == null || reset) {
			world = new BGLWorld(name);
			mWorlds.put(name, world);
		}
		return world;
	}

	@Override
	public BGLCamera initCamera(String shape, String animation, String name,
			int width, int height) {
		BGLCamera camera = new BGLCamera(shape, animation, name, width, height);
		mCameras.put(name, camera);
		return camera;
	}

	@Override
	public void setWorldCameraBinding(String worldName, String cameraName) {
		// A world has one camera; binding it again changes the camera but keeps the world's place
		// in the drawing order.
		mBindings.put(worldName, cameraName);
	}

	@Override
	public BGLWorld getWorld(String name) {
		return mWorlds.get(name);
	}

	@Override
	public ResCombineManager getCombineManager() {
		return mCombineManager;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public BGLObjectInflater getObjectInflater() {
		return mObjectInflater;
	}

	@Override
	public BGLSceneInflater getSceneInflater() {
		return mSceneInflater;
	}

	@Override
	public GL10 getGL() {
		return mGL;
	}

	@Override
	public BGLWindow getWindow() {
		return mWindow;
	}

	@Override
	public Resources getResources() {
		return mContext.getResources();
	}

	@Override
	public int getWindowHeight() {
		return mWindow.getHeight();
	}

	@Override
	public int getWindowWidth() {
		return mWindow.getWidth();
	}

	@Override
	public Configuration getConfiguration() {
		return getResources().getConfiguration();
	}

	@Override
	public BGLScene getFocusController() {
		return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
	}

	@Override
	public void startControllerForResult(String className, int requestCode,
			int bundleId, Bundle args) {
		startControllerForResult(loadSceneClass(className), requestCode, bundleId, args);
	}

	@Override
	public void startController(String className, Integer bundleId, Bundle args) {
		startController(loadSceneClass(className), bundleId, args);
	}

	@Override
	public void startController(Class<? extends BGLScene> clazz,
			Integer bundleId, Bundle args) {
		// A null bundle id becomes 0, which skips layer inflation, and -1 marks a scene that
		// returns no result.
		startControllerForResult(clazz, -1, bundleId == null ? 0 : bundleId, args);
	}

	@Override
	public void startControllerForResult(int resId, int requestCode, Bundle args) {
		pushScene(mSceneInflater.inflateScene(resId), requestCode, args);
	}

	@Override
	public void startController(int resId, Bundle args) {
		startControllerForResult(resId, -1, args);
	}

	@Override
	public void startControllerForResult(Class<? extends BGLScene> clazz,
			int requestCode, int bundleId, Bundle args) {
		BGLScene scene;
		try {
			// The class needs a public constructor taking the conductor and an AttributeSet, which
			// is passed as null; any failure, including a constructor that throws, becomes an
			// InflateException carrying the cause.
			scene = clazz.getConstructor(BGLScenesConductor.class, AttributeSet.class)
					.newInstance(this, null);
		} catch (Exception e) {
			InflateException ie = new InflateException("Error creating scene " + clazz.getName());
			ie.initCause(e);
			throw ie;
		}

		if (bundleId != 0) {
			mSceneInflater.inflateLayer(bundleId, scene);
		}
		pushScene(scene, requestCode, args);
	}

	private Class<? extends BGLScene> loadSceneClass(String className) {
		try {
			// asSubclass throws ClassCastException for a class that is not a BGLScene, and that
			// exception is not wrapped.
			return mContext.getClassLoader().loadClass(className).asSubclass(BGLScene.class);
		} catch (ClassNotFoundException e) {
			InflateException ie = new InflateException("Error loading scene " + className);
			ie.initCause(e);
			throw ie;
		}
	}

	private void pushScene(BGLScene scene, int requestCode, Bundle args) {
		// Arguments and request code are set before the scene becomes the focus; pushing calls no
		// lifecycle method.
		scene.mArguments = args;
		scene.mRequestCode = requestCode;
		mScenes.add(scene);
	}

	@Override
	public boolean finishToPreviousController() {
		// The root scene is never popped, so with one scene or none this returns false.
		if (mScenes.size() < 2) {
			return false;
		}

		BGLScene finished = mScenes.remove(mScenes.size() - 1);
		if (finished.mRequestCode != -1) {
			// The receiver is the scene that is now on top; for example, with scenes [A, B] and B
			// started with request code 3, A gets onControllerResult(3, B's result).
			getFocusController().onControllerResult(finished.mRequestCode, finished.mResult);
		}
		return true;
	}

	@Override
	public boolean isRootController(BGLScene controller) {
		// Compared by identity, not by equals.
		return !mScenes.isEmpty() && mScenes.get(0) == controller;
	}

	@Override
	public boolean finishToControllerFromStack(Class<? extends BGLScene> sceneToBack) {
		for (int i = mScenes.size() - 1; i >= 0; i--) {
			// Searches from the top and needs the exact class, so a subclass does not match; for
			// [A, B, A, C] and A it keeps index 2 and drops C, with no result callbacks. It
			// returns true even when the match is already on top.
			if (mScenes.get(i).getClass() == sceneToBack) {
				mScenes.subList(i + 1, mScenes.size()).clear();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean doOnMainThread(final Object object, String methodName,
			final Object... objects) {
		for (final Method method : object.getClass().getMethods()) {
			// Matched only by name and parameter count among public methods, inherited ones
			// included.
			if (method.getName().equals(methodName)
					&& method.getParameterTypes().length == objects.length) {
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							// The call runs later on the main thread, and a failure is thrown
							// there as an IllegalStateException holding the target's own
							// exception.
							method.invoke(object, objects);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						} catch (InvocationTargetException e) {
							throw new IllegalStateException(e.getCause());
						}
					}
				});
				// True means a method was found and posted, not that it ran.
				return true;
			}
		}
		return false;
	}

	@Override
	public void runOnMainThread(Runnable r) {
		// Always posted, so it runs later even when called from the main thread.
		mMainHandler.post(r);
	}

	@Override
	public void runOnRenderThread(Runnable r) {
		synchronized (mRenderQueue) {
			// Runs at the start of the next frame, before the buffers are cleared.
			mRenderQueue.add(r);
		}
	}
}
