// Stand-in for the Apptentive SDK entry point: registration only remembers the application and its key.
package com.apptentive.android.sdk;

import android.app.Application;

public final class Apptentive {
	private static Application application;
	private static String apiKey;

	private Apptentive() {
	}

	/** Registers the application with its Apptentive key. */
	public static synchronized void register(final Application app, final String key) {
		application = app;
		apiKey = key;
	}
}
