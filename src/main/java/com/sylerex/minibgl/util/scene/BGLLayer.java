package com.sylerex.minibgl.util.scene;

import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sylerex.minibgl.util.BGLObject;

import java.util.ArrayList;

/**
 * A layer of a scene: child layers in z order (the last on top), and the objects it controls.
 */
public class BGLLayer {

	/**
	 * Child layers, bottom first.
	 */
	final ArrayList<BGLLayer> mLayerControllers = new ArrayList<BGLLayer>();

	final ArrayList<BGLObject> mControlObjects = new ArrayList<BGLObject>();

	final ArrayList<BGLObject> mTouchableObjects = new ArrayList<BGLObject>();

	/**
	 * Layer classes inflated from XML need this constructor.
	 * 
	 * @param parent
	 *            The parent layer.
	 * @param attrs
	 *            The XML attributes of the layer, or null.
	 */
	public BGLLayer(BGLLayer parent, AttributeSet attrs) {
	}

	/**
	 * Adds a child layer at the given depth, 0 being the bottom.
	 * 
	 * @param layer
	 *            The child layer.
	 * @param zDepth
	 *            The depth, clamped to the layers there are.
	 */
	public void addLayerController(BGLLayer layer, int zDepth) {
		int index = Math.max(0, Math.min(zDepth, mLayerControllers.size()));
		mLayerControllers.add(index, layer);
	}

	/**
	 * Adds an object this layer controls.
	 * 
	 * @param object
	 *            The object.
	 */
	public void addControlObject(BGLObject object) {
		mControlObjects.add(object);
	}

	/**
	 * Adds an object that can be touched.
	 * 
	 * @param object
	 *            The object.
	 */
	public void addTouchableObject(BGLObject object) {
		mTouchableObjects.add(object);
	}

	/**
	 * Offers a touch event to the child layers, the top one first.
	 * 
	 * @param event
	 *            The touch event.
	 * @return Whether a layer took the event.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = mLayerControllers.size() - 1; i >= 0; i--) {
			if (mLayerControllers.get(i).onTouchEvent(event)) {
				return true;
			}
		}
		return false;
	}
}
