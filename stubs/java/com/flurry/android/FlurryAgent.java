// Stand-in for the analytics SDK, which can't be had here: nothing leaves the device. It keeps
// the open session count and a count per event name in memory, and logs one line per call
// (tag "analytics") with android.util.Log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "analytics";

    private static boolean logEnabled;
    private static int openSessions;
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

    private FlurryAgent() {
    }

    static synchronized void init(String key, boolean log) {
        logEnabled = log;
        log("started with key " + key);
    }

    public static synchronized void onStartSession(Context context) {
        openSessions++;
        log("session start " + context.getClass().getSimpleName() + ", open " + openSessions);
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) openSessions--;
        log("session end " + context.getClass().getSimpleName() + ", open " + openSessions);
    }

    public static synchronized void logEvent(String eventName, Map<String, String> params) {
        Integer count = eventCounts.get(eventName);
        count = count == null ? 1 : count + 1;
        eventCounts.put(eventName, count);
        log("event " + eventName + " #" + count + (params == null ? "" : " " + params));
    }

    private static void log(String line) {
        if (logEnabled) {
            Log.i(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }
}
