/*
 * Exposes a static appendLog entry point whose body leaves the text unused.
 */
package com.elnolix.radiohubnews.helper;

public class FileLogHelper {

	private static final String TAG = "FileLogHelper";

	public static void appendLog(String text)
	{
	}
}
