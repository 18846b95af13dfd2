// Stand-in for the Google Analytics Tracker: records every hit it is asked to send.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker() {
	}

	/** Sends a hit: keeps a copy of its parameters. */
	public synchronized void send(final Map<String, String> hit) {
		// Kept in memory only. The real Tracker dispatches hits to Google Analytics.
		hits.add(new HashMap<String, String>(hit));
	}

	/** The hits sent so far, oldest first. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
