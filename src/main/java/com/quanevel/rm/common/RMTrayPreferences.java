/*
 * Binds the app's preferences to a Tray preference module named rm_sp at version 1, or to a name
 * and version given by the caller.
 */
package com.quanevel.rm.common;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

public class RMTrayPreferences extends TrayPreferences {

	public RMTrayPreferences(Context context) {
		super(context, "rm_sp", 1);
	}

	public RMTrayPreferences(Context context, String name, int version) {
		super(context, name, version);
	}

}
