package com.sylerex.minibgl.util.scene;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.sylerex.development.tool.ResCombineManager;
import com.sylerex.minibgl.util.BGLObjectInflater;
import com.sylerex.minibgl.util.BGLWindow;

import javax.microedition.khronos.opengles.GL10;

/**
 * Conducts all BGLScenes.
 */
public interface BGLScenesConductor extends BGLScenesManager {

	/**
	 * Returns the ResCombineManager used for combining resources.
	 * 
	 * @return The ResCombineManager.
	 */
	public abstract ResCombineManager getCombineManager();

	/**
	 * Returns the context this conductor is associated with.
	 * 
	 * @return The conductor's context.
	 */
	public abstract Context getContext();

	/**
	 * The scene inflater calls this for each <Object> element. It passes the resolved src resource
	 * and the world named by the element's world attribute.
	 */
	public abstract BGLObjectInflater getObjectInflater();

	/**
	 * Each BGLSceneInflater captures this conductor and its Resources once, at construction. The
	 * conductor becomes the first constructor argument of every scene class it instantiates.
	 */
	public abstract BGLSceneInflater getSceneInflater();

	public abstract GL10 getGL();

	public abstract BGLWindow getWindow();

	/**
	 * Read once by the scene inflater's constructor. A different instance returned later does not
	 * reach an inflater that already exists.
	 */
	public abstract Resources getResources();

	/**
	 * Get the window's height.
	 * 
	 * @return Window's height.
	 */
	public int getWindowHeight();

	/**
	 * Get the window's width.
	 * 
	 * @return Window's width.
	 */
	public int getWindowWidth();

	public abstract Configuration getConfiguration();

	public abstract BGLScene getFocusController();

	/**
	 * Starts a controller for a result.
	 * 
	 * @param className
	 *            The name of class to start.
	 * @param requestCode
	 *            The request code.
	 * @param bundleId
	 *            The bundle id.
	 * @param args
	 *            The arguments for the started controller.
	 */
	public void startControllerForResult(String className, int requestCode,
			int bundleId, Bundle args);
	public void startController(String className, Integer bundleId, Bundle args);

	public void startController(Class<? extends BGLScene> clazz,
			Integer bundleId, Bundle args);
	public void startControllerForResult(int resId, int requestCode,
			Bundle args);
	public void startController(int resId, Bundle args);

	public void startControllerForResult(Class<? extends BGLScene> clazz,
			int requestCode, int bundleId, Bundle args);
	/**
	 * Finishes the current controller and returns to the previous controller
	 * in the stack.
	 * 
	 * @return Whether returning to the previous controller succeeded.
	 */
	public boolean finishToPreviousController();

	public boolean isRootController(BGLScene controller);

	public boolean finishToControllerFromStack(
			Class<? extends BGLScene> sceneToBack);

	public boolean doOnMainThread(Object object, String methodName,
			Object... objects);

	public void runOnMainThread(Runnable r);

	public void runOnRenderThread(Runnable r);

}
