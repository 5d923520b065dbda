package com.sylerex.bullet.util;

/**
 * A contact point, as DynamicsWorld.ContactResultCallback names it; nothing reads a member of it.
 */
public class ManifoldPoint {
}
