/*
 * Holds app-wide compile-time flags, with DEBUG taken from BuildConfig.
 */
package com.elnolix.radiohubnews;

public class AppConstants {
	public static final boolean DEBUG = BuildConfig.DEBUG;
	public static final boolean WRITE_TO_FILE = false;
}
