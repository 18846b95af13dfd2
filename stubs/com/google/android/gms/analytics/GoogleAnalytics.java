// Stand-in for Google Analytics' GoogleAnalytics: one instance per application, one Tracker per
// tracker configuration resource, and the set of activities reported as started.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class GoogleAnalytics {
	private static final Map<Context, GoogleAnalytics> INSTANCES = new WeakHashMap<Context, GoogleAnalytics>();

	private final Map<Integer, Tracker> trackers = new HashMap<Integer, Tracker>();
	private final Set<Activity> startedActivities = new LinkedHashSet<Activity>();

	private GoogleAnalytics() {
	}

	/** The instance of the context's application. */
	public static synchronized GoogleAnalytics getInstance(final Context context) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		GoogleAnalytics analytics = INSTANCES.get(app);
		if (analytics == null) {
			analytics = new GoogleAnalytics();
			INSTANCES.put(app, analytics);
		}
		return analytics;
	}

	/** Reports the activity started. */
	public final synchronized void reportActivityStart(final Activity activity) {
		startedActivities.add(activity);
	}

	/** Reports the activity stopped. */
	public final synchronized void reportActivityStop(final Activity activity) {
		startedActivities.remove(activity);
	}

	/** The tracker configured by the given xml resource; the same one on every call. */
	public final synchronized Tracker newTracker(final int xmlResId) {
		Tracker tracker = trackers.get(xmlResId);
		if (tracker == null) {
			tracker = new Tracker();
			trackers.put(xmlResId, tracker);
		}
		return tracker;
	}
}
