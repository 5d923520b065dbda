/*
 * The native half of com.sylerex.bullet (the library "bullet"): JNI glue over the Bullet engine.
 *
 * Java holds every native object as an int handle: an index into one of the tables below, given
 * out from 1 (0 means "not created") and never given out twice, so that a handle that is 0 or
 * already destroyed names nothing and every call on it does nothing. The natives that Java declares
 * as int answer -1 when a handle names nothing, else 0 (a create its new handle or 0, a step the
 * number of substeps it took).
 * Finalizers destroy objects in any order on their own thread while another thread may step a
 * world, so one mutex guards the tables and every call into Bullet. An object that others still
 * use (a mesh under a shape, a shape under a body, a body under a constraint) is freed only once
 * the last of them is gone; until then its handle already names nothing.
 */
#include <jni.h>

#include <map>
#include <mutex>

#include <btBulletDynamicsCommon.h>
#include <BulletCollision/CollisionShapes/btTriangleShape.h>

namespace {

struct Mesh {
	btTriangleMesh* mesh;
	int users;
	bool dead;
};

struct Shape {
	btCollisionShape* shape;
	int mesh;
	int users;
	bool dead;
};

struct Body {
	btRigidBody* body;
	btDefaultMotionState* motionState;
	int shape;
	int world;
	int users;
	bool dead;
};

struct Constraint {
	btTypedConstraint* constraint;
	int bodyA;
	int bodyB;
	int world;
};

struct World {
	btDiscreteDynamicsWorld* world;
	btBroadphaseInterface* broadphase;
	btCollisionDispatcher* dispatcher;
	btConstraintSolver* solver;
	btCollisionConfiguration* configuration;
};

/** Objects by handle; handles count up from 1. */
template <class T> struct Table {
	std::map<int, T> items;
	int next = 1;

	int add(const T& item) {
		items[next] = item;
		return next++;
	}

	/** The entry, dead or not, or null. */
	T* find(int handle) {
		typename std::map<int, T>::iterator it = items.find(handle);
		return it == items.end() ? nullptr : &it->second;
	}
};

std::mutex sLock;
Table<Mesh> sMeshes;
Table<Shape> sShapes;
Table<Body> sBodies;
Table<Constraint> sConstraints;
Table<World> sWorlds;

/** The live entry of a handle, or null when it is 0, unknown or destroyed. */
template <class T> T* live(Table<T>& table, int handle) {
	T* item = table.find(handle);
	return item == nullptr || item->dead ? nullptr : item;
}

void releaseMesh(int handle) {
	Mesh* mesh = sMeshes.find(handle);
	if (mesh != nullptr && mesh->dead && mesh->users == 0) {
		delete mesh->mesh;
		sMeshes.items.erase(handle);
	}
}

void releaseShape(int handle) {
	Shape* shape = sShapes.find(handle);
	if (shape != nullptr && shape->dead && shape->users == 0) {
		int mesh = shape->mesh;
		delete shape->shape;
		sShapes.items.erase(handle);
		if (mesh != 0) {
			sMeshes.find(mesh)->users--;
			releaseMesh(mesh);
		}
	}
}

void releaseBody(int handle) {
	Body* body = sBodies.find(handle);
	if (body != nullptr && body->dead && body->users == 0) {
		int shape = body->shape;
		delete body->body;
		delete body->motionState;
		sBodies.items.erase(handle);
		sShapes.find(shape)->users--;
		releaseShape(shape);
	}
}

void removeFromWorld(Body* body) {
	World* world = sWorlds.find(body->world);
	if (world != nullptr) {
		world->world->removeRigidBody(body->body);
	}
	body->world = 0;
}

void removeFromWorld(Constraint* constraint) {
	World* world = sWorlds.find(constraint->world);
	if (world != nullptr) {
		world->world->removeConstraint(constraint->constraint);
	}
	constraint->world = 0;
}

jfieldID field(JNIEnv* env, jobject object, const char* name, const char* signature) {
	jclass type = env->GetObjectClass(object);
	jfieldID id = env->GetFieldID(type, name, signature);
	env->DeleteLocalRef(type);
	return id;
}

jobject objectField(JNIEnv* env, jobject object, const char* name, const char* signature) {
	return env->GetObjectField(object, field(env, object, name, signature));
}

jfloat floatField(JNIEnv* env, jobject object, const char* name) {
	return env->GetFloatField(object, field(env, object, name, "F"));
}

jfloatArray valuesOf(JNIEnv* env, jobject vector) {
	return (jfloatArray) objectField(env, vector, "values", "[F");
}

/** A com.sylerex.bullet.util.Vector3 as a btVector3. */
btVector3 toVector(JNIEnv* env, jobject vector) {
	jfloat v[3];
	jfloatArray values = valuesOf(env, vector);
	env->GetFloatArrayRegion(values, 0, 3, v);
	env->DeleteLocalRef(values);
	return btVector3(v[0], v[1], v[2]);
}

/** Writes a btVector3 into a Vector3's values. */
void setVector(JNIEnv* env, jobject vector, const btVector3& value) {
	jfloat v[3] = {value.x(), value.y(), value.z()};
	jfloatArray values = valuesOf(env, vector);
	env->SetFloatArrayRegion(values, 0, 3, v);
	env->DeleteLocalRef(values);
}

jobject vectorField(JNIEnv* env, jobject object, const char* name) {
	return objectField(env, object, name, "Lcom/sylerex/bullet/util/Vector3;");
}

jobjectArray basisRows(JNIEnv* env, jobject transform) {
	jobject basis = objectField(env, transform, "basis", "Lcom/sylerex/bullet/util/Matrix3x3;");
	return (jobjectArray) objectField(env, basis, "values", "[Lcom/sylerex/bullet/util/Vector3;");
}

/** A com.sylerex.bullet.Transform (origin, basis rows) as a btTransform. */
btTransform toTransform(JNIEnv* env, jobject transform) {
	btMatrix3x3 basis;
	jobjectArray rows = basisRows(env, transform);
	for (int i = 0; i < 3; i++) {
		jobject row = env->GetObjectArrayElement(rows, i);
		basis[i] = toVector(env, row);
		env->DeleteLocalRef(row);
	}
	return btTransform(basis, toVector(env, vectorField(env, transform, "originPoint")));
}

/** Writes a btTransform's origin and basis rows into a Transform's arrays. */
void setTransform(JNIEnv* env, jobject transform, const btTransform& value) {
	setVector(env, vectorField(env, transform, "originPoint"), value.getOrigin());
	jobjectArray rows = basisRows(env, transform);
	for (int i = 0; i < 3; i++) {
		jobject row = env->GetObjectArrayElement(rows, i);
		setVector(env, row, value.getBasis()[i]);
		env->DeleteLocalRef(row);
	}
}

btTransform startTransform(JNIEnv* env, jobject motionState) {
	return toTransform(env, objectField(env, motionState, "startWorldTransform", "Lcom/sylerex/bullet/Transform;"));
}

/** The shape a Java shape of that type describes, or null when its class carries no data for one. */
btCollisionShape* createShape(JNIEnv* env, jobject shape, int type, int* meshHandle) {
	switch (type) {
	case BOX_SHAPE_PROXYTYPE:
		return new btBoxShape(toVector(env, vectorField(env, shape, "boxHalfExtents")));
	case TRIANGLE_SHAPE_PROXYTYPE:
		return new btTriangleShape(toVector(env, vectorField(env, shape, "p0")),
				toVector(env, vectorField(env, shape, "p1")), toVector(env, vectorField(env, shape, "p2")));
	case CONVEX_HULL_SHAPE_PROXYTYPE:
		return new btConvexHullShape();
	case SPHERE_SHAPE_PROXYTYPE:
		return new btSphereShape(floatField(env, shape, "radius"));
	case CAPSULE_SHAPE_PROXYTYPE:
		return new btCapsuleShape(floatField(env, shape, "radius"), floatField(env, shape, "height"));
	case CONE_SHAPE_PROXYTYPE:
		return new btConeShape(floatField(env, shape, "radius"), floatField(env, shape, "height"));
	case CYLINDER_SHAPE_PROXYTYPE:
		return new btCylinderShape(toVector(env, vectorField(env, shape, "halfExtents")));
	case TRIANGLE_MESH_SHAPE_PROXYTYPE: {
		jobject mesh = objectField(env, shape, "mMesh", "Lcom/sylerex/bullet/shape/TriangleMesh;");
		Mesh* entry = mesh == nullptr ? nullptr
				: live(sMeshes, *meshHandle = env->GetIntField(mesh, field(env, mesh, "mNativeMesh", "I")));
		if (entry == nullptr || entry->mesh->getNumTriangles() == 0) {
			return nullptr;
		}
		entry->users++;
		return new btBvhTriangleMeshShape(entry->mesh,
				env->GetBooleanField(shape, field(env, shape, "mUseQuantizedAabbCompression", "Z")),
				env->GetBooleanField(shape, field(env, shape, "mBuildBvh", "Z")));
	}
	case EMPTY_SHAPE_PROXYTYPE:
		return new btEmptyShape();
	case STATIC_PLANE_PROXYTYPE:
		return new btStaticPlaneShape(toVector(env, vectorField(env, shape, "planeNormal")),
				floatField(env, shape, "planeConstant"));
	case COMPOUND_SHAPE_PROXYTYPE:
		return new btCompoundShape();
	default:
		return nullptr;
	}
}

}

#define LOCK std::lock_guard<std::mutex> guard(sLock)
#define BODY(handle) Body* entry = live(sBodies, handle); if (entry == nullptr) return -1; btRigidBody* body = entry->body
#define WORLD(handle) World* entry = sWorlds.find(handle); if (entry == nullptr) return -1; btDiscreteDynamicsWorld* world = entry->world

extern "C" {

/* ---- DiscreteDynamicsWorld, DynamicsWorld ---- */

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_dynamicsWorld_DiscreteDynamicsWorld_nativeCreate(JNIEnv* env, jclass,
		jobject worldAabbMin, jobject worldAabbMax, jint maxProxies, jobject gravity) {
	LOCK;
	World world;
	world.configuration = new btDefaultCollisionConfiguration();
	world.dispatcher = new btCollisionDispatcher(world.configuration);
	world.broadphase = new btAxisSweep3(toVector(env, worldAabbMin), toVector(env, worldAabbMax), maxProxies);
	world.solver = new btSequentialImpulseConstraintSolver();
	world.world = new btDiscreteDynamicsWorld(world.dispatcher, world.broadphase, world.solver, world.configuration);
	world.world->setGravity(toVector(env, gravity));
	return sWorlds.add(world);
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_nativeDestroy(JNIEnv*, jclass, jint handle) {
	LOCK;
	WORLD(handle);
	for (auto& constraint : sConstraints.items) {
		if (constraint.second.world == handle) {
			removeFromWorld(&constraint.second);
		}
	}
	for (auto& body : sBodies.items) {
		if (body.second.world == handle) {
			removeFromWorld(&body.second);
		}
	}
	delete world;
	delete entry->solver;
	delete entry->broadphase;
	delete entry->dispatcher;
	delete entry->configuration;
	sWorlds.items.erase(handle);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_addRigidBody(JNIEnv*, jclass, jint worldHandle, jint bodyHandle) {
	LOCK;
	WORLD(worldHandle);
	Body* body = live(sBodies, bodyHandle);
	if (body == nullptr) {
		return -1;
	}
	removeFromWorld(body);
	world->addRigidBody(body->body);
	body->world = worldHandle;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_removeRigidBody(JNIEnv*, jclass, jint worldHandle, jint bodyHandle) {
	LOCK;
	Body* body = live(sBodies, bodyHandle);
	if (body == nullptr || body->world != worldHandle) {
		return -1;
	}
	removeFromWorld(body);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_addConstraint(JNIEnv*, jclass, jint worldHandle,
		jint constraintHandle, jboolean disableCollision) {
	LOCK;
	WORLD(worldHandle);
	Constraint* constraint = sConstraints.find(constraintHandle);
	if (constraint == nullptr) {
		return -1;
	}
	removeFromWorld(constraint);
	world->addConstraint(constraint->constraint, disableCollision);
	constraint->world = worldHandle;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_removeConstraint(JNIEnv*, jclass, jint worldHandle,
		jint constraintHandle) {
	LOCK;
	Constraint* constraint = sConstraints.find(constraintHandle);
	if (constraint == nullptr || constraint->world != worldHandle) {
		return -1;
	}
	removeFromWorld(constraint);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_activateAllRigidBodies(JNIEnv*, jclass, jint handle,
		jboolean activate) {
	LOCK;
	WORLD(handle);
	btCollisionObjectArray& objects = world->getCollisionObjectArray();
	for (int i = 0; i < objects.size(); i++) {
		if (activate) {
			objects[i]->activate(true);
		} else {
			objects[i]->setActivationState(ISLAND_SLEEPING);
		}
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_setGravity(JNIEnv* env, jclass, jint handle, jobject gravity) {
	LOCK;
	WORLD(handle);
	world->setGravity(toVector(env, gravity));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_DynamicsWorld_stepSimulation(JNIEnv*, jclass, jint handle,
		jfloat execTime, jint maxSteps) {
	LOCK;
	WORLD(handle);
	return world->stepSimulation(execTime, maxSteps);
}

/* ---- Shape ---- */

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_Shape_nativeCreate(JNIEnv* env, jobject shape, jint type) {
	LOCK;
	int mesh = 0;
	btCollisionShape* created = createShape(env, shape, type, &mesh);
	return created == nullptr ? 0 : sShapes.add(Shape{created, mesh, 0, false});
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_Shape_nativeDestroy(JNIEnv*, jclass, jint handle) {
	LOCK;
	Shape* shape = live(sShapes, handle);
	if (shape == nullptr) {
		return -1;
	}
	shape->dead = true;
	releaseShape(handle);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_Shape_setLocalScaling(JNIEnv* env, jclass, jint handle, jobject scale) {
	LOCK;
	Shape* shape = live(sShapes, handle);
	if (shape == nullptr) {
		return -1;
	}
	shape->shape->setLocalScaling(toVector(env, scale));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_Shape_calculateLocalInertia(JNIEnv* env, jclass, jint handle,
		jfloat mass, jobject localInertia) {
	LOCK;
	Shape* shape = live(sShapes, handle);
	if (shape == nullptr) {
		return -1;
	}
	btVector3 inertia(0, 0, 0);
	shape->shape->calculateLocalInertia(mass, inertia);
	setVector(env, localInertia, inertia);
	return 0;
}

/* ---- TriangleMesh ---- */

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_shape_TriangleMesh_nativeCreate(JNIEnv*, jclass, jboolean use32BitIndices) {
	LOCK;
	return sMeshes.add(Mesh{new btTriangleMesh(use32BitIndices), 0, false});
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_shape_TriangleMesh_nativeDestroy(JNIEnv*, jclass, jint handle) {
	LOCK;
	Mesh* mesh = live(sMeshes, handle);
	if (mesh == nullptr) {
		return -1;
	}
	mesh->dead = true;
	releaseMesh(handle);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_shape_TriangleMesh_addTriange(JNIEnv* env, jclass, jint handle,
		jobject vertex0, jobject vertex1, jobject vertex2, jboolean removeDuplicateVertices) {
	LOCK;
	Mesh* mesh = live(sMeshes, handle);
	if (mesh == nullptr) {
		return -1;
	}
	mesh->mesh->addTriangle(toVector(env, vertex0), toVector(env, vertex1), toVector(env, vertex2),
			removeDuplicateVertices);
	return 0;
}

/* ---- RigidBody ---- */

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_nativeCreate(JNIEnv* env, jclass, jobject shapeObject,
		jfloat mass, jobject localInertia, jobject motionState) {
	LOCK;
	int shapeHandle = env->GetIntField(shapeObject, field(env, shapeObject, "id", "I"));
	Shape* shape = live(sShapes, shapeHandle);
	if (shape == nullptr) {
		return 0;
	}
	btDefaultMotionState* state = new btDefaultMotionState(startTransform(env, motionState));
	btRigidBody* body = new btRigidBody(mass, state, shape->shape, toVector(env, localInertia));
	shape->users++;
	return sBodies.add(Body{body, state, shapeHandle, 0, 0, false});
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_nativeDestroy(JNIEnv*, jclass, jint handle) {
	LOCK;
	Body* body = live(sBodies, handle);
	if (body == nullptr) {
		return -1;
	}
	removeFromWorld(body);
	body->dead = true;
	releaseBody(handle);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_setActive(JNIEnv*, jclass, jint handle, jboolean active) {
	LOCK;
	BODY(handle);
	if (active) {
		body->activate(true);
	} else {
		body->setActivationState(ISLAND_SLEEPING);
	}
	return 0;
}

JNIEXPORT jboolean JNICALL Java_com_sylerex_bullet_RigidBody_isActive(JNIEnv*, jclass, jint handle) {
	LOCK;
	Body* body = live(sBodies, handle);
	return body != nullptr && body->body->isActive();
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_setCollisionFlags(JNIEnv*, jclass, jint handle, jint flags) {
	LOCK;
	BODY(handle);
	body->setCollisionFlags(flags);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_setMassProps(JNIEnv* env, jclass, jint handle, jfloat mass,
		jobject inertia) {
	LOCK;
	BODY(handle);
	body->setMassProps(mass, toVector(env, inertia));
	body->updateInertiaTensor();
	return 0;
}

/* The natives that hand their vectors to the btRigidBody method of the same name. */
#define BODY_VECTOR_CALL(name) \
JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_##name(JNIEnv* env, jclass, jint handle, jobject vector) { \
	LOCK; \
	BODY(handle); \
	body->name(toVector(env, vector)); \
	return 0; \
}
#define BODY_VECTORS_CALL(name) \
JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_##name(JNIEnv* env, jclass, jint handle, jobject vector, \
		jobject relativePosition) { \
	LOCK; \
	BODY(handle); \
	body->name(toVector(env, vector), toVector(env, relativePosition)); \
	return 0; \
}

BODY_VECTOR_CALL(setGravity)
BODY_VECTOR_CALL(setLinearVelocity)
BODY_VECTOR_CALL(applyTorque)
BODY_VECTOR_CALL(applyCentralImpulse)
BODY_VECTOR_CALL(applyTorqueImpulse)
BODY_VECTORS_CALL(applyForce)
BODY_VECTORS_CALL(applyImpulse)

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_getLinearVelocity(JNIEnv* env, jclass, jint handle,
		jobject velocity) {
	LOCK;
	BODY(handle);
	setVector(env, velocity, body->getLinearVelocity());
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_getWorldTransform(JNIEnv* env, jclass, jint handle,
		jobject transform) {
	LOCK;
	BODY(handle);
	setTransform(env, transform, body->getWorldTransform());
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_RigidBody_setMotionState(JNIEnv* env, jclass, jint handle,
		jobject motionState) {
	LOCK;
	BODY(handle);
	btTransform transform = startTransform(env, motionState);
	entry->motionState->m_startWorldTrans = transform;
	entry->motionState->setWorldTransform(transform);
	// Bullet reads a kinematic body's transform from its motion state at each step, with the velocity of the move
	if (!body->isKinematicObject()) {
		body->setWorldTransform(transform);
		body->setInterpolationWorldTransform(transform);
	}
	body->activate(true);
	return 0;
}

/* ---- Constraint, SliderConstraint ---- */

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_constraint_SliderConstraint_nativeCreate(JNIEnv* env, jclass, jint idA,
		jint idB, jobject frameInA, jobject frameInB, jboolean useLinearReferenceFrameA) {
	LOCK;
	Body* bodyA = live(sBodies, idA);
	Body* bodyB = live(sBodies, idB);
	if (bodyB == nullptr || (idA != 0 && bodyA == nullptr)) {
		return 0;
	}
	btSliderConstraint* slider = bodyA == nullptr
			? new btSliderConstraint(*bodyB->body, toTransform(env, frameInB), useLinearReferenceFrameA)
			: new btSliderConstraint(*bodyA->body, *bodyB->body, toTransform(env, frameInA), toTransform(env, frameInB),
					useLinearReferenceFrameA);
	if (bodyA != nullptr) {
		bodyA->users++;
	}
	bodyB->users++;
	return sConstraints.add(Constraint{slider, bodyA == nullptr ? 0 : idA, idB, 0});
}

JNIEXPORT jint JNICALL Java_com_sylerex_bullet_Constraint_nativeDestroy(JNIEnv*, jclass, jint handle) {
	LOCK;
	Constraint* constraint = sConstraints.find(handle);
	if (constraint == nullptr) {
		return -1;
	}
	removeFromWorld(constraint);
	delete constraint->constraint;
	int bodies[] = {constraint->bodyA, constraint->bodyB};
	sConstraints.items.erase(handle);
	for (int body : bodies) {
		if (body != 0) {
			sBodies.find(body)->users--;
			releaseBody(body);
		}
	}
	return 0;
}

}
