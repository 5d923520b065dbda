package com.sylerex.minibgl.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Makes objects from XML. The root tag names the object's class, which must be a
 * {@link BGLObject}; its attributes name, place, size and colour the object: {@code name},
 * {@code x}, {@code y}, {@code z} (the position), {@code width}, {@code height}, {@code depth}
 * (the model box, centred on the position) and {@code color} (a colour resource).
 */
public class BGLObjectInflater {
	private static final String PREFIX = "com.sylerex.minibgl.util.";

	private final Context mContext;

	/**
	 * Makes an inflater for a context.
	 * 
	 * @param context
	 *            The context whose resources and classes it uses.
	 */
	public BGLObjectInflater(Context context) {
		mContext = context;
	}

	/**
	 * Makes a copy of an inflater, sharing its context.
	 * 
	 * @param original
	 *            The inflater to copy.
	 */
	public BGLObjectInflater(BGLObjectInflater original) {
		mContext = original.mContext;
	}

	/**
	 * Makes the object an XML resource describes, in a world.
	 * 
	 * @param resource
	 *            The XML resource.
	 * @param world
	 *            The world the object belongs to.
	 * @return The object.
	 * @throws InflateException
	 *             When the root tag names no object class or the object can't be made.
	 */
	public BGLObject inflate(int resource, BGLWorld world) {
		XmlResourceParser parser = mContext.getResources().getXml(resource);
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.START_TAG
					&& type != XmlPullParser.END_DOCUMENT) {
				// Empty loop
			}

			final String name = parser.getName();
			Class<?> clazz = onGetClass(name);
			if (clazz == null || !BGLObject.class.isAssignableFrom(clazz)) {
				throw new InflateException(parser.getPositionDescription()
						+ ": Class is not a BGLObject " + name);
			}

			BGLObject object = onCreateObject(world, name, parser);
			processObjectAttributes(parser, object);
			return object;

		} catch (XmlPullParserException | IOException | ClassNotFoundException e) {
			InflateException ie = new InflateException(parser.getPositionDescription()
					+ ": Error inflating object");
			ie.initCause(e);
			throw ie;

		} finally {
			parser.close();
		}
	}

	/**
	 * Makes an object for a tag name. By default, the name is looked up in
	 * com.sylerex.minibgl.util. Override it to make objects of other packages.
	 * 
	 * @param world
	 *            The world the object belongs to.
	 * @param name
	 *            The tag name.
	 * @param parser
	 *            The parser, at the tag.
	 * @return The object.
	 * @throws ClassNotFoundException
	 *             When no class has that name.
	 */
	protected BGLObject onCreateObject(BGLWorld world, String name, XmlResourceParser parser)
			throws ClassNotFoundException {
		return createObject(world, name, PREFIX, parser);
	}

	/**
	 * Makes an object of a class through its (BGLWorld, String, Boolean) constructor, with the
	 * tag's name attribute, and adds it to its world.
	 * 
	 * @param world
	 *            The world the object belongs to.
	 * @param name
	 *            The class name.
	 * @param prefix
	 *            The package prefix of the class name.
	 * @param parser
	 *            The parser, at the tag.
	 * @return The object.
	 * @throws ClassNotFoundException
	 *             When no class has that name.
	 */
	protected final BGLObject createObject(BGLWorld world, String name, String prefix,
			XmlResourceParser parser) throws ClassNotFoundException {
		Class<?> clazz = mContext.getClassLoader().loadClass(prefix + name);
		try {
			return (BGLObject) clazz.getConstructor(BGLWorld.class, String.class, Boolean.class)
					.newInstance(world, parser.getAttributeValue(null, "name"), Boolean.TRUE);

		} catch (ReflectiveOperationException e) {
			InflateException ie = new InflateException(parser.getPositionDescription()
					+ ": Error inflating class " + prefix + name);
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Applies the tag's attributes to a new object: position, model box and colour.
	 * 
	 * @param parser
	 *            The parser, at the tag.
	 * @param object
	 *            The object.
	 */
	protected void processObjectAttributes(XmlResourceParser parser, BGLObject object) {
		object.mLocalWorld.base.setAs(new float[] { parser.getAttributeFloatValue(null, "x", 0.0f),
				parser.getAttributeFloatValue(null, "y", 0.0f),
				parser.getAttributeFloatValue(null, "z", 0.0f) });

		BGLFloatVector half = new BGLFloatVector().setAs(new float[] {
				parser.getAttributeFloatValue(null, "width", 0.0f),
				parser.getAttributeFloatValue(null, "height", 0.0f),
				parser.getAttributeFloatValue(null, "depth", 0.0f) }).scale(0.5f);
		object.mBoundingBox.mMax.setAs(half);
		object.mBoundingBox.mMin.setAs(half.scale(-1.0f));

		int color = parser.getAttributeResourceValue(null, "color", 0);
		if (color != 0) {
			object.mColor = mContext.getResources().getColor(color, null);
		}
	}

	/**
	 * Gives the class of a tag name. By default, the name is looked up in
	 * com.sylerex.minibgl.util. Override it to find classes of other packages.
	 * 
	 * @param name
	 *            The tag name.
	 * @return The class, or null when there is none.
	 */
	protected Class<?> onGetClass(String name) {
		return getClass(name, PREFIX);
	}

	/**
	 * Loads a class by name.
	 * 
	 * @param name
	 *            The class name.
	 * @param prefix
	 *            The package prefix of the class name.
	 * @return The class, or null when there is none.
	 */
	protected final Class<?> getClass(String name, String prefix) {
		try {
			return mContext.getClassLoader().loadClass(prefix + name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
