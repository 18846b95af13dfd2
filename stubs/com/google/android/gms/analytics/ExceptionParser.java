// Stand-in for Google Analytics' ExceptionParser: turns an uncaught exception into its report text.
package com.google.android.gms.analytics;

public interface ExceptionParser {
	String getDescription(String threadName, Throwable t);
}
