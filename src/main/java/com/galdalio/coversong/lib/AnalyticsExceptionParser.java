package com.galdalio.coversong.lib;

import android.content.Context;

import com.google.android.gms.analytics.ExceptionParser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Describes uncaught exceptions for analytics, pointing at the first stack frame in the app's own
 * code, e.g. "java.lang.IllegalStateException: bad state
 * (@com.galdalio.coversong.MainActivity:onStart:120) {main}".
 */
public final class AnalyticsExceptionParser implements ExceptionParser {

    /**
     * Package prefixes that count as app code; the app package comes first.
     */
    private final ArrayList<String> packages = new ArrayList<String>();

    /**
     * additionalPackages may be null.
     */
    public AnalyticsExceptionParser(Context context, Collection<String> additionalPackages) {
        packages.add("com.galdalio.coversong");
        if (additionalPackages != null) {
            packages.addAll(additionalPackages);
        }
    }

    @Override
    public String getDescription(String threadName, Throwable t) {
        StringBuilder description = new StringBuilder();
        description.append(t.getClass().getName());
        if (t.getMessage() != null) {
            description.append(": ").append(t.getMessage());
        }

        StackTraceElement frame = findFrame(t);
        if (frame != null) {
            description.append(" (@")
                    .append(frame.getClassName()).append(':')
                    .append(frame.getMethodName()).append(':')
                    .append(frame.getLineNumber()).append(')');
        }

        // The thread name is always appended, even when no frame was found.
        description.append(" {").append(threadName).append('}');

        return description.toString();
    }

    /**
     * First frame inside one of the packages, else the first frame, else null for an empty trace.
     */
    private StackTraceElement findFrame(Throwable t) {
        // Only this throwable's own trace is searched, not its causes.
        StackTraceElement[] trace = t.getStackTrace();
        // An empty trace adds no location to the description.
        if (trace == null || trace.length == 0) {
            return null;
        }

        // Frames run outward from the throw point, so the app frame nearest the throw wins.
        for (StackTraceElement element : trace) {
            for (String pkg : packages) {
                // The trailing dot keeps a package such as com.galdalio.coversongx from matching
                // com.galdalio.coversong.
                if (element.getClassName().startsWith(pkg + ".")) {
                    return element;
                }
            }
        }

        // With no app frame, the throw point is used even if it is platform or library code.
        return trace[0];
    }
}
