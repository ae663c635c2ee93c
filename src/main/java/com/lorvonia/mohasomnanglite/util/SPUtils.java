package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file, "app_local_config_info", with typed save and get
 * methods. Every method fetches the file on its first use from whatever Context was passed and
 * caches it in a static field, so later calls ignore their context argument. Saves use commit,
 * which writes to disk synchronously and blocks the calling thread. Getters return the given
 * default when the key is missing. Reading a key as a different type than it was saved with throws
 * ClassCastException.
 */
public class SPUtils {
	
	public static final String SP_NAME = "app_local_config_info";
	/**
	 * getSharedPreferences returns the same object for the same name within a process, so this
	 * cached handle sees every value written to that file.
	 */
	private static SharedPreferences sp = null;

	public static void saveString(Context context, String key, String value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		// commit blocks until the value is written to disk, so calling this on the main thread
		// stalls it for the duration of the write.
		sp.edit().putString(key, value).commit();

	}

	public static String getString(Context context, String key, String defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getString(key, defaultValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		sp.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getBoolean(key, defaultValue);
	}

	public static void saveInt(Context context, String key, int value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		sp.edit().putInt(key, value).commit();

	}

	public static int getInt(Context context, String key, int defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getInt(key, defaultValue);
	}

	public static void saveFloat(Context context, String key, float value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		sp.edit().putFloat(key, value).commit();

	}

	public static float getFloat(Context context, String key, float defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getFloat(key, defaultValue);
	}

	/**
	 * Returns true for a key saved with any type, so it does not show which getter will work for
	 * that key.
	 */
	public static boolean contains(Context context, String key) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.contains(key);
	}

	public static void saveLong(Context context, String key, long value) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}

		sp.edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp.getLong(key, defaultValue);
	}
}
