package com.sylerex.bullet;

/**
 *  java-binding
 */

public class Bullet 
{
	// Load Native Library
	static
	{
		// Loads when the class loads; the native methods across this package need this library.
		System.loadLibrary("bullet");
	}
	
	/**
	 * Bullet Engine initialization 
	 */
	public static void initEngine()
	{
		
	}
	
	private Bullet(){}
}
