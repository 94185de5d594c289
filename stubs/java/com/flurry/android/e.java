// Stand-in for the analytics SDK's start-up builder, which can't be had here:
// new e().a(logEnabled).a(context, apiKey) starts the in-memory FlurryAgent below.
package com.flurry.android;

import android.content.Context;

public class e {

    private boolean logEnabled;

    /** Log switch: on logs the agent's lines at info level, off at debug level. */
    public e a(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    /** Starts the agent with the API key. */
    public void a(Context context, String apiKey) {
        FlurryAgent.init(apiKey, logEnabled);
    }
}
