/*
 * Declares an empty public class; it adds no state or behavior of its own.
 */
package com.sylerex.bullet;

public class CollisionDispatcher 
{
}
