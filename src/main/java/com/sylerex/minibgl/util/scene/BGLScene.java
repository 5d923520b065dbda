package com.sylerex.minibgl.util.scene;

import android.os.Bundle;
import android.util.AttributeSet;

/**
 * The root layer of a scene, started and finished by its conductor.
 */
public class BGLScene extends BGLLayer {
	private final BGLScenesConductor mConductor;

	/**
	 * The arguments the scene was started with.
	 */
	Bundle mArguments;

	/**
	 * The result handed to the scene below when this one finishes.
	 */
	Bundle mResult;

	/**
	 * The request code of a scene started for a result, else -1.
	 */
	int mRequestCode = -1;

	/**
	 * Scene classes inflated from XML need this constructor.
	 * 
	 * @param conductor
	 *            The conductor of the scene.
	 * @param attrs
	 *            The XML attributes of the scene, or null.
	 */
	public BGLScene(BGLScenesConductor conductor, AttributeSet attrs) {
		super(null, attrs);
		mConductor = conductor;
	}

	/**
	 * @return The conductor of this scene.
	 */
	public BGLScenesConductor getConductor() {
		return mConductor;
	}

	/**
	 * @return The arguments the scene was started with, or null.
	 */
	public Bundle getArguments() {
		return mArguments;
	}

	/**
	 * Sets the result handed to the scene that started this one for a result.
	 * 
	 * @param result
	 *            The result.
	 */
	public void setResult(Bundle result) {
		mResult = result;
	}

	/**
	 * Called when a scene this one started for a result finishes.
	 * 
	 * @param requestCode
	 *            The request code it was started with.
	 * @param result
	 *            Its result, or null.
	 */
	protected void onControllerResult(int requestCode, Bundle result) {
	}
}
