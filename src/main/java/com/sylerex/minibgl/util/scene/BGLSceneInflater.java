package com.sylerex.minibgl.util.scene;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.sylerex.minibgl.util.BGLCamera;
import com.sylerex.minibgl.util.BGLObject;
import com.sylerex.minibgl.util.BGLWorld;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class used to instantiate scenes and layers from XML. You get one from
 * {@link BGLScenesConductor#getSceneInflater()}.
 * <p>
 * Scenes and layers are created by specifying in XML the name of the class
 * they implement. Scene classes must have a constructor that takes a
 * {@link BGLScenesConductor} and an {@link AttributeSet}; layer classes must
 * have a constructor that takes a parent {@link BGLLayer} and an
 * {@link AttributeSet}.
 * </p>
 */
public class BGLSceneInflater {
	private static final String TAG_INCLUDE = "include";
	private static final String TAG_MERGE = "merge";

	private static final String TAG_RENDERPAIR = "RenderPair";
	private static final String TAG_WORLD = "World";
	private static final String TAG_CAMERA = "Camera";
	private static final String TAG_OBJECT = "Object";

	/**
	 * Constructor parameter types for scene classes. Layer classes are looked up with (BGLLayer,
	 * AttributeSet) instead.
	 */
	private static final Class<?>[] mConstructorSignature = new Class[] {
			BGLScenesConductor.class, AttributeSet.class };

	/**
	 * Static, so constructors are shared by every inflater instance. The key is the name as
	 * written in XML, without the package prefix.
	 */
	private static final HashMap<String, Constructor<?>> sConstructorMap = new HashMap<String, Constructor<?>>();

	/**
	 * Reused for every instantiation. Callers hold its monitor so that two inflations do not
	 * overwrite each other's arguments.
	 */
	private final Object[] mConstructorArgs = new Object[2];

	private BGLScenesConductor mConductor;
	private Resources mResources;

	/**
	 * Create a new inflater instance associated with the given conductor.
	 * 
	 * @param conductor
	 *            The scene conductor to use when instantiating the scene's
	 *            resources
	 */
	BGLSceneInflater(BGLScenesConductor conductor) {
		mConductor = conductor;
		mResources = conductor.getResources();
		mConstructorArgs[0] = mConductor;
	}

	BGLScene inflateScene(int resource) {
		XmlResourceParser parser = mResources.getXml(resource);

		// createController writes into mConstructorArgs, so the whole inflation runs under its
		// lock.
		synchronized (mConstructorArgs) {
			final AttributeSet attrs = Xml.asAttributeSet(parser);
			BGLScene sceneController = null;

			try {
				int type;
				// Skips the prolog, comments and whitespace to reach the root element.
				while ((type = parser.next()) != XmlPullParser.START_TAG
						&& type != XmlPullParser.END_DOCUMENT) {
					// Empty loop
				}

				if (type != XmlPullParser.START_TAG) {
					throw new InflateException(
							parser.getPositionDescription()
									+ ": No start tag found!");
				}

				final String name = parser.getName();

				// A <merge> root builds nothing and falls through to return null. XML and I/O
				// errors also end in null, while an InflateException propagates.
				if (!TAG_MERGE.equals(name)) {
					sceneController = (BGLScene) createControllerFromTag(name,
							attrs, null);

					rInflate(parser, sceneController, attrs);
					return sceneController;
				}

			} catch (XmlPullParserException e) {

			} catch (IOException e) {

			} finally {
				parser.close();
			}

			return null;
		}
	}

	public BGLLayer inflateLayer(int resource, BGLLayer parent) {
		return inflateLayer(resource, parent, true);
	}

	public BGLLayer inflateLayer(int resource, BGLLayer parent,
			boolean attacheToParent) {
		XmlResourceParser parser = mResources.getXml(resource);

		synchronized (mConstructorArgs) {
			final AttributeSet attrs = Xml.asAttributeSet(parser);
			BGLLayer cLayerController = null;

			try {
				int type;
				while ((type = parser.next()) != XmlPullParser.START_TAG
						&& type != XmlPullParser.END_DOCUMENT) {
					// Empty loop
				}

				if (type != XmlPullParser.START_TAG) {
					throw new InflateException(
							parser.getPositionDescription()
									+ ": No start tag found!");
				}

				final String name = parser.getName();

				if (!TAG_MERGE.equals(name)) {
					cLayerController = createControllerFromTag(name, attrs,
							parent);
					// Read before rInflate moves the parser, because attrs reflects the parser's
					// current tag. The default appends on top: a parent holding 3 layers gives 3.
					int zDepth = attrs.getAttributeIntValue(null, "zDepth",
							parent.mLayerControllers.size());

					rInflate(parser, cLayerController, attrs);

					if (attacheToParent) {
						parent.addLayerController(cLayerController, zDepth);
						// When attached, the caller gets the parent back, not the new layer.
						cLayerController = parent;
					}
					return cLayerController;
				}

			} catch (XmlPullParserException e) {

			} catch (IOException e) {

			} finally {
				parser.close();
			}

			return null;
		}
	}

	private void renderPairInflate(XmlPullParser parser, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		final int depth = parser.getDepth();
		BGLWorld world = null;
		BGLCamera camera = null;

		while (true) {
			int type = parser.next();

			// Stops at the end tag matching the depth where this call started, or at end of
			// document. Nested end tags at greater depth do not stop it.
			if (!(type != XmlPullParser.END_TAG || parser.getDepth() > depth)
					|| type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			final String name = parser.getName();

			// Only the first World and the first Camera inside a RenderPair are used; later ones
			// are ignored.
			if (world == null && TAG_WORLD.equals(name)) {
				String worldName = getAttributeString(attrs, "name");

				world = mConductor.initWorld(worldName, true);

			} else if (camera == null && TAG_CAMERA.equals(name)) {
				// The attributes are read from the Camera tag itself, since attrs follows the
				// parser position.
				String shape = getAttributeString(attrs, "b3z");
				String animation = getAttributeString(attrs, "b3d");
				String cameraName = getAttributeString(attrs, "name");

				camera = mConductor.initCamera(shape, animation, cameraName,
						mConductor.getWindowWidth(),
						mConductor.getWindowHeight());
			}
		}

		// The world and camera are bound only when the pair supplied both.
		if (world != null && camera != null) {
			mConductor.setWorldCameraBinding(world.getName(), camera.getName());
		}
	}

	private void rInflate(XmlPullParser parser, BGLLayer parent,
			AttributeSet attrs) throws XmlPullParserException, IOException {
		final int depth = parser.getDepth();

		while (true) {
			int type = parser.next();
			if (!(type != XmlPullParser.END_TAG || parser.getDepth() > depth)
					|| type == XmlPullParser.END_DOCUMENT) {
				break;
			}

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			final String name = parser.getName();

			if (TAG_INCLUDE.equals(name)) {
				if (parser.getDepth() == 0) {
					throw new InflateException("<include /> cannot be the root"
							+ " element");
				}

			} else if (TAG_MERGE.equals(name)) {
				throw new InflateException("<merge /> must be the root element");

			} else if (TAG_RENDERPAIR.equals(name)) {
				renderPairInflate(parser, attrs);

			} else if (TAG_OBJECT.equals(name)) {
				// A missing src gives 0, and a missing id gives 0. An id of 0 leaves the object's
				// id untouched.
				int resource = attrs.getAttributeResourceValue(null, "src", 0);
				String worldName = getAttributeString(attrs, "world");

				BGLWorld world = mConductor.getWorld(worldName);
				boolean touchable = attrs.getAttributeBooleanValue(null,
						"touchable", false);
				int id = attrs.getAttributeResourceValue(null, "id", 0);

				BGLObject rObject = mConductor.getObjectInflater().inflate(
						resource, world);

				if (id != 0) {
					rObject.setId(id);
				}

				parent.addControlObject(rObject);

				// A touchable object is registered twice: as a control object and as a touchable
				// one.
				if (touchable) {
					parent.addTouchableObject(rObject);
				}

			} else {
				BGLLayer layer = createControllerFromTag(name, attrs, parent);

				// zDepth must be read before the recursive call advances the parser past this
				// tag's attributes.
				int zDepth = attrs.getAttributeIntValue(null, "zDepth",
						parent.mLayerControllers.size());

				parent.addLayerController(layer, zDepth);
				rInflate(parser, layer, attrs);
			}
		}
	}

	private String getAttributeString(AttributeSet attrs, String attr) {
		// A resource reference such as @string/... is resolved through Resources. Otherwise the
		// literal value is returned, or null when the attribute is absent.
		int attrValue = attrs.getAttributeResourceValue(null, attr, 0);
		return (attrValue == 0) ? attrs.getAttributeValue(null, attr)
				: mResources.getString(attrValue);
	}

	/**
	 * Creates a scene or layer from a tag name using the supplied attribute
	 * set. For the tags "layer" and "scene" the class name is taken from the
	 * "class" attribute.
	 * 
	 * @param name
	 *            The tag name or the full name of the class to be
	 *            instantiated.
	 * @param attrs
	 *            The XML attributes used to configure the new controller.
	 * @param parent
	 *            The optional parent of the new controller.
	 * 
	 * @return The newly instantiated controller.
	 */
	BGLLayer createControllerFromTag(String name, AttributeSet attrs,
			BGLLayer parent) {

		// Only for generic "layer"/"scene" tags does the class attribute name the class. Any other
		// tag name is itself the class name.
		if (name.equals("layer") || name.equals("scene")) {
			name = attrs.getAttributeValue(null, "class");
		}

		try {
			BGLLayer controller;

			// A name without a dot is looked up under this package by onCreateController.
			if (-1 == name.indexOf('.')) {
				controller = onCreateController(name, attrs, parent);

			} else {
				controller = createController(name, null, attrs, parent);
			}

			return controller;

		} catch (InflateException e) {
			throw e;

		} catch (ClassNotFoundException e) {
			// The tag's position is added so the failing element can be located in the XML.
			InflateException ie = new InflateException(
					attrs.getPositionDescription() + ": Error inflating class "
							+ name);
			ie.initCause(e);
			throw ie;

		} catch (Exception e) {
			InflateException ie = new InflateException(
					attrs.getPositionDescription() + ": Error inflating class "
							+ name);
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Creates a controller for an unqualified class name by looking it up in
	 * the package com.sylerex.minibgl.util.scene. Override it to handle custom
	 * controller classes.
	 * 
	 * @param name
	 *            The unqualified class name of the controller to be created.
	 * @param attrs
	 *            An AttributeSet of attributes to apply to the controller.
	 * @param parent
	 *            The optional parent of the new controller.
	 * 
	 * @return The BGLLayer created.
	 */
	protected BGLLayer onCreateController(String name, AttributeSet attrs,
			BGLLayer parent) throws ClassNotFoundException {

		return createController(name, "com.sylerex.minibgl.util.scene.", attrs, parent);
	}

	/**
	 * Loads the class of the given name, optionally prefixed, and creates a
	 * new instance of it, caching the constructor used.
	 * 
	 * @param name
	 *            The class name of the controller to be created.
	 * @param prefix
	 *            The package prefix for the class name, or null.
	 * @param attrs
	 *            An AttributeSet of attributes to apply to the controller.
	 * @param parent
	 *            The future parent of a layer.
	 * 
	 * @return The BGLLayer created.
	 */
	public final BGLLayer createController(String name, String prefix,
			AttributeSet attrs, BGLLayer parent) throws ClassNotFoundException,
			InflateException {

		// Hits the cache by bare name, so the same short name always maps to the first class
		// loaded for it.
		Constructor<?> constructor = sConstructorMap.get(name);
		try {
			if (constructor == null) {
				// Class not found in the cache, see if it's real, and try to
				// add it
				Context context = mConductor.getContext();

				Class<?> clazz = context.getClassLoader().loadClass(
						prefix != null ? (prefix + name) : name);

				// The scene test must come first. Scenes are also returned as BGLLayer, so
				// isLayerClass would accept them too.
				if (isSceneClass(clazz)) {
					constructor = clazz.getConstructor(mConstructorSignature);
					mConstructorArgs[0] = mConductor;

				} else if (isLayerClass(clazz)) {
					constructor = clazz
							.getConstructor(new Class[] { BGLLayer.class,
									AttributeSet.class });
					mConstructorArgs[0] = parent;
				}

				// Only add a non-null constructor to the cache
				if (constructor != null) {
					sConstructorMap.put(name, constructor);
				}
			}

			// Recomputed on every call, because a cached constructor skips the branch above that
			// also sets slot 0.
			// A cached constructor may belong to a scene or to a layer class
			mConstructorArgs[0] = constructor != null
					&& isSceneClass(constructor.getDeclaringClass()) ? mConductor
					: parent;
			mConstructorArgs[1] = attrs;
			// A class that is neither scene nor layer leaves constructor null. The resulting
			// exception is reported below as "<unknown>".
			return (BGLLayer) constructor.newInstance(mConstructorArgs);

		} catch (NoSuchMethodException e) {
			InflateException ie = new InflateException(
					attrs.getPositionDescription() + ": Error inflating class "
							+ (prefix != null ? (prefix + name) : name));
			ie.initCause(e);
			throw ie;

		} catch (ClassNotFoundException e) {
			// If loadClass fails, we should propagate the exception.
			throw e;

		} catch (Exception e) {
			InflateException ie = new InflateException(
					attrs.getPositionDescription() + ": Error inflating class "
							+ (constructor == null ? "<unknown>" : constructor
									.getDeclaringClass().getName()));
			ie.initCause(e);
			throw ie;
		}
	}

	private boolean isSceneClass(@SuppressWarnings("rawtypes") Class clazz) {

		return BGLScene.class.isAssignableFrom(clazz);
	}

	private boolean isLayerClass(@SuppressWarnings("rawtypes") Class clazz) {

		return BGLLayer.class.isAssignableFrom(clazz);
	}
}
