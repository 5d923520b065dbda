/*
 * Extends the XML inflater so a BulletBGLObject tag resolves to the bridge class and, once its
 * attributes are read, gets a physics body added to the given dynamics world. The shape attribute
 * picks a type code from sShapeMap, and mass defaults to 0.
 */
package com.sylerex.bullet.bridge;

import android.content.res.XmlResourceParser;

import com.sylerex.bullet.DynamicsWorld;
import com.sylerex.minibgl.util.BGLObject;
import com.sylerex.minibgl.util.BGLObjectInflater;
import com.sylerex.minibgl.util.BGLWorld;

import java.util.HashMap;

public class BulletBGLObjectInflater extends BGLObjectInflater {
	private DynamicsWorld mPhysWorld;

	static private HashMap<String, Integer> sShapeMap = new HashMap<String, Integer>();
	static {
		sShapeMap.put("box", 0);
		sShapeMap.put("sphere", 8);
		sShapeMap.put("cylinder", 13);
		sShapeMap.put("cone", 11);
	}

	public BulletBGLObjectInflater(BGLObjectInflater inflater, DynamicsWorld physWorld) {
		super(inflater);
		mPhysWorld = physWorld;
	}

	@Override
	protected BGLObject onCreateObject(BGLWorld world, String name, XmlResourceParser parser)
			throws ClassNotFoundException {
		if (name.equals("BulletBGLObject")) {
			return createObject(world, name, "com.sylerex.bullet.bridge.", parser);
		}
		return super.onCreateObject(world, name, parser);
	}

	@Override
	protected void processObjectAttributes(XmlResourceParser parser, BGLObject object) {
		// Base attributes are applied first, so init reads the object's transform and bounding box
		// as they stand after them.
		super.processObjectAttributes(parser, object);

		if (object instanceof BulletBGLObject) {
			BulletBGLObject btObject = (BulletBGLObject) object;

			String shapeName = parser.getAttributeValue(null, "shape");
			Integer type = sShapeMap.get(shapeName);

			float mass = parser.getAttributeFloatValue(null, "mass", 0.0f);
			// A missing or unmapped shape name skips both init and registration, leaving the
			// object without a body.
			if (type != null) {
				btObject.init(type, mass);
				mPhysWorld.addRigidBody(btObject.getRigidBody());
			}
		}
	}

	@Override
	protected Class<?> onGetClass(String name) {
		if (name.equals("BulletBGLObject")) {
			return getClass(name, "com.sylerex.bullet.bridge.");
		}
		return super.onGetClass(name);
	}

}
