// Stand-in for Google Analytics' ExceptionReporter: reports an uncaught exception as an exception
// hit through its tracker, then hands the crash on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler previous;
	private ExceptionParser parser;

	public ExceptionReporter(final Tracker tracker, final Thread.UncaughtExceptionHandler previous, final Context context) {
		this.tracker = tracker;
		this.previous = previous;
	}

	/** Sets the parser describing the exceptions. */
	public final void setExceptionParser(final ExceptionParser parser) {
		this.parser = parser;
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable throwable) {
		final Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "exception");
		// Without a parser this is toString(). The real reporter falls back to a
		// StandardExceptionParser.
		hit.put("&exd", parser != null ? parser.getDescription(thread.getName(), throwable) : String.valueOf(throwable));
		hit.put("&exf", "1");
		tracker.send(hit);
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
