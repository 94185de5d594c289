package com.brinedor.music.utils;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

/**
 * Hands sessions and counted events on to the analytics service that Myapplication starts.
 */
public class AnalyseUtil {

    public static void onStartSession(Context context) {
        FlurryAgent.onStartSession(context);
    }

    public static void onEndSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void eventCount(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
