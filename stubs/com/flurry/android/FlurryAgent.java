// Stand-in for the Flurry analytics SDK: only the members the app calls; each writes what it is
// given to the log and does nothing else.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Only logs; the real SDK initializes Flurry sessions with this key.
         */
        public void build(Context context, String apiKey) {
            Log.i(TAG, "build " + apiKey + " logEnabled=" + logEnabled);
        }
    }

    public static void setFlurryAgentListener(FlurryAgentListener listener) {
        Log.i(TAG, "setFlurryAgentListener " + listener);
    }

    public static void setContinueSessionMillis(long millis) {
        Log.i(TAG, "setContinueSessionMillis " + millis);
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.i(TAG, "setReportLocation " + reportLocation);
    }

    /**
     * Only logs; the real SDK records the event for reporting.
     */
    public static void logEvent(String event) {
        Log.i(TAG, "logEvent " + event);
    }

    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + event + " " + parameters);
    }

    public static void endTimedEvent(String event) {
        Log.i(TAG, "endTimedEvent " + event);
    }

    public static void endTimedEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, "endTimedEvent " + event + " " + parameters);
    }
}
