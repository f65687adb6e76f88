// Stand-in for the analytics library's Log: writes to Android's log.
package com.google.analytics.tracking.android;

public class Log {
	public static void d(String pMessage) {
		android.util.Log.d("Analytics", pMessage);
	}
}
