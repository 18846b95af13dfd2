/*
 * Application object holding process-wide services: a static instance for other classes, a Volley
 * request queue built on first use, and a map of analytics trackers. onCreate registers
 * Apptentive, stores the instance, then wraps the current default uncaught-exception handler in an
 * analytics ExceptionReporter, so crashes are reported and then passed on to that handler.
 */
package com.galdalio.coversong;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.apptentive.android.sdk.Apptentive;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galdalio.coversong.lib.AnalyticsExceptionParser;
import com.galdalio.coversong.lib.AppConfig;

import java.util.HashMap;

public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized MyApplication getInstance() {
		return instance;
	}

	private static String tag = MyApplication.class.getSimpleName();

	private HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();

		// Apptentive
		Apptentive.register(this, AppConfig.signatureHash);

		instance = this;
		final ExceptionReporter reporter = new ExceptionReporter(this.getDefaultTracker(), Thread.getDefaultUncaughtExceptionHandler(), this);
		reporter.setExceptionParser(new AnalyticsExceptionParser(this, null));
		Thread.setDefaultUncaughtExceptionHandler(reporter);
	}

	@Override
	protected void attachBaseContext(final Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
		// during startup.
		MultiDex.install(this);
	}

	private RequestQueue requestQueue;


	public final RequestQueue getRequestQueue() {
		// Built lazily with the application context rather than an activity.
		if (this.requestQueue == null) {
			this.requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		}

		return this.requestQueue;
	}

	public final void addToRequestQueue(final Request request, final String requestTag) {
		// Empty or null tags fall back to the class's simple name, so every request gets a
		// non-null tag that cancelAll can match.
		request.setTag((Object) (TextUtils.isEmpty(requestTag) ? MyApplication.tag : requestTag));
		this.getRequestQueue().add(request);
	}

	/**
	 * Each call builds a new tracker from R.xml.global_tracker, overwrites the APP_TRACKER entry
	 * and returns it from the map.
	 */
	final synchronized Tracker getDefaultTracker() {
		final Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
		this.trackers.put(TrackerId.APP_TRACKER, tracker);

		return this.trackers.get(TrackerId.APP_TRACKER);
	}
}
