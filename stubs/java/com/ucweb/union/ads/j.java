// Stand-in for the ad SDK's interstitial, which can't be had here: every load is answered
// "no ad". a(request) logs one line (tag "ads") naming the slot and posts onAdError to the
// main looper; since nothing ever loads, b() (show) has nothing to show.
package com.ucweb.union.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class j {

    private final o ad = new o();
    private c listener;

    public j(Context context) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a(d request) {
        final c l = listener;
        final a_2 error = new a_2(a_2.NO_FILL, "no ad");
        Log.i("ads", "no ad for slot " + request.slot);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onAdError(ad, error);
            }
        });
    }

    public void b() {
    }
}
