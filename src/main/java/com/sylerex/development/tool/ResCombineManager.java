package com.sylerex.development.tool;

import android.content.Context;

/**
 * Combines resources for a scene conductor, which makes one with its context.
 */
public class ResCombineManager {
	private final Context mContext;

	/**
	 * Makes a manager for a context.
	 * 
	 * @param context
	 *            The context whose resources it combines.
	 */
	public ResCombineManager(Context context) {
		mContext = context;
	}
}
