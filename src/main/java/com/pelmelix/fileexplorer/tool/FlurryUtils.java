/*
 * Wraps FlurryAgent event calls so that callers can log or end an event with one key/value
 * parameter instead of building a map.
 */
package com.pelmelix.fileexplorer.tool;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {

    public static void logEvent(String event, String key, Object value) {
        Map<String, String> results = new HashMap<>();
        // String.valueOf turns any object, including null, into text, so the map always holds one
        // String entry.
        results.put(key, String.valueOf(value));
        FlurryAgent.logEvent(event, results);
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void endTime(String event) {
        FlurryAgent.endTimedEvent(event);
    }

    public static void endEvent(String event, String key, Object value) {
        Map<String, String> results = new HashMap<>();
        results.put(key, String.valueOf(value));
        FlurryAgent.endTimedEvent(event, results);
    }

}
