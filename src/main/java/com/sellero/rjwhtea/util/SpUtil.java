/*
 * Reads and writes string, int and boolean settings by key in one private SharedPreferences file,
 * fetched from the given Context on every call, so every caller sees the same values whichever
 * Context it passes.
 */
package com.sellero.rjwhtea.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SpUtil {

	private static final String NAME = "rjwhtea_prefs";

	private SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A missing key reads as an empty string; the int getter gives 0 and the one-argument boolean
	 * getter gives false.
	 */
	public String getStrPreferenceByParamName(Context context, String name) {
		return getPrefs(context).getString(name, "");
	}

	public void setStrPreference(Context context, String name, String value) {
		// commit() writes synchronously on the calling thread, so a read made right after a setter
		// returns sees the new value.
		getPrefs(context).edit().putString(name, value).commit();
	}

	public int getIntPreferenceByParamName(Context context, String name) {
		return getPrefs(context).getInt(name, 0);
	}

	public void setIntPreference(Context context, String name, int value) {
		getPrefs(context).edit().putInt(name, value).commit();
	}

	public boolean getBoolPreferenceByParamName(Context context, String name) {
		return getBoolPreferenceByParamName(context, name, false);
	}

	public boolean getBoolPreferenceByParamName(Context context, String name, boolean def) {
		return getPrefs(context).getBoolean(name, def);
	}

	public void setBoolPreference(Context context, String name, boolean value) {
		getPrefs(context).edit().putBoolean(name, value).commit();
	}
}
